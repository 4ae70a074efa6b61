package com.cydanor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.cydanor.herbpathy.R;

/**
 * Shows the splash layout, then opens the home screen after a fixed delay.
 */
public class SplashScreenActivity extends Activity {

    /**
     * Duration of wait
     **/
    private final int SPLASH_DISPLAY_LENGHT = 3000;

    private AsyncTask<Void, Void, Void> mLoader;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.activity_splash_screen);

        mLoader = new ProgressLoader().execute();


    }

    /**
     * A splash that is left or rotated away opens no home screen: its wait is cancelled, and a
     * recreated splash waits again.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLoader.cancel(true);
    }

    private class ProgressLoader extends AsyncTask<Void, Void, Void> {


        @Override
        protected Void doInBackground(Void... params) {


            try {
                // Sleeps off the main thread so the splash stays responsive for 3 seconds.
                Thread.sleep(SPLASH_DISPLAY_LENGHT);
            } catch (InterruptedException e) {
                Log.e("", "");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            Intent mainIntent = new Intent(SplashScreenActivity.this, NewHomeScreenActivity.class);
            SplashScreenActivity.this.startActivity(mainIntent);
            // Finishing removes the splash, so Back from home does not return here.
            SplashScreenActivity.this.finish();
        }
    }
}
