/*
 * Adds four routes of the "wallet" group to the caller's map: one FRAGMENT, two ACTIVITY entries
 * and one PROVIDER, each keyed by the path it stores.
 */
package com.norlebex.route.path;

import com.norlebex.messenger.wallet.WalletActivity;
import com.norlebex.messenger.wallet.WalletFragment;
import com.norlebex.messenger.wallet.activity.SendTransactionActivity;
import com.norlebex.messenger.wallet.provider.WalletProviderImp;
import com.norlebex.route.annotation.RouteModel;
import com.norlebex.route.annotation.RouteType;
import com.norlebex.route.api.IRoutePaths;

import java.util.HashMap;

/**
 * Auto Generated
 * 警告：请勿手动修改该文件，This is an automatically generated file. 
 * DO Not Modify! 
 */
public final class Route$$Module$$wallet implements IRoutePaths {

    /**
     * "/wallet/host" and "/wallet/main" are separate keys of different route types. A path already
     * in the map from an earlier put is replaced, and a null map throws at the first put.
     */
    @Override
    public void loadInto(HashMap<String, RouteModel> extras) {
        extras.put("/wallet/host", new RouteModel(RouteType.FRAGMENT, "wallet", "/wallet/host", WalletFragment.class));
        extras.put("/wallet/main", new RouteModel(RouteType.ACTIVITY, "wallet", "/wallet/main", WalletActivity.class));
        extras.put("/wallet/send", new RouteModel(RouteType.ACTIVITY, "wallet", "/wallet/send", SendTransactionActivity.class));
        extras.put("/wallet/provider/base", new RouteModel(RouteType.PROVIDER, "wallet", "/wallet/provider/base", WalletProviderImp.class));
    }
}
