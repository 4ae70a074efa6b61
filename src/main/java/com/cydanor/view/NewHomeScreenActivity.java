/*
 * Shows a home menu of six category buttons, a banner ad and a toolbar with a settings menu, and
 * on Wi-Fi compares the server's version name with the installed one. onCreate builds the screen,
 * routes every button's touches to this activity's onTouch, loads the shared fade-in animation and
 * then starts the CheckVersion task. Pressing a button fades it, and releasing it opens
 * HomeScreenActivity with a type code, title and hint for that category. onResume stops the fade
 * left on the last touched view. A version mismatch can open an update dialog, gated by the
 * DONOT_SHOW_DIALOG preference that both the menu and the dialog write.
 */
package com.cydanor.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cydanor.controller.Utils;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.data.PreferenceHandler;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GetVersionNameResult;
import com.cydanor.modal.UserTemplate;

public class NewHomeScreenActivity extends ActionBarActivity implements View.OnTouchListener {
	private Button mBtnDisease, mBtnAction, mBtnNutrient, mBtnHerb,
			mBtnVibrantHelath, mBtnMassageTherapy;
	/**
	 * Last view passed to onTouch, kept so onResume can stop its fade when the user comes back
	 * from the screen it opened.
	 */
	private View touchedView;
	/**
	 * One Animation object shared by all six buttons and reloaded on each onCreate; onTouch
	 * reaches it through the class name.
	 */
	public static Animation animationFadeIn;
	private ArrayAdapter<String> navigationDrawerAdapter;
	private Toolbar mToolBar;
	/**
	 * Holds the array from the latest version response; only element 0 is read.
	 */
	private GetVersionNameResult[] getVersionNameResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_home_screen);
		initializeView();
		if (mToolBar != null) {
			setSupportActionBar(mToolBar);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
		}
		// Must be loaded before any touch arrives, because onTouch starts it on ACTION_DOWN
		// without a null check.
		animationFadeIn = AnimationUtils.loadAnimation(NewHomeScreenActivity.this, R.anim.fade_in);
		showUpdateDialog();
	}

	private void showUpdateDialog() {
		// The check runs only when Utils.checkWIFI returns true, so without Wi-Fi no update dialog
		// appears during this launch.
		if (Utils.checkWIFI(NewHomeScreenActivity.this)) {
			CheckVersion mCheckVersion = new CheckVersion();
			mCheckVersion.execute();
		}
	}
	

	private void initializeView() {
		AdView adView = (AdView)this.findViewById(R.id.web);
		AdRequest request = new AdRequest.Builder().build();
		adView.loadAd(request);
		mToolBar = (Toolbar) findViewById(R.id.toolbar);
		mBtnDisease = (Button) findViewById(R.id.btn_main_disease);
		mBtnAction = (Button) findViewById(R.id.btn_main_action);
		mBtnNutrient = (Button) findViewById(R.id.btn_main_nutrient);
		mBtnHerb = (Button) findViewById(R.id.btn_main_herb);
		mBtnVibrantHelath = (Button) findViewById(R.id.btn_main_vibrant);
		mBtnMassageTherapy = (Button) findViewById(R.id.btn_main_massage_therapy);
		mBtnAction.setOnTouchListener(this);
		mBtnDisease.setOnTouchListener(this);
		mBtnNutrient.setOnTouchListener(this);
		mBtnHerb.setOnTouchListener(this);
		mBtnVibrantHelath.setOnTouchListener(this);
		mBtnMassageTherapy.setOnTouchListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.menu_reset_setting:
			// Storing true lets the next version mismatch show the dialog again, because
			// onPostExecute shows it only when this value reads true.
			PreferenceHandler.writeBoolean(NewHomeScreenActivity.this,
					PreferenceHandler.DONOT_SHOW_DIALOG, true);
			Toast.makeText(NewHomeScreenActivity.this, "Setting has been reset",
					Toast.LENGTH_SHORT).show();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The three checks cover a resume before any touch and a view with no animation; the
		// listener on the shared animation is cleared as well.
		if (touchedView != null && animationFadeIn != null && touchedView.getAnimation() != null) {
			touchedView.getAnimation().cancel();
			touchedView.clearAnimation();
			animationFadeIn.setAnimationListener(null);
			touchedView.setAnimation(null);
		}
	};
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = MotionEventCompat.getActionMasked(event);
		// Built on every touch event, but started only on ACTION_UP.
		Intent mainActionIntent = new Intent(NewHomeScreenActivity.this, HomeScreenActivity.class);
		// Runs on every event from any button, before the switch, so the static flag is already
		// false when HomeScreenActivity starts.
		HomeScreenActivity.isHitAllowed = false;
		touchedView = v;
		
		// Every case follows one pattern: ACTION_DOWN fades the button and sets a 1000 ms duration
		// on the shared animation after starting it, and ACTION_UP opens HomeScreenActivity with
		// string extras. For example, releasing the herb button sends type "1", title "Herb" and
		// hint "Like Turmeric". Other actions, such as MOVE or CANCEL, do nothing.
		switch (v.getId()) {
		case R.id.btn_main_disease:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnDisease.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "2");
				mainActionIntent.putExtra("title", "Disease");
				mainActionIntent.putExtra("hint", "Like Headache");
				startActivity(mainActionIntent);
			}
			break;
		case R.id.btn_main_action:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnAction.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "3");
				mainActionIntent.putExtra("title", "Action");
				mainActionIntent.putExtra("hint", "Like Antibiotic");
				startActivity(mainActionIntent);
			}
			break;
		case R.id.btn_main_nutrient:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnNutrient.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "4");
				mainActionIntent.putExtra("title", "Nutrient");
				mainActionIntent.putExtra("hint", "Like Calcium");
				startActivity(mainActionIntent);
			}
			break;
		case R.id.btn_main_herb:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnHerb.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "1");
				mainActionIntent.putExtra("title", "Herb");
				mainActionIntent.putExtra("hint", "Like Turmeric");
				startActivity(mainActionIntent);
			}
			break;
		case R.id.btn_main_vibrant:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnVibrantHelath.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "5");
				mainActionIntent.putExtra("title", "Vibrant Health");
				mainActionIntent.putExtra("hint", "Health");
				startActivity(mainActionIntent);
			}
			break;
		case R.id.btn_main_massage_therapy:
			if(action == MotionEvent.ACTION_DOWN) {
				mBtnMassageTherapy.startAnimation(NewHomeScreenActivity.animationFadeIn);
				NewHomeScreenActivity.animationFadeIn.setDuration(1000);
			} else if(action == MotionEvent.ACTION_UP) {
				mainActionIntent.putExtra("type", "6");
				mainActionIntent.putExtra("title", "Massage Therapy");
				mainActionIntent.putExtra("hint", "Health");
				startActivity(mainActionIntent);
			}
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the button's own touch handling still
		// runs.
		return false;
	}

	/**
	 * doInBackground calls the web service off the UI thread, and onPostExecute then runs on the
	 * UI thread, where it can read package info and show the dialog.
	 */
	private class CheckVersion extends AsyncTask<Void, Void, UserTemplate> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) {
			WebServiceClient mWebServiceClientNew = new WebServiceClient(NewHomeScreenActivity.this);
			UserTemplate mUserTemplate = mWebServiceClientNew.checkVersion("GetVersionName");
			return mUserTemplate;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(UserTemplate result) {
			super.onPostExecute(result);
			try {
				Log.d("", "-onPostExecute--" + result);
				
				// A null result shows nothing. The outer catch swallows any other failure, such as
				// an empty array being indexed at 0.
				if(result!=null)
				{
					getVersionNameResult = result.getGetVersionNameResult();
					String serverVersionName = getVersionNameResult[0].getVersionName();
					getVersionNameResult[0].getVersionCode();
					PackageInfo packageInfo;
					try {
						packageInfo = NewHomeScreenActivity.this.getPackageManager().getPackageInfo(NewHomeScreenActivity.this.getPackageName(), 0);
						String localVersioName = packageInfo.versionName;
						int localVersioCode = packageInfo.versionCode;
						// Only the names are compared, ignoring case, and version codes play no
						// part. For example, server "1.3" against installed "1.2" goes on to the
						// preference check, while "1.2" against "1.2" stops here. String.valueOf
						// turns a null local name into "null".
						if (!serverVersionName.equalsIgnoreCase(String.valueOf(localVersioName))) {
							// A preference that was never written reads as true, so on a fresh
							// install a mismatch shows the dialog.
							boolean canShow = PreferenceHandler.readBoolean(NewHomeScreenActivity.this, PreferenceHandler.DONOT_SHOW_DIALOG, true);
							if(canShow) {
								showUpdateVersionDialog();
							}
						} 
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
				}
			}catch (Exception e) { 
				e.printStackTrace();
			}
		}
		
		public void showUpdateVersionDialog() {
			
			final Dialog dialog = new Dialog(NewHomeScreenActivity.this);
			dialog.setContentView(R.layout.update_custom_dialog);
			final CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.chkbox);
			Button btnUpdate = (Button) dialog.findViewById(R.id.btn_update);
			Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
			
			btnUpdate.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With the box ticked, Update stores true, which keeps later mismatches
					// showing the dialog.
					if(checkBox.isChecked()) {
						PreferenceHandler.writeBoolean(NewHomeScreenActivity.this, PreferenceHandler.DONOT_SHOW_DIALOG, true);
					}
					dialog.cancel();
					NewHomeScreenActivity.this.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.cydanor.herbpathy&hl=en")));
				}
			});
			
			btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(checkBox.isChecked()) {
						// With the box ticked, Cancel stores false, so later mismatches skip the
						// dialog until the settings menu writes true again.
						PreferenceHandler.writeBoolean(NewHomeScreenActivity.this, PreferenceHandler.DONOT_SHOW_DIALOG, false);
					}
					dialog.cancel();
				}
			});
			
			dialog.show();
		}
	}

}
