/*
 * Registers the twenty-one routes of the "chats" group into a caller's map: two FRAGMENT entries,
 * two PROVIDER entries and seventeen ACTIVITY entries, each stored under the path it also carries.
 * The group string "chats", not the path prefix, ties an entry to this module, since paths here
 * start with "/chat", "/contact" or "/group". The caller must supply a non-null map, and nothing
 * is read back or returned.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.chats.QRCodeDisplayActivity;
import com.norlebex.messenger.chats.clean.CleanStorageActivity;
import com.norlebex.messenger.chats.forward.ForwardActivity;
import com.norlebex.messenger.chats.forward.ForwardRecentFragment;
import com.norlebex.messenger.chats.group.ChatGroupConversationActivity;
import com.norlebex.messenger.chats.group.ChatGroupCreateActivity;
import com.norlebex.messenger.chats.group.GroupJoiningReviewActivity;
import com.norlebex.messenger.chats.group.GroupShareDescriptionActivity;
import com.norlebex.messenger.chats.group.GroupShareForwardActivity;
import com.norlebex.messenger.chats.group.GroupToJoinRequestActivity;
import com.norlebex.messenger.chats.map.MapActivity;
import com.norlebex.messenger.chats.map.MapPreviewActivity;
import com.norlebex.messenger.chats.mediabrowser.ui.MediaBrowserActivity;
import com.norlebex.messenger.chats.privatechat.AmeConversationActivity;
import com.norlebex.messenger.chats.privatechat.ChatRtcCallActivity;
import com.norlebex.messenger.chats.privatechat.ContactCardShareForwardActivity;
import com.norlebex.messenger.chats.provider.ChatModuleImp;
import com.norlebex.messenger.chats.provider.GroupModuleImp;
import com.norlebex.messenger.chats.thread.MessageListFragment;
import com.norlebex.messenger.chats.user.ChatUserPageActivity;
import com.norlebex.messenger.chats.user.SendContactActivity;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$chats implements IRoutePaths {

    /**
     * No key repeats within this method and HashMap keeps no order, so the order of the puts does
     * not change the result. Order matters only when the map already holds one of these paths,
     * which put then overwrites.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        // "/chat/message_list" and "/chat/forward_fragment" are the two FRAGMENT entries in this
        // group.
        extras.put("/chat/message_list", new RouteModel(RouteType.FRAGMENT, "chats", "/chat/message_list", MessageListFragment.class));
        extras.put("/chat/media_browser", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/media_browser", MediaBrowserActivity.class));
        extras.put("/chat/clean_storage", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/clean_storage", CleanStorageActivity.class));
        extras.put("/chat/forward_fragment", new RouteModel(RouteType.FRAGMENT, "chats", "/chat/forward_fragment", ForwardRecentFragment.class));
        extras.put("/chat/forward", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/forward", ForwardActivity.class));
        extras.put("/chat/call", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/call", ChatRtcCallActivity.class));
        extras.put("/chat/conversation", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/conversation", AmeConversationActivity.class));
        // These two "/contact" paths belong to the "chats" group, not "contacts", so routes with
        // that prefix are spread over two loaders.
        extras.put("/contact/share_forward", new RouteModel(RouteType.ACTIVITY, "chats", "/contact/share_forward", ContactCardShareForwardActivity.class));
        extras.put("/contact/contact_send", new RouteModel(RouteType.ACTIVITY, "chats", "/contact/contact_send", SendContactActivity.class));
        extras.put("/chat/user_page", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/user_page", ChatUserPageActivity.class));
        extras.put("/chat/qr_display", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/qr_display", QRCodeDisplayActivity.class));
        // The two providers sit side by side with different prefixes, "/group/provider/base" and
        // "/chat/provider/base", and both keep the group "chats".
        extras.put("/group/provider/base", new RouteModel(RouteType.PROVIDER, "chats", "/group/provider/base", GroupModuleImp.class));
        extras.put("/chat/provider/base", new RouteModel(RouteType.PROVIDER, "chats", "/chat/provider/base", ChatModuleImp.class));
        // Group creation and group conversation use "/chat" paths while the next four group
        // screens use "/group", so the prefix alone does not show which entries concern groups.
        extras.put("/chat/group_create", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/group_create", ChatGroupCreateActivity.class));
        extras.put("/chat/chat_group_conversation", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/chat_group_conversation", ChatGroupConversationActivity.class));
        extras.put("/group/share_forward", new RouteModel(RouteType.ACTIVITY, "chats", "/group/share_forward", GroupShareForwardActivity.class));
        extras.put("/group/request_join", new RouteModel(RouteType.ACTIVITY, "chats", "/group/request_join", GroupToJoinRequestActivity.class));
        extras.put("/group/check_join", new RouteModel(RouteType.ACTIVITY, "chats", "/group/check_join", GroupJoiningReviewActivity.class));
        extras.put("/group/share_description", new RouteModel(RouteType.ACTIVITY, "chats", "/group/share_description", GroupShareDescriptionActivity.class));
        // "/chat/map" is a prefix of "/chat/map_preview", but HashMap matches whole strings, so
        // the two keys never clash.
        extras.put("/chat/map_preview", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/map_preview", MapPreviewActivity.class));
        extras.put("/chat/map", new RouteModel(RouteType.ACTIVITY, "chats", "/chat/map", MapActivity.class));
    }
}
