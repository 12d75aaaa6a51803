/*
 * Reads the active network's capabilities through ConnectivityManager. netWorkState checks for
 * internet capability, and networkType picks a label from the network's transports.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.ixtelio.ymerg.base.MyApplication;

public class NetworkUtils {

    /**
     * 当前网络是否可以上网
     */
    public static boolean netWorkState(Context context) {
        NetworkCapabilities capabilities = activeCapabilities(context);
        // Tests NET_CAPABILITY_INTERNET, not VALIDATED, so a network that claims internet but has
        // not passed the system check still returns true.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * 当前网络类型的描述，使用 VPN 时为 "当前使用VPN上网"
     */
    public static String networkType() {
        NetworkCapabilities capabilities = activeCapabilities(MyApplication.getContext());
        if (capabilities == null) {
            return "当前无网络";
        }
        // The order matters: a network that reports several transports gets the first match, so
        // VPN wins over wifi or cellular.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            return "当前使用VPN上网";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "当前使用WIFI上网";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "当前使用移动数据上网";
        }
        return "当前使用其他网络上网";
    }

    private static NetworkCapabilities activeCapabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null || manager.getActiveNetwork() == null) {
            return null;
        }
        // getNetworkCapabilities can return null for a network that has just gone away; both
        // callers treat null as no network.
        return manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
