/*
 * Shows the headings for one selected item, each with a status, fetched from the web service named
 * by method_name, as a column of buttons. The constructor stores its parameters in fields, in the
 * arguments bundle and in static fields of HomeScreenActivity, and onCreate restores them from the
 * bundle. onCreateView sets the titles and starts MateriaMedicaJsonAsyn, which parses HeadName and
 * HeadStatus pairs into mArrGridData and then calls initializeLayout to add the buttons. Lifting a
 * finger from a button picks the next screen by its status: 2 and 1 open
 * MateriaMedicaDetailFragment as "Multiple Herb" or "Single Herb", and 0 opens
 * MateriaMedicaDescFragment as "General".
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.dataBean.MateriaMedicaData;
import com.cydanor.herbpathy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MateriaMedicaFragment extends Fragment {

	private LinearLayout mLlButtonContainer;
	private View view;
	private String title;
	private int typeFragmt;
	/**
	 * Filled from the last parsed response; each element becomes one heading button.
	 */
	ArrayList<MateriaMedicaData> mArrGridData = new ArrayList<MateriaMedicaData>();
	/**
	 * These three fields are set again on every button lift for status 0, 1 or 2, just before they
	 * are passed to the next fragment.
	 */
	public int Headsatus;
	public String HeadName;
	public String serviceName = "GetGeneralFormula";
	private int did;
	private String header;
	private String method_name;

	public MateriaMedicaFragment() {
	}

	public MateriaMedicaFragment(int type_frag_mm, int id, String to_name,
			String headerChanged, String method) {

		this.title = to_name;
		this.typeFragmt = type_frag_mm;
		this.did = id;
		this.header = headerChanged;
		this.method_name = method;
		HomeScreenActivity.data_id = String.valueOf(id);
		HomeScreenActivity.review_title = String.valueOf(to_name);
		HomeScreenActivity.selectedType = type_frag_mm;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putInt("typeFragmt", this.typeFragmt);
		args.putInt("did", this.did);
		args.putString("title", this.title);
		args.putString("header", this.header);
		args.putString("method_name", this.method_name);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring from the arguments works both after the full constructor and after the system
		// rebuilds the fragment through the empty one.
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		header = getArguments().getString("header");
		method_name = getArguments().getString("method_name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.fragment_body_parts, container, false);
		mLlButtonContainer = (LinearLayout) view.findViewById(R.id.ll_materia);

		TextView textView3 = (TextView) view
				.findViewById(R.id.tv_threebutns_title_one);
		textView3.setText(title);
		TextView txt = (TextView) view.findViewById(R.id.tv_threebutns_title);
		txt.setText(header);
		// The review icon is visible only for types 1 and 2.
		if (typeFragmt == 2 || typeFragmt == 1) {
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
		} else {
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		}

		// Starting the task before the listener is set is harmless: onPostExecute runs on the main
		// thread, so it cannot touch the view before onCreateView returns.
		new MateriaMedicaJsonAsyn().execute();

		// A background touch clears the search list, hides the keyboard and allows the next search
		// hit; returning false leaves the event unconsumed.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				HomeScreenActivity.isHitAllowed = true;
				HomeScreenActivity.mLvSearch.setAdapter(null);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow((HomeScreenActivity.mAtvSearch
						.getWindowToken()), 0);
				return false;
			}
		});

		return view;
	}

	/**
	 * Each heading adds one button and then a 12-pixel-high empty LinearLayout as a spacer below
	 * it.
	 */
	private void initializeLayout(View view) {
		for (int i = 0; i < mArrGridData.size(); i++) {
			final String headBtnName = mArrGridData.get(i).getHeadName();
			int headstattus = mArrGridData.get(i).getHeadStatus();

			CustomMateriaButton custom_button = new CustomMateriaButton(
					getActivity(), headBtnName, headstattus, headBtnName);
			mLlButtonContainer.addView(custom_button);
			LinearLayout view1 = new LinearLayout(getActivity());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 12);
			view1.setLayoutParams(params);
			mLlButtonContainer.addView(view1);
		}
	}

	private class CustomMateriaButton extends Button {
		public CustomMateriaButton(final Context context,
				final String labelName, final int headstatus,
				final String headName) {
			super(context);

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			setLayoutParams(params);
			setGravity(Gravity.CENTER);
			setTextSize(18);
			setPadding(10, 10, 10, 10);

			setBackgroundResource(R.drawable.green_btn);
			setTextColor(Color.WHITE);
			setText(labelName.toUpperCase());

			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false below leaves each event unconsumed, so normal Button
					// handling still runs; only DOWN and UP are acted on.
					final int action = MotionEventCompat.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN: {
						// Start animation
						v.startAnimation(NewHomeScreenActivity.animationFadeIn);
						NewHomeScreenActivity.animationFadeIn
								.setDuration(1000);
						break;
					}
					case MotionEvent.ACTION_UP: {
						HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager
								.beginTransaction();
						// For example, a heading with status 2 opens the detail list as "Multiple
						// Herb" with status 2 and service "GetSearchResultHerbDis_Formulas", and
						// that fragment puts the status in the last segment of its URL.
						if (headstatus == 2) {
							HeadName = "Multiple Herb";
							Headsatus = 2;
							serviceName = "GetSearchResultHerbDis_Formulas";
							HomeScreenActivity.mFragmentTransaction.replace(
									R.id.fragment_container,
									new MateriaMedicaDetailFragment(
											typeFragmt, did, title, serviceName,
											Headsatus, HeadName));

						} else if (headstatus == 1) {
							HeadName = "Single Herb";
							Headsatus = 1;
							// Status 1 uses the same service as status 2; the two lists differ
							// only by the head name and status passed on.
							serviceName = "GetSearchResultHerbDis_Formulas";
							HomeScreenActivity.mFragmentTransaction
									.replace(
											R.id.fragment_container,
											new MateriaMedicaDetailFragment(
													typeFragmt, did, title,
													serviceName, Headsatus,
													HeadName));

						} else if (headstatus == 0) {
							HeadName = "General";
							Headsatus = 0;
							// Status 0 goes back to the general formula service and opens a
							// description screen, not a list.
							serviceName = "GetGeneralFormula";
							HomeScreenActivity.mFragmentTransaction.replace(
									R.id.fragment_container,
									new MateriaMedicaDescFragment(serviceName,
											typeFragmt, did, title, Headsatus,
											HeadName));

						}
						// The back stack entry lets Back return to this heading list.
						HomeScreenActivity.mFragmentTransaction
								.addToBackStack(null);
						HomeScreenActivity.mFragmentTransaction.commit();

					}

					}
					return false;
				}
			});
		}
	}

	private class MateriaMedicaJsonAsyn extends AsyncTask<Void, Void, String> {
		private ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}

		@Override
		protected String doInBackground(Void... params) {
			// For example, did 5, title "Aloe Vera" and type 1 give "<method>/5/Aloe%20Vera/1".
			// The title is escaped as one path segment.
			String url = method_name + "/"
					+ did + "/" + Uri.encode(title) + "/" + typeFragmt;
			WebServiceClient webServiceClient = new WebServiceClient(
					getActivity());

			String responseJSON = webServiceClient.performHttpGetJsonStr(url);
			return responseJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A screen left while loading has no activity to build its buttons in.
			if (getActivity() == null) return;

			if (result != null) {
				JSONObject jsObj;
				try {
					jsObj = new JSONObject(result);

					// The array key is the method name plus "Result"; a method "M" reads
					// "MResult".
					JSONArray jsonArray = jsObj.getJSONArray(method_name
							+ "Result");
					// Cleared only after the array is found, so a response without that key throws
					// first and keeps the earlier list.
					mArrGridData.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject objCat = jsonArray.getJSONObject(i);
						MateriaMedicaData data = new MateriaMedicaData(
								objCat.getString("HeadName"),
								objCat.getInt("HeadStatus"));

						mArrGridData.add(data);

					}
					// Buttons are built only after every entry parses; a bad entry skips them all.
					initializeLayout(view);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Here the selection is updated only when a response arrived, and even when its
				// parsing failed.
				AppSingleton.changeSelection(title, typeFragmt);
			}
			// The dialog is dismissed on both paths, with or without a response.
			mDg.dismiss();

		}
	}

}
