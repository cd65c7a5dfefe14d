/*
 * Reports whether the device has an active network that is connected right now, as
 * ConnectivityManager sees it.
 */
package com.pelriRia.barGames.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check. Needs the ACCESS_NETWORK_STATE permission.
 */
public class Network {

    public static boolean isInternetConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null; a network still connecting counts as unavailable.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
