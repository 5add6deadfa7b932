/*
 * Registers sixteen routes of the "me" group into the caller's map: fourteen ACTIVITY entries
 * under "/user", and two PROVIDER entries, one under "/login" and one under "/user". Each key
 * matches the path stored in its RouteModel. The method only adds entries and returns nothing.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.me.provider.LoginModuleImpl;
import com.norlebex.messenger.me.provider.UserModuleImp;
import com.norlebex.messenger.me.ui.destroy.DestroyAccountActivity;
import com.norlebex.messenger.me.ui.feedback.AmeFeedbackActivity;
import com.norlebex.messenger.me.ui.keybox.KeyBoxControlActivity;
import com.norlebex.messenger.me.ui.keybox.KeyboxGuideActivity;
import com.norlebex.messenger.me.ui.keybox.VerifyKeyActivity;
import com.norlebex.messenger.me.ui.login.RegistrationActivity;
import com.norlebex.messenger.me.ui.login.backup.AccountSecurityActivity;
import com.norlebex.messenger.me.ui.note.AmeNoteActivity;
import com.norlebex.messenger.me.ui.pinlock.PinInputActivity;
import com.norlebex.messenger.me.ui.profile.EditNameActivity;
import com.norlebex.messenger.me.ui.profile.ProfileActivity;
import com.norlebex.messenger.me.ui.proxy.ProxySettingActivity;
import com.norlebex.messenger.me.ui.qrcode.BcmMyQRCodeActivity;
import com.norlebex.messenger.me.ui.scan.NewScanActivity;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$me implements IRoutePaths {

    /**
     * The map is the only state touched. No key repeats among these sixteen puts, so the final
     * content does not depend on their order, except that any of these paths already present is
     * overwritten.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        extras.put("/user/note", new RouteModel(RouteType.ACTIVITY, "me", "/user/note", AmeNoteActivity.class));
        extras.put("/user/edit_name", new RouteModel(RouteType.ACTIVITY, "me", "/user/edit_name", EditNameActivity.class));
        extras.put("/user/profile_edit", new RouteModel(RouteType.ACTIVITY, "me", "/user/profile_edit", ProfileActivity.class));
        extras.put("/user/qr", new RouteModel(RouteType.ACTIVITY, "me", "/user/qr", BcmMyQRCodeActivity.class));
        extras.put("/user/pin_input", new RouteModel(RouteType.ACTIVITY, "me", "/user/pin_input", PinInputActivity.class));
        extras.put("/user/proxy_setting", new RouteModel(RouteType.ACTIVITY, "me", "/user/proxy_setting", ProxySettingActivity.class));
        extras.put("/user/account_destroy", new RouteModel(RouteType.ACTIVITY, "me", "/user/account_destroy", DestroyAccountActivity.class));
        extras.put("/user/scan_new", new RouteModel(RouteType.ACTIVITY, "me", "/user/scan_new", NewScanActivity.class));
        extras.put("/user/register", new RouteModel(RouteType.ACTIVITY, "me", "/user/register", RegistrationActivity.class));
        extras.put("/user/account", new RouteModel(RouteType.ACTIVITY, "me", "/user/account", AccountSecurityActivity.class));
        extras.put("/user/feedback", new RouteModel(RouteType.ACTIVITY, "me", "/user/feedback", AmeFeedbackActivity.class));
        extras.put("/user/verify_password", new RouteModel(RouteType.ACTIVITY, "me", "/user/verify_password", VerifyKeyActivity.class));
        // "/user/keybox" is a prefix of "/user/keybox_guide", but HashMap matches whole keys, so
        // each lookup finds only its own entry.
        extras.put("/user/keybox_guide", new RouteModel(RouteType.ACTIVITY, "me", "/user/keybox_guide", KeyboxGuideActivity.class));
        extras.put("/user/keybox", new RouteModel(RouteType.ACTIVITY, "me", "/user/keybox", KeyBoxControlActivity.class));
        // The login provider is the only entry here whose path starts with "/login", yet it still
        // carries the group "me".
        extras.put("/login/provider/base", new RouteModel(RouteType.PROVIDER, "me", "/login/provider/base", LoginModuleImpl.class));
        // "/user/provider/base" follows the same "/prefix/provider/base" pattern as provider paths
        // in the chats, common, contacts and wallet loaders, so only the prefix keeps these keys
        // apart.
        extras.put("/user/provider/base", new RouteModel(RouteType.PROVIDER, "me", "/user/provider/base", UserModuleImp.class));
    }
}
