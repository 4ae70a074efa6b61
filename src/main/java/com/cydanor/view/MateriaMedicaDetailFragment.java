/*
 * Shows the herbs or herb combinations listed for one selected item under a "Multiple Herb" or
 * "Single Herb" heading, fetched as JSON from a web service and turned into a column of green
 * buttons. The constructor copies its parameters into fields, into the arguments bundle and into
 * static fields of HomeScreenActivity, and onCreate reads them back from the bundle. onCreateView
 * sets the two titles and starts GridJsonAsync, which fetches off the main thread, fills
 * mArrGridData and then adds one button per entry to mLlButtonContainer. Lifting a finger from a
 * button replaces the fragment container with MateriaMedicaHerbDescFragment for that entry and
 * adds the change to the back stack.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanor.adapter.CustomEffDetailGridViewAdapter;
import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.dataBean.GridDataBean;
import com.cydanor.herbpathy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MateriaMedicaDetailFragment extends Fragment {

	private GridView mgv_eff_detail;
	private View view;
	public CustomEffDetailGridViewAdapter mAdapter;
	/**
	 * Holds the title and id of each entry from the last successful parse; initializeLayout builds
	 * one button per element.
	 */
	private ArrayList<GridDataBean> mArrGridData = new ArrayList<GridDataBean>();
	private String title;
	private int typeFragmt;
	private LinearLayout mLlButtonContainer;
	private int did;
	private String serviceName;
	private int Headsatus;
	private String headname;
	/**
	 * Prefix put before every button label; it stays "" unless a "Multiple Herb" response has at
	 * least one entry, so "Rose" then shows as "HERBAL COMBINATION FOR ROSE".
	 */
	private String Title_header = "";

	/**
	 * Used when the system rebuilds the fragment; every field is then filled in onCreate from the
	 * saved arguments.
	 */
	public MateriaMedicaDetailFragment() {
	}

	public MateriaMedicaDetailFragment(int type_frag_mm, int id, String to_name,
			String service_name, int headstatus, String headName) {
		this.title = to_name;
		this.typeFragmt = type_frag_mm;
		this.did = id;
		this.serviceName = service_name;
		this.Headsatus = headstatus;
		this.headname = headName;
		// These static fields hold the values of whichever of these fragments was constructed
		// last, not the one on screen.
		HomeScreenActivity.data_id = String.valueOf(id);
		HomeScreenActivity.review_title = String.valueOf(to_name);
		HomeScreenActivity.selectedType = type_frag_mm;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putInt("typeFragmt", this.typeFragmt);
		args.putInt("did", this.did);
		args.putString("title", this.title);
		args.putString("serviceName", this.serviceName);
		args.putInt("Headsatus", this.Headsatus);
		args.putString("headname", this.headname);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading back from the arguments gives the same fields whether the full constructor ran
		// or the system rebuilt the fragment through the empty one.
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		serviceName = getArguments().getString("serviceName");
		Headsatus = getArguments().getInt("Headsatus");
		headname = getArguments().getString("headname");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.grid_view_layout, container, false);
		TextView textView_header_one = (TextView) view
				.findViewById(R.id.tv_grid_detail_header_one);
		textView_header_one.setVisibility(View.GONE);
		TextView textView_header = (TextView) view
				.findViewById(R.id.tv_grid_detail_header);
		textView_header.setText(title);
		view = inflater.inflate(R.layout.fragment_body_parts, container, false);
		// Container that initializeLayout appends the buttons and spacers to.
		mLlButtonContainer = (LinearLayout) view.findViewById(R.id.ll_materia);
		TextView textView = (TextView) view
				.findViewById(R.id.tv_threebutns_title_one);
		textView.setText(title);
		TextView textView_head = (TextView) view
				.findViewById(R.id.tv_threebutns_title);
		textView_head.setText(headname);
		// The review icon is shown only for types 1 and 2 and hidden for every other type.
		if (typeFragmt == 2 || typeFragmt == 1) {
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
		} else {
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		}

		// Any touch on the background clears the search list, hides the keyboard and allows the
		// next search hit; returning false leaves the event unconsumed.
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
		// The load starts on every view creation, so a rebuilt view fetches its list again.
		new GridJsonAsync().execute();
		return view;

	}

	private class CustomMateriaButton extends Button {
		public CustomMateriaButton(Context context, final String labelName,
				final int id) {
			super(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			setLayoutParams(params);
			setGravity(Gravity.CENTER);
			setPadding(10, 10, 10, 10);

			setBackgroundResource(R.drawable.green_btn);
			setTextColor(Color.WHITE);
			setText(labelName.toUpperCase());
			setTextSize(18);

			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Returning false below leaves each event unconsumed, so the Button's own
					// pressed-state handling still runs; actions other than DOWN and UP do
					// nothing.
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
						// Every lift opens the description screen; the back stack entry lets Back
						// return to this list.
						HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager
								.beginTransaction();
						HomeScreenActivity.mFragmentTransaction.replace(
								R.id.fragment_container,
								new MateriaMedicaHerbDescFragment(id,
										"GetDescriptionForMM", title, labelName));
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

	private class GridJsonAsync extends AsyncTask<Void, Void, String> {
		ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Not cancelable, so the dialog blocks the screen until onPostExecute dismisses it.
			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();

		}

		@Override
		protected String doInBackground(Void... arg0) {
			String url = null;
			// A URL is built only for these two exact head names, and both give the same URL. For
			// example, did 5, title "Aloe Vera", type 1 and status 2 give
			// "<serviceName>/5/Aloe%20Vera/1/2". The title is escaped as one path segment.
			if (headname.equals("Multiple Herb")) {
				url = serviceName + "/" + did + "/" + Uri.encode(title)
						+ "/" + typeFragmt + "/" + Headsatus;
			} else if (headname.equals("Single Herb")) {
				url = serviceName + "/" + did + "/" + Uri.encode(title)
						+ "/" + typeFragmt + "/" + Headsatus;

			}

			// performHttpGetJsonStr runs here on the background thread; a null response passes
			// straight to onPostExecute.
			WebServiceClient webServiceClient = new WebServiceClient(
					getActivity());
			String responseJSON = webServiceClient
					.performHttpGetJsonStr(url);
			return responseJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A screen left while loading has no activity to build its buttons in.
			if (getActivity() == null) return;

			// On a null response no buttons are built, but the dialog is still dismissed and the
			// selection still updated below.
			if (result != null) {

				// Clearing first keeps entries from an earlier load of this instance from being
				// built a second time.
				mArrGridData.clear();
				if (headname.equalsIgnoreCase("Multiple Herb")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject
								.getJSONArray(serviceName + "Result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject objCat = jsonArray.getJSONObject(i);
							GridDataBean data = new GridDataBean(
									objCat.getString("Title"),
									objCat.getInt("Id"));
							mArrGridData.add(data);
							// Set inside the loop, so an empty array leaves the prefix as it was.
							Title_header = "Herbal Combination For ";

						}
						// Reached only if every entry parses; a JSONException on one entry leaves
						// the earlier entries in the list but builds no buttons.
						initializeLayout(view);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (headname.equalsIgnoreCase("Single Herb")) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						JSONArray jsonArray = jsonObject
								.getJSONArray(serviceName + "Result");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject objCat = jsonArray.getJSONObject(i);
							GridDataBean data = new GridDataBean(
									objCat.getString("Title"),
									objCat.getInt("Id"));
							mArrGridData.add(data);

						}
						initializeLayout(view);

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

			}
			mDg.dismiss();
			// Runs after every load, whether or not a response came back.
			AppSingleton.changeSelection(title, typeFragmt);
		}

		/**
		 * Each entry adds a button and then a 10-pixel-high empty LinearLayout as a spacer, so
		 * three entries add six children to the container.
		 */
		private void initializeLayout(View view) {
			for (int i = 0; i < mArrGridData.size(); i++) {
				final String labelName = mArrGridData.get(i).getTitle();
				int id = mArrGridData.get(i).getId();
				CustomMateriaButton custom_button = new CustomMateriaButton(
						getActivity(), Title_header + labelName, id);
				mLlButtonContainer.addView(custom_button);
				LinearLayout view1 = new LinearLayout(getActivity());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 10);
				view1.setLayoutParams(params);
				mLlButtonContainer.addView(view1);
			}
		}

	}

}
