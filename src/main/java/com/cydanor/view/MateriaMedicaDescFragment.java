/*
 * Shows the description for one item. The title and heading are set from stored values, then
 * DescriptionJSONAsyn fetches JSON from a path built from those values and renders its text as
 * HTML. The constructor writes the values into the fragment's arguments and into several static
 * fields of HomeScreenActivity. onCreate reads them back from the arguments, so the fields hold
 * the same values whether the fragment was built by hand or rebuilt by the system. Touching the
 * page also resets HomeScreenActivity's search state.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MateriaMedicaDescFragment extends Fragment {

	private String title;
	private TextView mtxt_desc, mtxt_desc_title;
	private String serviceName;
	private int typeFragmt;
	private int did;
	private View mView;
	private int headStatus;
	private String headName;

	public MateriaMedicaDescFragment() {
	}

	public MateriaMedicaDescFragment(String serviceName, int typeFragmt,
			int did, String title, int headStatus, String headName) {
		this.title = title;
		this.typeFragmt = typeFragmt;
		this.did = did;
		this.serviceName = serviceName;
		this.headStatus = headStatus;
		this.headName = headName;
		// Records the opened item in HomeScreenActivity's static fields, with did stored as its
		// decimal string.
		HomeScreenActivity.data_id = String.valueOf(did);
		HomeScreenActivity.review_title = String.valueOf(title);
		HomeScreenActivity.selectedType = typeFragmt;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putString("serviceName", this.serviceName);
		args.putInt("typeFragmt", this.typeFragmt);
		args.putInt("did", this.did);
		args.putString("title", this.title);
		args.putInt("headStatus", this.headStatus);
		args.putString("headName", this.headName);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceName = getArguments().getString("serviceName");
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		headStatus = getArguments().getInt("headStatus");
		headName = getArguments().getString("headName");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.description_layout, container, false);
		initializeLayout();

		// Type 1 or 2 shows HomeScreenActivity's review icon; any other type hides it.
		switch (typeFragmt) {
		case 2:
		case 1:
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
			break;
		default:
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
			break;
		}

		// Any touch on the page clears the search results list, sets isHitAllowed and hides the
		// keyboard for the search field. Returning false lets the touch carry on to the views
		// beneath.
		mView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				HomeScreenActivity.isHitAllowed = true;
				HomeScreenActivity.mLvSearch.setAdapter(null);
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
				return false;
			}
		});

		return mView;
	}

	private void initializeLayout() {

		mtxt_desc = (TextView) mView.findViewById(R.id.txt_desc);
		TextView mTitleOne = (TextView) mView
				.findViewById(R.id.txt_desc_title_one);
		mTitleOne.setText(title);
		mtxt_desc_title = (TextView) mView.findViewById(R.id.txt_desc_title);
		mtxt_desc_title.setText(headName);

		// The fetch starts only after the text views are found, because onPostExecute writes into
		// mtxt_desc.
		new DescriptionJSONAsyn().execute();
	}

	private class DescriptionJSONAsyn extends
			AsyncTask<Void, Void, String> {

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
			WebServiceClient mClient = new WebServiceClient(getActivity());
			// Builds a path from the five values, with the title escaped as one path segment.
			// Service "S", id 12, title "Aloe Vera", type 2 and head status 0 give
			// "S/12/Aloe%20Vera/2/0".
			String url = serviceName + "/" + did + "/"
					+ Uri.encode(title) + "/" + typeFragmt + "/"
					+ headStatus;

			String jsonStr = mClient.performHttpGetJsonStr(url);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject mJsonObj = new JSONObject(result);
					// The response array is named after the service plus "Result", so service "S"
					// reads "SResult". Only the StaticData of the array's first element is shown.
					JSONArray jsonArray = mJsonObj.getJSONArray(serviceName
							+ "Result");
					String str_desc = jsonArray.getJSONObject(0).getString(
							"StaticData");
					mtxt_desc.setText(Html.fromHtml(str_desc));
				} catch (JSONException e) {
					// A missing key or malformed JSON shows the no-text layout instead; the dialog
					// is still dismissed and the selection still updated below.
					e.printStackTrace();
					mView.findViewById(R.id.rl_desc_no_text).setVisibility(View.VISIBLE);
				}
				mDg.dismiss();
				// The selection is updated whenever a response arrived, even if parsing failed;
				// with a null response only the dialog is dismissed.
				AppSingleton.changeSelection(title, typeFragmt);
			} else {
				mDg.dismiss();
			}
		}
	}
}
