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

    public static Boolean checkWIFI(Context context) {

        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo[] a = connManager.getAllNetworkInfo();
        connManager.getActiveNetworkInfo();

        Boolean d = false;
        for (NetworkInfo i : a) {

            try {
                if (i.isConnected()) {
                    d = true;
                }
            } catch (Exception e) {

            }
        }

        return d;


    }

    public static void showNoConnectivityToast(Activity activity) {
        Toast.makeText(activity.getApplicationContext(),
                "No Internet Connectivity", Toast.LENGTH_SHORT).show();
    }

}
