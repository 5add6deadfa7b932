/*
 * Fills a caller-supplied map with the three routes of the "adHocClient" group: a FRAGMENT, an
 * ACTIVITY and a PROVIDER, each stored under the same path string that its RouteModel carries.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.adhoc.provider.AdHocModuleImpl;
import com.norlebex.messenger.adhoc.ui.AdHocMainFragment;
import com.norlebex.messenger.adhoc.ui.channel.AdHocConversationActivity;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$adHocClient implements IRoutePaths {

    /**
     * Only adds entries and returns nothing. A null map throws NullPointerException at the first
     * put, and a path already in the map is replaced by the model put here.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        extras.put("/adhoc/ad_hoc_main", new RouteModel(RouteType.FRAGMENT, "adHocClient", "/adhoc/ad_hoc_main", AdHocMainFragment.class));
        extras.put("/adhoc/chat_conversation", new RouteModel(RouteType.ACTIVITY, "adHocClient", "/adhoc/chat_conversation", AdHocConversationActivity.class));
        extras.put("/adhoc/provider/ad_hoc", new RouteModel(RouteType.PROVIDER, "adHocClient", "/adhoc/provider/ad_hoc", AdHocModuleImpl.class));
    }
}
