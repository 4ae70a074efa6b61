/*
 * Static helpers that check for any connected network and show a no-connectivity toast.
 */
package com.cydanor.controller;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * @usage to check different network status or connectivity
 */

public class Utils {

    /**
     * Returns true if any network of any type reports connected, not only Wi-Fi; a network whose
     * check throws counts as disconnected, and an empty list gives false.
     */
    public static Boolean checkWIFI(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
        connManager.getActiveNetworkInfo();

        Boolean connected = false;
        for (NetworkInfo networkInfo : networkInfos) {

            try {
                if (networkInfo.isConnected()) {
                    connected = true;
                }
            } catch (Exception e) {

            }
        }

        return connected;


    }

    /**
     * The application context keeps the toast from depending on the activity's lifetime.
     */
    public static void showNoConnectivityToast(Activity activity) {
        Toast.makeText(activity.getApplicationContext(),
                "No Internet Connectivity", Toast.LENGTH_SHORT).show();
    }

}
