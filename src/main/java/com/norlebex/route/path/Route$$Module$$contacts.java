/*
 * Registers nine routes of the "contacts" group into the caller's map, each keyed by the path it
 * carries. Five are FRAGMENT entries, three are ACTIVITY entries and one is a PROVIDER. All use
 * the "/contact" prefix, which the "chats" loader also uses for two other paths.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.contacts.ContactsFragment;
import com.norlebex.messenger.contacts.ContactsSelectionFragment;
import com.norlebex.messenger.contacts.FriendRequestsListActivity;
import com.norlebex.messenger.contacts.GroupContactActivity;
import com.norlebex.messenger.contacts.GroupContactFragment;
import com.norlebex.messenger.contacts.IndividualContactFragment;
import com.norlebex.messenger.contacts.RequestAddFriendActivity;
import com.norlebex.messenger.contacts.SingleContactSelectionFragment;
import com.norlebex.messenger.contacts.provider.ContactModuleImp;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$contacts implements IRoutePaths {

    /**
     * Puts each entry without any check. A null map fails with NullPointerException at the first
     * put, and a path already in the map is replaced by this module's model.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        // "/contact/group_main" (ACTIVITY) and "/contact/group" (FRAGMENT) are separate keys with
        // different route types. HashMap compares whole strings, so neither shadows the other.
        extras.put("/contact/group_main", new RouteModel(RouteType.ACTIVITY, "contacts", "/contact/group_main", GroupContactActivity.class));
        extras.put("/contact/select", new RouteModel(RouteType.FRAGMENT, "contacts", "/contact/select", ContactsSelectionFragment.class));
        extras.put("/contact/host", new RouteModel(RouteType.FRAGMENT, "contacts", "/contact/host", ContactsFragment.class));
        extras.put("/contact/friend_request_list", new RouteModel(RouteType.ACTIVITY, "contacts", "/contact/friend_request_list", FriendRequestsListActivity.class));
        extras.put("/contact/request_friend", new RouteModel(RouteType.ACTIVITY, "contacts", "/contact/request_friend", RequestAddFriendActivity.class));
        extras.put("/contact/individual", new RouteModel(RouteType.FRAGMENT, "contacts", "/contact/individual", IndividualContactFragment.class));
        // "/contact/single_select" and "/contact/select" likewise stay distinct as whole keys,
        // even though one is a suffix of the other.
        extras.put("/contact/single_select", new RouteModel(RouteType.FRAGMENT, "contacts", "/contact/single_select", SingleContactSelectionFragment.class));
        extras.put("/contact/provider/base", new RouteModel(RouteType.PROVIDER, "contacts", "/contact/provider/base", ContactModuleImp.class));
        extras.put("/contact/group", new RouteModel(RouteType.FRAGMENT, "contacts", "/contact/group", GroupContactFragment.class));
    }
}
