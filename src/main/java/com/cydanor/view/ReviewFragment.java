/*
 * Loads the reviews for one item from a web service, shows them in a collapsible list, and lets
 * the user post a new review. onCreate reads the item values back from the arguments. onCreateView
 * inflates the layout, wires the views through initalizeLayout, then starts GetReviewTask, which
 * fills ch_list and shows the review header only if any reviews came back. Tapping the header or
 * arrow toggles the list using the arrow's tag. Submit runs validationSuccess, then
 * submitReviewTask; a reply with status "1" appends the new review to ch_list locally with today's
 * date and shows the list expanded.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.cydanor.adapter.ChildData;
import com.cydanor.adapter.GroupData;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.UserTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ReviewFragment extends Fragment {
		
	

	/**
	 * Required review text; validationSuccess demands at least 30 characters.
	 */
	private EditText mEdReview;

	private RelativeLayout mRlExpndList;

	private EditText mEd_write_reviewEmail;

	private EditText mEd_write_reviewName;

	private EditText mEd_write_reviewPhone;

	private Button mBtnSubmit;
	private ScrollView sv_review;
	private ArrayList<GroupData> ExpListItems;
	/*-----views-----*/
	private View view;
	private LinearLayout mLLGetReview;

	private int childCount;
	private int type;
	private List<String> listDataHeader;
	private HashMap<String, List<String>> listDataChild;
	private ImageView mIvArrow;
	private TextView txt_review_title;
	private String method_name;
	private String data_id;
	private String review_title;

	String[] group_names = { "View Reviews" }; 
	/**
	 * Reviews to draw. GetReviewTask replaces it with a new empty list before each load, a
	 * successful submit appends to it, and the toggles and populateReviewListContainer read it.
	 */
	ArrayList<ChildData> ch_list;
	
	String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";


	ArrayList<GroupData> list = new ArrayList<GroupData>();
	GroupData gru = new GroupData();

	/**
	 * The system uses this constructor when it rebuilds the fragment; the values then come from
	 * the saved arguments in onCreate.
	 */
	public ReviewFragment() {
	}

	/**
	 * Values passed here drive both web calls. method_name is used only for loading reviews, and
	 * data_id and type are sent with both the load and the submit.
	 */
	public ReviewFragment(String method_name, int type, String data_id, String review_title) {
		this.method_name = method_name;
		this.type = type;
		this.data_id = data_id;
		this.review_title = review_title;
		Log.d("","ReviewFragment"+method_name+type+data_id);
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putString("method_name", this.method_name);
		args.putInt("type", this.type);
		args.putString("data_id", this.data_id);
		args.putString("review_title", this.review_title);
		setArguments(args);
	}

	/**
	 * Reading the arguments on every creation gives a fragment rebuilt through the empty
	 * constructor the same values as the original.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		method_name = getArguments().getString("method_name");
		type = getArguments().getInt("type");
		data_id = getArguments().getString("data_id");
		review_title = getArguments().getString("review_title");
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.expandable_list_view, container,false);
		// Must run after the inflate above, because initalizeLayout looks up every view through
		// the view field.
		initalizeLayout();
		
		// Hides the search bar held in a static field of HomeScreenActivity while reviews are
		// shown.
		HomeScreenActivity.lnrSearch.setVisibility(View.GONE);
		// Found before any list is drawn; populateReviewListContainer adds its rows to this
		// container.
		mLLGetReview=(LinearLayout)view.findViewById(R.id.ll_get_review);
		// A fresh load runs each time the view is made, and it drops any reviews from an earlier
		// load.
		new GetReviewTask().execute();
		
		// A focused field clears its hint; leaving it restores the hint. Required fields get a red
		// asterisk through Html.
		mEdReview.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					mEdReview.setHint("");
					// Smooth scrolling is off only while the review box has focus.
					sv_review.setSmoothScrollingEnabled(false);
				}
				else
				{
					mEdReview.setHint(Html.fromHtml("Your Views" + "<font color=#ff0000>" + "*" + "</font>"));
					sv_review.setSmoothScrollingEnabled(true);
				}
			}
		});
		
		mEd_write_reviewName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					mEd_write_reviewName.setHint("");
				}
				else
				{
					mEd_write_reviewName.setHint(Html.fromHtml("Name" + "<font color=#ff0000>" + "*" + "</font>"));
				}
			}
		});
		
		
		mEd_write_reviewEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					mEd_write_reviewEmail.setHint("");
				}
				else
				{
					// Optional fields get plain hints without the asterisk.
					mEd_write_reviewEmail.setHint("Email");
				}
			}
		});
		
		
		mEd_write_reviewPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					mEd_write_reviewPhone.setHint("");
				}
				else
				{
					mEd_write_reviewPhone.setHint("Phone");
				}
			}
		});
		
		// Any touch on the scroll view hides the keyboard, using the window token of the
		// activity's search field.
		sv_review.setOnTouchListener(new View.OnTouchListener()
	    {

	        public boolean onTouch(View v, MotionEvent ev)
	        {
	        	
	        	
	    		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(
	    			      Context.INPUT_METHOD_SERVICE);
	    			    imm.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
	    					
	        	
	            // Returning false leaves the touch unconsumed, so the scroll view still scrolls.
	            return false;
	        }
	    });
		

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	/**
	 * Sends the form. Blank optional fields go as "0", and the review and name are escaped as
	 * path segments.
	 */
	private class submitReviewTask extends AsyncTask<Void, Void, UserTemplate> {
		private ProgressDialog mDg;
		/**
		 * All four values are read from the form in onPreExecute on the UI thread, so
		 * doInBackground never touches views.
		 */
		String mStrReview;
		String mStrReviewName;
		String mStrReviewEmail;
		String mStrReviewPhone;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();

			mStrReview = mEdReview.getText().toString();
			// Newlines become spaces, so line breaks are sent as spaces.
			mStrReview=mStrReview.replace("\n", " ");
			// Example: "Nice\nleaf" becomes "Nice leaf" above, then "Nice%20leaf" here.
			mStrReview=Uri.encode(mStrReview);
			mStrReviewName = mEd_write_reviewName.getText().toString();
			// The review and the name are escaped as path segments. Email and phone go as typed.
			mStrReviewName=Uri.encode(mStrReviewName);
			
			// Only a truly empty field becomes "0"; a field of spaces is sent as typed.
			if(mEd_write_reviewEmail.getText().toString().equalsIgnoreCase(""))
			{
				mStrReviewEmail = "0";
			}
			else
			{
				mStrReviewEmail = mEd_write_reviewEmail.getText().toString();
			}
				
			if(mEd_write_reviewPhone.getText().toString().equalsIgnoreCase(""))
			{
				mStrReviewPhone = "0";

			}
			else
			{
				mStrReviewPhone = mEd_write_reviewPhone.getText().toString();					
			}						
		}

		@Override
		protected UserTemplate doInBackground(Void... params) {

			// type is sent as text, with the escaped review and name.
			return new WebServiceClient(getActivity()).submitReviews(
					data_id, String.valueOf(type), mStrReview,
					mStrReviewName, mStrReviewEmail, mStrReviewPhone);

		}

		@Override
		protected void onPostExecute(UserTemplate data) {
			super.onPostExecute(data);
			// A screen left while loading has no activity to show the result in.
			if (getActivity() == null) return;
			try {
				
				// A null reply changes nothing and shows no toast; the dialog is still dismissed
				// below.
				if(data!=null)
				{
					// Only the first result entry is checked. Its status is compared as text: "1"
					// is success, and any other value gives the failure toast.
					if (data.getSubmitReviewsResult()[0].getStatus()
							.toString().equalsIgnoreCase("1")) {
	
						// The new review is added locally from the raw form text, not the escaped
						// copy, and the list is not reloaded from the server.
						ChildData tmp =new ChildData();
						tmp.setChild_Review(mEdReview.getText().toString());
						tmp.setChild_Review_User_Name(mEd_write_reviewName.getText().toString());
						
						Date dd=new Date();
						// Day, short month name and four-digit year in the device's default
						// locale.
						SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy");
						String formatedDate=sdf.format(dd);
						
						tmp.setChild_Review_User_date(formatedDate);
						ch_list.add(tmp);
						// The list is redrawn and the arrow set to up, so the toggle state matches
						// the expanded list and the next tap collapses it.
						populateReviewListContainer();
						mIvArrow.setTag(R.drawable.up_arow);
						mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_arow));
						// The fields are cleared only after the ChildData above has copied them.
						// Clearing focus afterwards lets the focus listeners restore the hints.
						mEdReview.setText("");
						mEd_write_reviewName.setText("");
						mEd_write_reviewPhone.setText("");
						mEd_write_reviewEmail.setText("");
						mEd_write_reviewEmail.clearFocus();
						mEdReview.clearFocus();
						mEd_write_reviewName.clearFocus();
						mEd_write_reviewPhone.clearFocus();
						Toast.makeText(getActivity(),
								"Review added Successfully", Toast.LENGTH_LONG)
								.show();
					}
					else
					{

						Toast.makeText(getActivity(),
								"Fail to add review", Toast.LENGTH_LONG)
								.show();
					
					}
				}
	
			} catch (JsonSyntaxException e) {
				// Only JSON parse errors are caught here; after logging, the dialog is still
				// dismissed.
				Log.e("JsonSyntaxException", "JsonSyntaxException "+e);
			}

			// Reached on every path that passes the activity check.
			mDg.dismiss();
		}
	}

	/**
	 * Fetches the reviews for data_id with method_name and type, then shows the review header only
	 * if at least one came back. The list itself stays collapsed until the user taps.
	 */
	private class GetReviewTask extends AsyncTask<Void, Void, UserTemplate> {

		private ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaced on the UI thread before the request, so the toggles see an empty list while
			// loading.
			ch_list = new ArrayList<ChildData>();
			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();

		}

		@Override
		protected UserTemplate doInBackground(Void... params) {
			
			return new WebServiceClient(getActivity()).getReviews(method_name,
					String.valueOf(type),data_id);
			

		}

		@Override
		protected void onPostExecute(UserTemplate data) {
			super.onPostExecute(data);
			// A screen left while loading has no activity to show the result in.
			if (getActivity() == null) return;
			   
			if(data!=null)
			{
				// Each result entry becomes one ChildData, in the order the server sent them.
				for (int i = 0; i < data.getGetReviewsResult().length; i++) {

					ChildData childData = new ChildData();

					childData.setChild_Review_User_Name(data.getGetReviewsResult()[i]
							.getName());
					childData.setChild_Review_User_date(data.getGetReviewsResult()[i]
							.getDated());
					childData.setChild_Review(data.getGetReviewsResult()[i]
							.getReviews());

					Log.d("",
							"CHILD NAME "
									+ data.getGetReviewsResult()[i].getName());
					ch_list.add(childData);

				}
			}

			// A null reply leaves the list empty, so the header is hidden.
			if (ch_list.size() > 0) {
				view.findViewById(R.id.rl_view_revw).setVisibility(
						View.VISIBLE);

			} else {
				view.findViewById(R.id.rl_view_revw).setVisibility(
						View.GONE);
			}

			mDg.dismiss();

		}
	}

	
	/**
	 * Clears the container, then adds one row per review, each followed by a 10-pixel spacer;
	 * three reviews give six children. Every text is rendered as HTML markup.
	 */
	private void populateReviewListContainer()
	{
		mLLGetReview.removeAllViews();
		int len=ch_list.size();

		LayoutInflater mInflator = LayoutInflater.from(getActivity());
	    for (int i = 0;i < len; i++) {

	      // With no parent given, the root layout params from the XML are not applied; the
	      // container's defaults are used instead.
	      final View v = mInflator.inflate(R.layout.expand_lv_item_layout, null);
	      ViewHolder viewHolder = new ViewHolder();
	      viewHolder.mTvName = (TextView) v.findViewById(R.id.txt_review_user_name);
	      viewHolder.mTvDate = (TextView) v.findViewById(R.id.txt_review_date);
	      viewHolder.mTvReview= (TextView) v.findViewById(R.id.txt_review_desc);

	      v.setTag(viewHolder);
	      viewHolder.mTvName.setText(Html.fromHtml(ch_list.get(i).getChild_Review_User_Name()));
	      viewHolder.mTvDate.setText(Html.fromHtml(ch_list.get(i).getChild_Review_User_date()));
	      viewHolder.mTvReview.setText(Html.fromHtml(ch_list.get(i).getChild_Review()));
	      
	      mLLGetReview.addView(v);
	      LinearLayout lnrView = new LinearLayout(getActivity());
			lnrView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));

			mLLGetReview.addView(lnrView);
	      }
	}
	
	/**
	 * Kept as the tag of each row built in populateReviewListContainer.
	 */
	static class ViewHolder {
	    TextView mTvName;
	    TextView mTvReview;
	    TextView mTvDate;
	}
	
	
	/**
	 * Requires view to be inflated. It also hides the review icon and sets the title in
	 * HomeScreenActivity's static views.
	 */
	public void initalizeLayout() {
		
		HomeScreenActivity.iv_Review.setVisibility(View.GONE);
		
		HomeScreenActivity.mTvTitle.setText("Reviews");
		txt_review_title = (TextView) view.findViewById(R.id.txt_review_title);
		sv_review = (ScrollView) view.findViewById(R.id.sv_review);
		mEdReview = (EditText) view.findViewById(R.id.ed_write_review);
		mEdReview.setMovementMethod(new ScrollingMovementMethod());
		mRlExpndList = (RelativeLayout) view.findViewById(R.id.rl_view_revw);
		mIvArrow=(ImageView)view.findViewById(R.id.iv_review_arrow);
		// The arrow's tag starts as down_arow, the collapsed state the toggles read.
		mIvArrow.setTag(R.drawable.down_arow);
		mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.down_arow));
		mEd_write_reviewName = (EditText) view
				.findViewById(R.id.ed_write_review_name);
		mEd_write_reviewEmail = (EditText) view
				.findViewById(R.id.ed_write_review_email);
		mEd_write_reviewPhone = (EditText) view
				.findViewById(R.id.ed_write_review_phone);
		mBtnSubmit = (Button) view.findViewById(R.id.bt_write_review_submit);
		
		mEdReview.setHint(Html.fromHtml("Your Views" + "<font color=#ff0000>" + "*" + "</font>"));
		mEd_write_reviewName.setHint(Html.fromHtml("Name" + "<font color=#ff0000>" + "*" + "</font>"));

		txt_review_title.setText(review_title);
		// Example: with the tag at down and two reviews, a tap draws the rows and sets the tag to
		// up; the next tap removes them and sets it back to down. With an empty list, a tap shows
		// a toast and the tag stays down.
		mRlExpndList.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// the arrow's tag holds the drawable currently shown: down = collapsed, up = expanded
				Object obj = mIvArrow.getTag();
				// A missing tag maps to -1, which falls to default, so the tap does nothing.
				int imageIcon = obj == null ? -1 : (Integer)obj;
				switch (imageIcon) {
				case R.drawable.down_arow:
					
					if (ch_list.size() > 0) {
		
						populateReviewListContainer();
						mIvArrow.setTag(R.drawable.up_arow);
						mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_arow));
						
					} else {
		
						Toast.makeText(getActivity(),
								"No Reviews Available",
								Toast.LENGTH_LONG).show();
					}
					break;
		
				case R.drawable.up_arow:				
					mLLGetReview.removeAllViews();
					mIvArrow.setTag(R.drawable.down_arow);
					mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.down_arow));
					break;

				default:
					break;
				}		
			}
		});
		
		// The same toggle as the header, for taps on the arrow itself.
		mIvArrow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Object obj = mIvArrow.getTag();
				int imageIcon = obj == null ? -1 : (Integer)obj;
				switch (imageIcon) {
				case R.drawable.down_arow:
					
					if (ch_list.size() > 0) {
		
						populateReviewListContainer();
						mIvArrow.setTag(R.drawable.up_arow);
						mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.up_arow));
						
					} else {
		
						Toast.makeText(getActivity(),
								"No Reviews Available",
								Toast.LENGTH_LONG).show();
					}
					break;
		
				case R.drawable.up_arow:				
					mLLGetReview.removeAllViews();
					mIvArrow.setTag(R.drawable.down_arow);
					mIvArrow.setBackgroundDrawable(getResources().getDrawable(R.drawable.down_arow));
					break;

				default:
					break;
				}	
			}
		});

		// The task starts only after validation passes. Its progress dialog cannot be cancelled
		// and stays up until the reply arrives.
		mBtnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (validationSuccess()) {

					new submitReviewTask().execute();
				}

			}
		});

	}

	/**
	 * Checks run in order, and the first failure shows its toast and returns false. Example: a
	 * 25-character review with an empty name gets the name message, not the length one. Lengths
	 * count raw characters, including spaces and newlines.
	 */
	private boolean validationSuccess() {
		if (mEdReview.getText().toString().equalsIgnoreCase("")) {
			Toast.makeText(getActivity(),
					"Please enter your review", Toast.LENGTH_LONG)
					.show();
			return false;
		} else if (mEd_write_reviewName.getText().toString()
				.equalsIgnoreCase("")) {
			Toast.makeText(getActivity(),
					"Please enter your name", Toast.LENGTH_LONG)
					.show();
			return false;
		}else if (mEdReview.getText().toString().length()<30) {
			Toast.makeText(getActivity(),
					"Minimum 30 Char in Review.", Toast.LENGTH_LONG)
					.show();
			return false;			
		}else if (!(mEd_write_reviewPhone.getText().toString()
				.equalsIgnoreCase(""))
				&& (mEd_write_reviewPhone.getText().toString().length()<10)) {
			
				Toast.makeText(getActivity(),
					"Please enter atleast 10 digit phone number", Toast.LENGTH_LONG)
					.show();
			return false;
			
		}else if (!(mEd_write_reviewEmail.getText().toString()
				.equalsIgnoreCase("")) && !mEd_write_reviewEmail.getText().toString().matches(emailPattern)) {
			Toast.makeText(getActivity(),
					"Please enter valid email Id", Toast.LENGTH_LONG)
					.show();
			return false;
		} else {
			return true;
		}
	}
}
