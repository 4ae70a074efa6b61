/*
 * Holds the socket server address and port, set once by the static initializer, and switches the
 * home screen's search mode through static views of HomeScreenActivity, so changeSelection must
 * run on the UI thread after those views exist.
 */
package com.cydanor.controller;

import com.cydanor.view.HomeScreenActivity;

public  class AppSingleton {
    public static String IP;
    public static int port;
    static {
        AppSingleton.IP = "10.8.13.129";
        AppSingleton.port = 14500;
    }

    /**
     * Indexes 1 to 4 set the title, copy searchtxt into the search box and drop the list adapter
     * so old results vanish; any other index does nothing.
     */
    public static void changeSelection(String searchtxt, int selIndex) {
        switch (selIndex) {
            case 1:

                HomeScreenActivity.mTvTitle.setText("Herb");
                HomeScreenActivity.mAtvSearch.setText(searchtxt);
                HomeScreenActivity.mLvSearch.setAdapter(null);



                break;
            case 2:

                HomeScreenActivity.mTvTitle.setText("Disease");
                HomeScreenActivity.mAtvSearch.setText(searchtxt);
                HomeScreenActivity.mLvSearch.setAdapter(null);
                break;
            case 3:

                HomeScreenActivity.mTvTitle.setText("Action");
                HomeScreenActivity.mAtvSearch.setText(searchtxt);
                HomeScreenActivity.mLvSearch.setAdapter(null);
                break;
            case 4:

                HomeScreenActivity.mTvTitle.setText("Nutrient");
                HomeScreenActivity.mAtvSearch.setText(searchtxt);
                HomeScreenActivity.mLvSearch.setAdapter(null);
                break;
        }

    }



}
