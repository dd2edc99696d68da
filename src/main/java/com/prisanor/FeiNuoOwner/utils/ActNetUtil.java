package com.prisanor.FeiNuoOwner.utils;

import android.content.Context;

import uni3203b04.dcloud.io.basis.utils.http.HttpNetworkUtil;

/**
 * 网络状态判断. Hands on to HttpNetworkUtil, where state 0 means no network.
 */
public class ActNetUtil {

    public static boolean isConnected(Context context) {
        return HttpNetworkUtil.getNetworkState(context) != HttpNetworkUtil.NETWORK_NONE;
    }
}
