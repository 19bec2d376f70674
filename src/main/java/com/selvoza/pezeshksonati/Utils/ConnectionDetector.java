/*
 * Reports whether the device has a connected active network, read from the system
 * ConnectivityManager. It keeps no state of its own.
 */
package com.selvoza.pezeshksonati.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectionDetector
{
    /**
     * True while the system reports an active network that is connected.
     */
    public static boolean isConnectingToInternet(Context context)
    {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the service is missing, the device counts as offline instead of the call throwing.
        if (connectivity == null)
        {
            return false;
        }
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
