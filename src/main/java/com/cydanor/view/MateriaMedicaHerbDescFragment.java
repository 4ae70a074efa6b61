/*
 * Shows one HTML description for an entry, fetched by its id from the web service named by
 * method_name. The constructor stores the service name, id, title and header in fields and in the
 * arguments bundle, and onCreate restores them. onCreateView inflates the layout and calls
 * initializeLayout, which binds the views, sets the titles and starts MMHerbDescJSONAsyn. The task
 * renders the "StaticData" of the first result as styled text, or reveals rl_desc_no_text when the
 * response is null or cannot be parsed.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MateriaMedicaHerbDescFragment extends Fragment {

	private TextView mtxt_desc;
	private TextView mtxt_desc_title;
	private int id;
	private String title;
	private View mView;
	private String method_name;
	private RelativeLayout rl_desc_no_text;
	private String header;
	/**
	 * Kept so onDestroyView can reach the dialog of the running load.
	 */
	private MMHerbDescJSONAsyn mDescTask;

	public MateriaMedicaHerbDescFragment() {
	}

	/**
	 * The parameter named title is stored as method_name and used as the service name; to_name
	 * becomes the shown title.
	 */
	protected MateriaMedicaHerbDescFragment(int id, String title,
			String to_name, String header) {
		this.id = id;
		this.method_name = title;
		this.title = to_name;
		this.header = header;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putInt("id", this.id);
		args.putString("method_name", this.method_name);
		args.putString("title", this.title);
		args.putString("header", this.header);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reading back from the arguments gives the same fields whether the full constructor ran
		// or the system rebuilt the fragment.
		id = getArguments().getInt("id");
		method_name = getArguments().getString("method_name");
		title = getArguments().getString("title");
		header = getArguments().getString("header");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.description_layout, container, false);
		initializeLayout();
		mView.setOnTouchListener(new View.OnTouchListener() {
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
		return mView;
	}

	private void initializeLayout() {

		rl_desc_no_text = (RelativeLayout) mView
				.findViewById(R.id.rl_desc_no_text);
		mtxt_desc = (TextView) mView.findViewById(R.id.txt_desc);
		mtxt_desc_title = (TextView) mView.findViewById(R.id.txt_desc_title);
		TextView textView2 = (TextView) mView
				.findViewById(R.id.txt_desc_title_one);
		textView2.setText(title);
		mtxt_desc_title.setText(header);
		// A new task starts on every view creation, so a rebuilt view loads the text again.
		mDescTask = new MMHerbDescJSONAsyn();
		mDescTask.execute();

	}

	/**
	 * The dialog goes with the view, so a load that ends after the screen was left or rotated
	 * dismisses nothing on a lost window.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mDescTask.mDg.dismiss();
	}

	private class MMHerbDescJSONAsyn extends AsyncTask<Void, Void, String> {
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
			// Only the id follows the service name, so id 12 under "GetDescriptionForMM" gives
			// "GetDescriptionForMM/12".
			String url = method_name + "/" + id;

			WebServiceClient webServiceClient = new WebServiceClient(
					getActivity());
			String responseJSON = webServiceClient.performHttpGetJsonStr(url);

			return responseJSON;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				try {
					JSONObject jsObj = new JSONObject(result);

					JSONArray jsonArray = jsObj.getJSONArray(method_name
							+ "Result");
					// Only the first element is used; an empty array throws a JSONException and
					// shows the no-text layout.
					JSONObject obj = jsonArray.getJSONObject(0);
					String msg_text = obj.getString("StaticData");

					// Html.fromHtml turns the markup in the text into styled spans.
					mtxt_desc.setText(Html.fromHtml(msg_text));

				} catch (JSONException e) {
					e.printStackTrace();
					// A response with a missing key or a non-JSON body shows the no-text layout
					// instead.
					rl_desc_no_text.setVisibility(View.VISIBLE);
				}
				mDg.dismiss();

			} else {
				// A null response also shows the no-text layout, and the dialog is dismissed on
				// every path.
				rl_desc_no_text.setVisibility(View.VISIBLE);
				mDg.dismiss();
			}
		}

	}

}
