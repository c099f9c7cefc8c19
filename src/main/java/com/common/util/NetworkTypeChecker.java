package com.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkTypeChecker {

    private Context context = null;

    private ConnectivityManager connectivityManager;

    private String typeName = "";
    private NetworkInfo.State mobileState;
    private NetworkInfo.State wifiState;

    public NetworkTypeChecker(Context context) {
        this.context = context;
        initConnectivityManager();
    }

    private void initConnectivityManager() {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Returns 102 when Wi-Fi is connected, else 101 when mobile data is connected, else -1. Wi-Fi
     * is checked second, so it wins when both are connected. A device without mobile data has no
     * mobile network info.
     */
    public int getNetworkType() {
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mobileState = mobileInfo == null ? null : mobileInfo.getState();
        wifiState = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();

        int type = -1;

        if (mobileState == NetworkInfo.State.CONNECTED) {
            // This reads the Wi-Fi type name even in the mobile branch.
            typeName = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
            type = 101;
        }

        if (wifiState == NetworkInfo.State.CONNECTED) {
            typeName = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getTypeName();
            type = 102;
        }
        return type;

    }
}
