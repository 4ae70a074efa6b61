/*
 * Shows a grid of entries for the button chosen on BodyPartFragment. The constructor stores its
 * six values in fields and in the fragment arguments, and onCreate reads them back. onCreateView
 * starts BodyPartDetailJsonAsync, whose reply is parsed into mArrGridData and handed to a
 * CustomEffDetailGridViewAdapter on the grid. Both the request path and the reply key come from
 * serviceName.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.cydanor.adapter.CustomEffDetailGridViewAdapter;
import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GridClickModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodypartDetailFragment extends Fragment
{
	private String title,serviceName;
	private int typeFragmt,did,id;
	private String mTitle;
	/**
	 * Public, and replaced by a new adapter each time the grid is built.
	 */
	public CustomEffDetailGridViewAdapter mAdapter;
	private ArrayList<GridClickModal> mArrGridData = new ArrayList<GridClickModal>();
	private GridView mgv_eff_detail;
	private View view;
	
	public BodypartDetailFragment() {
	}

	/**
	 * BodyPartFragment passes the pressed button's id first, then its own service name, type, did
	 * and title, with the button's text as mTitle.
	 */
	public BodypartDetailFragment(int id, String serviceName, int type,  int did,String title, String mTitle) {
		this.title = title;
		this.typeFragmt = type;
		this.did = did;
		this.mTitle = mTitle;
		this.serviceName = serviceName;
		this.id=id;
		HomeScreenActivity.data_id=String.valueOf(did);
		HomeScreenActivity.review_title=String.valueOf(title);
		HomeScreenActivity.selectedType=type;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putInt("id", this.id);
		args.putString("serviceName", this.serviceName);
		args.putInt("typeFragmt", this.typeFragmt);
		args.putInt("did", this.did);
		args.putString("title", this.title);
		args.putString("mTitle", this.mTitle);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores all six values from the arguments; getArguments() is not null-checked.
		id = getArguments().getInt("id");
		serviceName = getArguments().getString("serviceName");
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		mTitle = getArguments().getString("mTitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		view = inflater.inflate(R.layout.grid_view_layout, container, false);
		((TextView)view.findViewById(R.id.tv_grid_detail_header)).setText("Diseases");
		((TextView)view.findViewById(R.id.tv_grid_detail_header_one)).setText(mTitle);
		// Same review-icon rule as the list screen: the icon is visible only for types 1 and 2.
		if(typeFragmt==1|| typeFragmt==2)
		{
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
		}
		else
		{
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		}
		view.setOnTouchListener(new View.OnTouchListener()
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
		new BodyPartDetailJsonAsync().execute();
		return view;
	}
	private class BodyPartDetailJsonAsync extends AsyncTask<Void, Void, String> 
	{
		ProgressDialog mDg;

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

			String method = null;
			// Both numbers are plain ints and need no escaping. serviceName
			// "GetSearchResultDis_bodyparts_Dis", id 7 and did 5 give
			// "GetSearchResultDis_bodyparts_Dis/7/5".
			method = serviceName + "/" + id+ "/" + did;

			WebServiceClient client = new WebServiceClient(getActivity());
			String jsonStr = client.performHttpGetJsonStr(method);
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
					// Cleared before parsing, so a parse failure leaves the list empty, and the
					// grid is rebuilt from it.
					mArrGridData.clear();
					JSONObject jsonObject = new JSONObject(jsonString.toString());
					// The key comes from the service name that this fragment was given.
					JSONArray jsonArray = jsonObject.getJSONArray(serviceName+"Result");
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) 
					{
						JSONObject jsonFirst = jsonArray.getJSONObject(i);
						// Every element must carry the four string keys read here; the fifth
						// constructor value is always an empty string.
						GridClickModal bean = new GridClickModal(jsonFirst.getString("Id"), jsonFirst.getString("Title"),
								jsonFirst.getString("Gen_Type"), jsonFirst.getString("User_Interaction"),"");
						mArrGridData.add(bean);
					}
					initializeLayout(view);
				} catch (JSONException e) {
					e.printStackTrace();
					// The grid is built even after a parse error and shows the elements read
					// before the failing one; an error on the outer object or key leaves it empty.
					initializeLayout(view);
				}
			}
			// Unlike the list screen, this screen dismisses the dialog and runs changeSelection
			// even when the reply is null, and in that case the grid never gets an adapter.
			mDg.dismiss();
			AppSingleton.changeSelection(title, typeFragmt);
		}

		private void initializeLayout(View view)
		{
			// Looks the grid up in the fragment's root on each call and sets a fresh adapter over
			// mArrGridData.
			mgv_eff_detail = (GridView) view.findViewById(R.id.gv_eff_detail);
			mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), mArrGridData);
			mgv_eff_detail.setAdapter(mAdapter);
			mgv_eff_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										final int position, long id) {
					
				}
			});
		}
	}
}
