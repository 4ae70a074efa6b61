/*
 * Shows the entries for one chosen item as stacked green buttons and opens a detail screen when a
 * button is released. The constructor stores type, id, title, header and request method both in
 * fields and in the fragment arguments, and onCreate reads them back. onCreateView starts
 * BodyPartsJsonAsyn, which fetches the list off the UI thread, parses it into mArrGridData and has
 * initializeLayout add one button per entry. Some values are shared through static fields of
 * HomeScreenActivity and of this class.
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
import com.cydanor.dataBean.GridDataBean;
import com.cydanor.herbpathy.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyPartFragment extends Fragment
{
	private String title, header;
	private int typeFragmt;
	private int did;
	/**
	 * Used twice: as the first path part of the request and, with "Result" appended, as the key of
	 * the array in the reply.
	 */
	private String method_name;
	private LinearLayout mLlButtonContainer;
	private View view;
	ArrayList<GridDataBean> mArrGridData = new ArrayList<GridDataBean>();
	/**
	 * These statics are shared by all instances. serviceName is handed to BodypartDetailFragment,
	 * which builds its result key from it.
	 */
	public static String serviceName;
	/**
	 * Written on every touch event of any button, so it holds the id of whichever button was
	 * touched last.
	 */
	public static int mId;
	public static String mtitle;

	/**
	 * The system uses this empty constructor when it rebuilds the fragment, and the fields are
	 * then filled from the saved arguments in onCreate.
	 */
	public BodyPartFragment() {
	}

	public BodyPartFragment(int type, int id, String mTitle, String mHeader,String methodName) 
	{
		title = mTitle;
		typeFragmt = type;
		did = id;
		header = mHeader;
		method_name = methodName;
		// These shared values are written only in this constructor, so a fragment rebuilt through
		// the empty constructor does not set them again.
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
		// getArguments() is used without a null check, so every instance needs its arguments set,
		// as the other constructor does and as the system does when it restores the fragment.
		typeFragmt = getArguments().getInt("typeFragmt");
		did = getArguments().getInt("did");
		title = getArguments().getString("title");
		header = getArguments().getString("header");
		method_name = getArguments().getString("method_name");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		view = inflater.inflate(R.layout.fragment_body_parts, container, false);
		mLlButtonContainer = (LinearLayout) view.findViewById(R.id.ll_materia);
		((TextView) view.findViewById(R.id.tv_threebutns_title_one)).setText(title);
		((TextView) view.findViewById(R.id.tv_threebutns_title)).setText(header);
		// The review icon, a shared view on the home screen, is shown only for types 1 and 2 and
		// hidden for every other type.
		if(typeFragmt==2 || typeFragmt==1)
		{
			HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
		}
		else
		{
			HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		}
		// Touching the page background clears the search list and hides the keyboard; returning
		// false leaves the event unconsumed.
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
		new BodyPartsJsonAsyn().execute();
		return view;
	}
	private void initializeLayout(View view)
	{  
		// Each entry adds two children, a full-width button and a spacer 10 pixels high, so three
		// entries give six children in the container.
		for(int i=0;i<mArrGridData.size();i++)
		{
			final String mTitle = mArrGridData.get(i).getTitle();
			final int mId = mArrGridData.get(i).getId();
			CustomMateriaButton btnCustom = new CustomMateriaButton(getActivity(),mId,mTitle);
			mLlButtonContainer.addView(btnCustom);
			LinearLayout space = new LinearLayout(getActivity());
			LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10);
			space.setLayoutParams(spaceParam);
			mLlButtonContainer.addView(space);
		}
	}
	private class CustomMateriaButton extends Button 
	{

		public CustomMateriaButton(Context mContext,final int id, final String mTitle) 
		{
			super(mContext);
			setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			setGravity(Gravity.CENTER);
			setPadding(10,10, 10, 10);
			setBackgroundResource(R.drawable.green_btn);
			setTextSize(18);
			setTextColor(Color.WHITE);
			setText(mTitle);
			setOnTouchListener(new View.OnTouchListener() 
			{

				@Override
				public boolean onTouch(View v, MotionEvent event) 
				{   
					// Masking removes the pointer-index bits from the action so it can be compared
					// with ACTION_DOWN and ACTION_UP.
					final int action = MotionEventCompat.getActionMasked(event);
					mId = id;
					if (action == MotionEvent.ACTION_DOWN)
					{
						v.startAnimation(NewHomeScreenActivity.animationFadeIn);
						NewHomeScreenActivity.animationFadeIn.setDuration(1000);


					}
					else if (action == MotionEvent.ACTION_UP)
					{
						// On release, the fragment in the container is replaced and the step is
						// added to the back stack, so Back returns to this list.
						HomeScreenActivity.mFragmentTransaction= HomeScreenActivity.mFragmentManager.beginTransaction();
						// Set before the detail fragment is built, which takes it for its request
						// and response key.
						serviceName="GetSearchResultDis_bodyparts_Dis";
						HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container, new BodypartDetailFragment(id,serviceName,typeFragmt,did,title,mTitle));
						HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
						HomeScreenActivity.mFragmentTransaction.commit();
					}

					// Returning false leaves the event to the Button itself, so its own press
					// handling still runs.
					return false;
				}
			});
		}
	};
	/**
	 * onPreExecute shows a dialog that cannot be cancelled; it is dismissed at the end of
	 * onPostExecute, which runs on the UI thread after the request.
	 */
	private class BodyPartsJsonAsyn extends AsyncTask<Void, Void, String> 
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

			String method = null;
			// The title is escaped as one path segment. For example did 5, title "Head Ache" and
			// type 2 give "<method>/5/Head%20Ache/2".
			method = method_name + "/" + did + "/" + Uri.encode(title)+ "/" + typeFragmt;
			WebServiceClient client = new WebServiceClient(getActivity());
			String jsonStr = client.performHttpGetJsonStr(method);
			return jsonStr;
		}

		@Override
		protected void onPostExecute(String jsonString) 
		{
			super.onPostExecute(jsonString);
			// A screen left while loading has no activity to build its buttons in.
			if (getActivity() == null) return;
			if (jsonString != null) 
			{

				try 
				{
					JSONObject jsonObject = new JSONObject(jsonString.toString());
					// The array is read from method_name plus "Result", for example
					// "GetPartsResult" for "GetParts". Each element must carry a "Title" and an
					// integer "Id".
					JSONArray jsonArray = jsonObject.getJSONArray(method_name+"Result");
					int length = jsonArray.length();
					mArrGridData.clear();
					for (int i = 0; i < length; i++) 
					{
						JSONObject jsonFirst = jsonArray.getJSONObject(i);
						GridDataBean bean = new GridDataBean(jsonFirst.getString("Title"), jsonFirst.getInt("Id"));
						mArrGridData.add(bean);
					}
					// Buttons are built only after the whole array has parsed; if any element
					// throws, the entries already added stay in the list but no buttons appear.
					initializeLayout(view);
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
				}
				// Runs whenever a reply arrived, even if parsing failed, but not when the reply
				// was null.
				AppSingleton.changeSelection(title, typeFragmt);
			}
			mDg.dismiss();
		}
	}
}
