/*
 * Registers five routes of the "app" group into the map handed to loadInto: four ACTIVITY entries
 * and one PROVIDER. Each RouteModel is keyed by the same path string it stores, so the key and the
 * model's path agree for every entry.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.AmeAppModuleImpl;
import com.norlebex.messenger.share.SystemShareActivity;
import com.norlebex.messenger.ui.DevSettingsActivity;
import com.norlebex.messenger.ui.HomeActivity;
import com.norlebex.messenger.ui.LaunchActivity;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$app implements IRoutePaths {

    /**
     * Uses HashMap.put, so if the caller passes one map to several loaders and a path is already
     * present, the model from this call replaces the earlier one.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        extras.put("/app/launch", new RouteModel(RouteType.ACTIVITY, "app", "/app/launch", LaunchActivity.class));
        extras.put("/app/dev/setting", new RouteModel(RouteType.ACTIVITY, "app", "/app/dev/setting", DevSettingsActivity.class));
        extras.put("/app/home", new RouteModel(RouteType.ACTIVITY, "app", "/app/home", HomeActivity.class));
        extras.put("/app/system_share", new RouteModel(RouteType.ACTIVITY, "app", "/app/system_share", SystemShareActivity.class));
        extras.put("/app/provider/application", new RouteModel(RouteType.PROVIDER, "app", "/app/provider/application", AmeAppModuleImpl.class));
    }
}
