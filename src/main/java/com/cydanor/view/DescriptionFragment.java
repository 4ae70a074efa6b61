/*
 * Fetches one HTML description and shows it as styled text under a title and header. The
 * constructor stores type, id, title, header and method name in fields and arguments, and onCreate
 * reads them back. onCreateView calls initializeLayout, which finds the views and starts
 * DescriptionJSONAsyn. The reply puts the first element's "StaticData" into the text view, and a
 * null reply or a parse error shows the no-text panel instead.
 */
package com.cydanor.view;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class DescriptionFragment extends Fragment 
{
	private String title, header;
	private int typeFragmt;
	private int did;
	private TextView mtxt_desc;
	private RelativeLayout rl_desc_no_text;
	private View mView;
	private TextView mtxt_desc_title,txt_desc;
	/**
	 * method is built in doInBackground and read only there.
	 */
	private String method_name,method;

	public DescriptionFragment() {
	}

	@SuppressWarnings("deprecation")
	public DescriptionFragment(int type, int id, String mTitle, String mHeader,String method_name) 
	{
		title = mTitle;
		typeFragmt = type;
		did = id;
		header = mHeader;
		this.method_name=method_name;
		HomeScreenActivity.data_id=String.valueOf(did);
		HomeScreenActivity.review_title=String.valueOf(title);
		HomeScreenActivity.selectedType=typeFragmt;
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
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		header = getArguments().getString("header");
		method_name = getArguments().getString("method_name");
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.description_layout, container, false);

		// The review icon is visible only for types 1 and 2.
		if(typeFragmt==2 || typeFragmt==1)
			{
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
			}
		else
			{
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
			}
		// Must run before the next line, because it assigns txt_desc, which would otherwise still
		// be null when the listener is set.
		initializeLayout();
		// The text view and the root get the same handler, which clears the search list, sets
		// isHitAllowed, hides the keyboard and leaves the event unconsumed.
		txt_desc.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				HomeScreenActivity.isHitAllowed = true;
				HomeScreenActivity.mLvSearch.setAdapter(null);
				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
				return false;
			}	
		});
		mView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
				HomeScreenActivity.isHitAllowed = true;
				HomeScreenActivity.mLvSearch.setAdapter(null);
				final InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
				return false;
			}	
		});
		return mView;
	}
	@SuppressLint("NewApi")
	private void initializeLayout()
	{
		rl_desc_no_text=(RelativeLayout)mView.findViewById(R.id.rl_desc_no_text);
		txt_desc=(TextView)mView.findViewById(R.id.txt_desc);
		// Same view as txt_desc: the listener is set through one name and the text through the
		// other.
		mtxt_desc=(TextView)mView.findViewById(R.id.txt_desc);
		((TextView)mView.findViewById(R.id.txt_desc_title_one)).setText(title); 
		mtxt_desc_title=(TextView)mView.findViewById(R.id.txt_desc_title);
		mtxt_desc_title.setText(header); 
		// The request starts only after every view it writes to has been looked up.
		new DescriptionJSONAsyn().execute();
	}
	@SuppressLint("NewApi")
	private class DescriptionJSONAsyn extends AsyncTask<Void, Void, String>
	{
		private ProgressDialog mDg;
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}
		@Override
		protected String doInBackground(Void... params)
		{
			// GetVibrantHealth is requested with no path parts. Every other method gets did, the
			// escaped title and the type.
			if(method_name.equalsIgnoreCase("GetVibrantHealth")){
				method = method_name;
			}else{
				// For example, did 3, title "Neck Pain" and type 1 give
				// "<method>/3/Neck%20Pain/1".
				method = method_name + "/" + did + "/" + Uri.encode(title)+ "/" + typeFragmt;		
			}
			WebServiceClient client=new WebServiceClient(getActivity());
			String jsonStr=client.performHttpGetJsonStr(method);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String jsonString) 
		{
			super.onPostExecute(jsonString);
			if (jsonString != null) 
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonString.toString());
					// Only element 0 is used. An empty array makes getJSONObject(0) throw, which
					// lands in the catch and shows the no-text panel.
					JSONArray jsonArray = jsonObject.getJSONArray(method_name + "Result");
					JSONObject jsonFirst = jsonArray.getJSONObject(0);
					String staticData=jsonFirst.getString("StaticData");
					// Html.fromHtml turns the markup into styled text, so tags appear as
					// formatting rather than as literal text.
					mtxt_desc.setText(Html.fromHtml(staticData));
				}
				catch (JSONException e) 
				{
					e.printStackTrace();
					rl_desc_no_text.setVisibility(View.VISIBLE);
				}
				// Both branches dismiss the dialog, and changeSelection below runs in every case.
				mDg.dismiss();
			}
			else
			{
				rl_desc_no_text.setVisibility(View.VISIBLE);
				mDg.dismiss();
			}
			AppSingleton.changeSelection(title, typeFragmt);
		}
	}

}
