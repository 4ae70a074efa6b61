/*
 * Shows the detail screen for one entry chosen by title, type and id. When the view is created it
 * starts a background request for the entry's general values. When that returns, the result goes
 * into CustomSearchAdapter's static array, the name rows are filled from the first record and one
 * CustomButton is added per label. The type decides which rows and header text appear and whether
 * HomeScreenActivity's review icon shows. After loading, a promotional dialog may appear, gated by
 * a clock time that shared preferences holds under "time".
 */
package com.cydanor.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cydanor.adapter.CustomSearchAdapter;
import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.CustomButton;
import com.cydanor.modal.GeneralValuesResult;
import com.cydanor.modal.UserTemplate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class HerbFragment extends Fragment
{
	private View 					view;
	private LinearLayout 			mLlButtonContainer;
	private ScrollView 				mSVHerbFrag;
	/**
	 * Copied from CustomSearchAdapter's static array in initializeLayout; only index 0 and its
	 * first general-values record are read.
	 */
	private GeneralValuesResult[] 	mArrGeneralValue;
	private String 					mStrHeader;
	/**
	 * Screen kind: 1 and 2 show the review icon and detailed name rows, while 3 and 4 hide the
	 * name container and only set the header.
	 */
	private int type;
	private String title;
	private int did;                                                                                                      
	private String herbyPathy = "herbypathy";
	/**
	 * Preferences file named by herbyPathy; the dialog listeners write the current clock time
	 * (hh:mm a) to its "time" key, and onPostExecute reads that key back.
	 */
	SharedPreferences sharedpreferences;
	/**
	 * Shared by onPostExecute and the dialog listeners, each of which replaces it with a fresh
	 * Calendar before use.
	 */
	private Calendar calander;
	SharedPreferences.Editor editor;
	
	/**
	 * Used when the system re-creates the fragment; onCreate then needs the arguments that the
	 * other constructor stored.
	 */
	public HerbFragment() {
	}

	/**
	 * Writes id, title and type into HomeScreenActivity's static fields as soon as the fragment is
	 * constructed, before it is attached to any activity.
	 */
	public HerbFragment(String title, int type, int did)
	{
		this.title	=	title;
		this.type	=	type;
		this.did	=	did;
		HomeScreenActivity.data_id=did+"";
		HomeScreenActivity.review_title=title+"";
		HomeScreenActivity.selectedType=type;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putString("title", this.title);
		args.putInt("type", this.type);
		args.putInt("did", this.did);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fields are always reloaded from the arguments, so they match whether the instance came
		// from the three-argument constructor or from re-creation; getArguments() must not be
		// null.
		title = getArguments().getString("title");
		type = getArguments().getInt("type");
		did = getArguments().getInt("did");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_herb, container, false);
		// Types 1 and 2 show the activity's review icon; any other type hides it.
		if(type==2||type==1)
		{
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
		} 
		else 
		{
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		}
		// Preferences and editor are set before the task starts, because onPostExecute reads the
		// saved time and the dialog listeners write through editor.
		sharedpreferences = getActivity().getSharedPreferences(herbyPathy, Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();
		// The layout is filled only when this task completes, in onPostExecute.
		new GetFragmentData().execute();
		HomeScreenActivity.mLvSearch.setAdapter(null);
		LinearLayout search_list=(LinearLayout)view.findViewById(R.id.ll_containr_names);
		// Touching the name container or the root view clears the search suggestions, sets
		// isHitAllowed and hides the keyboard; returning false leaves the touch to normal
		// handling.
		search_list.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				HomeScreenActivity.isHitAllowed     =    true;
				HomeScreenActivity.mLvSearch.setAdapter(null);
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
				return false;
			}
			});
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					HomeScreenActivity.isHitAllowed     =    true;
					HomeScreenActivity.mLvSearch.setAdapter(null);
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
					return false;
				}
			});
		return view;
	}
	
	/**
	 * Requires an inflated view and a non-empty CustomSearchAdapter.mArrGeneralValue whose first
	 * entry has at least one general-values record; it is called only after a non-null result
	 * arrives.
	 */
	private void initializeLayout()
	{
		mArrGeneralValue    =    CustomSearchAdapter.mArrGeneralValue;
		mLlButtonContainer  =   (LinearLayout) view.findViewById(R.id.ll_herb_button_container);
		mStrHeader          =    "";
		if(type==3)
		{
		((LinearLayout) view.findViewById(R.id.ll_containr_names)).setVisibility(View.GONE);
	    ((TextView) view.findViewById(R.id.tv_header)).setText(title+" Herbs");
		}
		if(type==4)
		{
	    ((LinearLayout) view.findViewById(R.id.ll_containr_names)).setVisibility(View.GONE);
	    ((TextView) view.findViewById(R.id.tv_header)).setText(title+" Containing Herbs");
		}
		// Type 2 labels the name row "Medical Name" and hides the English, taste, homeopathic,
		// Chinese and parts-used rows.
		if(type==2)
		{
		((TextView) view.findViewById(R.id.tv_title_medical)).setText("Medical Name");
		((LinearLayout) view.findViewById(R.id.ll_containr_names)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_header)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_english_name)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_taste)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_homeopathic_name)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_chineses_name)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_parts_used)).setVisibility(View.GONE);
		((LinearLayout) view.findViewById(R.id.ll_general_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_medical_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_hindi_name)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_header)).setText(title+" Herbal Treatment, Prevention, Symptoms, Causes, Cured By");
		}
		// Type 1 labels it "Botanical Name" and shows every row, but the empty-value checks below
		// can hide rows again.
		if(type==1)
		{
		((TextView) view.findViewById(R.id.tv_title_medical)).setText("Botanical Name");
		((LinearLayout) view.findViewById(R.id.ll_containr_names)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_header)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_english_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_taste)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_parts_used)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_general_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_homeopathic_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_chineses_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_medical_name)).setVisibility(View.VISIBLE);
		((LinearLayout) view.findViewById(R.id.ll_hindi_name)).setVisibility(View.VISIBLE);
		((TextView) view.findViewById(R.id.tv_header)).setText(title+" Herb Uses, Benefits, Cures, Side Effects, Nutrients");
		}
		((TextView) view.findViewById(R.id.tv_herbal_en)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getE_Name());
		((TextView) view.findViewById(R.id.tv_herbal_gn)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getG_Name());
		((TextView) view.findViewById(R.id.tv_herbal_hn)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getH_Name());
		((TextView) view.findViewById(R.id.tv_herbal_mn)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getM_Name());
		// These checks run after the type-based visibility, so an empty value hides its row even
		// for type 1; toString() needs each getter to return non-null.
		if(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getChineseName().toString().equalsIgnoreCase("")) {
			((LinearLayout)view.findViewById(R.id.ll_chineses_name)).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(R.id.tv_herbal_chinese_name)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getChineseName());
		}

		if(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getHomeopathicName().toString().equalsIgnoreCase("")) {
			((LinearLayout)view.findViewById(R.id.ll_homeopathic_name)).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(R.id.tv_herbal_homeo_name)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getHomeopathicName());
		}

		if(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getParts_Used().toString().equalsIgnoreCase("")) {
			((LinearLayout)view.findViewById(R.id.ll_parts_used)).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(R.id.tv_herbal_parts_used)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getParts_Used());
		}

		if(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getTaste().toString().equalsIgnoreCase("")) {
			((LinearLayout)view.findViewById(R.id.ll_taste)).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(R.id.tv_herbal_taste)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getTaste());
		}
		// The Hindi name follows the same rule; its text, set above, is set again when non-empty.
		if(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getH_Name().toString().equalsIgnoreCase("")) {
			((LinearLayout)view.findViewById(R.id.ll_hindi_name)).setVisibility(View.GONE);
		}else{
			((TextView) view.findViewById(R.id.tv_herbal_hn)).setText(mArrGeneralValue[0].getGetHerbGeneralValues()[0].getH_Name());
		}
		// Each label yields a CustomButton carrying the label's name, type and service name plus
		// this screen's type, id and title, then a full-width spacer 12 pixels high; three labels
		// give six children.
		for (int i = 0; i < mArrGeneralValue[0].getLabels().length; i++) {
			mStrHeader = mStrHeader + mArrGeneralValue[0].getLabels()[i].getLabelName();
			CustomButton btnButton = new CustomButton(view.getContext(), mArrGeneralValue[0].getLabels()[i].getLabelName(), mArrGeneralValue[0].getLabels()[i].getType(), mArrGeneralValue[0].getLabels()[i].getServiceName(), type, did, title);
			mLlButtonContainer.addView(btnButton);
			LinearLayout mLlSeparator = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 12);
			mLlSeparator.setLayoutParams(params);
			mLlButtonContainer.addView(mLlSeparator);
		}
		
		// Marks this title and type as selected; onPostExecute also repeats this call after its
		// try block, whether or not loading succeeded.
		AppSingleton.changeSelection(title, type);
		HomeScreenActivity.mLvSearch.setAdapter(null);
		
	}
	
	/**
	 * Shows a non-cancelable progress dialog, fetches general values on a background thread and
	 * builds the screen on the main thread.
	 */
	private class GetFragmentData extends AsyncTask<Void, Void, UserTemplate>
	{
		ProgressDialog mPrgDg;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			mPrgDg    =   new ProgressDialog(getActivity());
			mPrgDg.setMessage("Please wait...");
			mPrgDg.setCancelable(false);
			mPrgDg.show();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) 
		{
			WebServiceClient apiClient    =   new WebServiceClient(getActivity());
			// did and type go out as decimal strings; did 42 and type 1 become "42" and "1".
			return apiClient.getGeneralValues(did+"", title, type+"");
		}

		@Override
		protected void onPostExecute(UserTemplate result) 
		{
			super.onPostExecute(result);
			// Dismissed on every path, so a null result or a failed layout leaves the screen usable.
			mPrgDg.dismiss();
			try
			{
				super.onPostExecute(result);
				// A null result leaves the layout unfilled, and no dialog is shown.
				if(result!=null)
				{
					// Stored in the adapter's static array first, because initializeLayout reads
					// it from there.
					CustomSearchAdapter.mArrGeneralValue=    result.getGeneralValuesResult();
					initializeLayout();
					calander = Calendar.getInstance();
					SimpleDateFormat simpleDateFormats = new SimpleDateFormat("hh:mm:a");
					Log.e("time",sharedpreferences.getString("time",""));
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
					// Show the dialog again once at least an hour has passed since it was last closed
					if(!sharedpreferences.getString("time","").equals("")){
						Date date1 = null;
						Date date2 = null;
						// Both times are reduced to hh:mm a and parsed, so they share one base
						// date and only the time of day counts. A saved 10:15 AM and a current
						// 11:40 AM differ by 5,100,000 ms, giving days 0 and hours 1, so the
						// dialog shows.
						date1 = simpleDateFormat.parse(simpleDateFormat.format(calander.getTime()));
						date2 = simpleDateFormat.parse(sharedpreferences.getString("time",""));
						long difference = date1.getTime() - date2.getTime();
						int days = (int) (difference / (1000 * 60 * 60 * 24));
						int hours = (int) ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
						int min = (int) (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
						// A current time earlier than the saved one makes the difference negative.
						// For example, saved 3:00 PM and now 1:30 PM give -5,400,000 ms, so hours
						// -1 becomes 1 and the dialog shows.
						hours = (hours < 0 ? -hours : hours);
						Log.e("======= Hours", " :: " + min);
						if(hours >= 1) {
							showCronaVirusDIalog();
						}
					}else{
						showCronaVirusDIalog();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			AppSingleton.changeSelection(title, type);
		}
	}

	/**
	 * Builds the dialog at 90% of screen width and 70% of screen height. Tapping the main layout
	 * saves the time and opens CronaVirusActivity. The button cancels the dialog and forwards to
	 * that handler, while the close icon cancels it and saves the time. Leaving with the back key
	 * saves nothing, so the dialog can reappear on the next load.
	 */
	public void showCronaVirusDIalog(){
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.show_custom_dialog_crona);
		ImageView closeImageView = (ImageView) dialog.findViewById(R.id.imgClose);
		final LinearLayout layMain = (LinearLayout) dialog.findViewById(R.id.layMain);
		TextView tvCrona = (TextView) dialog.findViewById(R.id.tvCrona);
		Button btn_click = (Button) dialog.findViewById(R.id.btn_click);
		btn_click.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				// performClick runs layMain's listener, so this button both records the time and
				// starts the activity.
				layMain.performClick();
			}
		});

		tvCrona.setText(Html.fromHtml("FIGHT <font color='#FF0000'>CORONA VIRUS </font> WITH HOMEOPATHY"));
		closeImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				calander = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
				Log.e("time",simpleDateFormat.format(calander.getTime()));
				editor.putString("time",simpleDateFormat.format(calander.getTime()));
				// commit writes synchronously, so a load that follows sees this time.
				editor.commit();
			}
		});

		layMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calander = Calendar.getInstance();
				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");
				editor.putString("time",simpleDateFormat.format(calander.getTime()));
				editor.commit();
				dialog.cancel();
				Intent i = new Intent(getActivity(),CronaVirusActivity.class);
				startActivity(i);
			}
		});

		dialog.setCancelable(true);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
		// Copying the current attributes keeps everything but the width and height set next.
		layoutParams.copyFrom(dialog.getWindow().getAttributes());
		// A 1080 x 1920 display gives a 972 x 1344 dialog window.
		layoutParams.width = (int) (screenWidth * 0.90f);
		layoutParams.height = (int) (screenHeight * 0.70f);
		dialog.getWindow().setAttributes(layoutParams);
		dialog.show();
	}
}
