/*
 * Adds two routes of the "common" group to a caller's map: an ACTIVITY under "/ame/web" and a
 * PROVIDER under "/common/provider/base". The first path's prefix differs from the group name, so
 * lookups must use the full path.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.common.metrics.MetricsModuleImpl;
import com.norlebex.messenger.common.ui.activity.WebActivity;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$common implements IRoutePaths {

    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        extras.put("/ame/web", new RouteModel(RouteType.ACTIVITY, "common", "/ame/web", WebActivity.class));
        extras.put("/common/provider/base", new RouteModel(RouteType.PROVIDER, "common", "/common/provider/base", MetricsModuleImpl.class));
    }
}
