/*
 * Loads vibrant-health data from the web service each time the view is created, then shows it in
 * two ways: a column of full-width buttons, one per page entry, and a collapsible "what's new"
 * list that is built when the header is tapped. onCreateView finds the layout views, wires the
 * header toggle and starts GetWhatNewItems. Its onPostExecute fills mArrPageListTitle and
 * mArrWhatsNewLists, which the buttons and rows later index by position. Tapping a row or
 * releasing a button puts a WhatsNewHeadingDesc for that item's id in the activity's fragment
 * container, on the back stack.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GetListForVibrantHealthIndexResult;
import com.cydanor.modal.PageList;
import com.cydanor.modal.UserTemplate;
import com.cydanor.modal.WhatsNewDataList;
import com.cydanor.modal.WhatsNewList;
import com.cydanor.modal.WhatsNewPageList;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class VibrantHealthFragment extends Fragment {
	private View view;
	private RelativeLayout mRelWhatsNew;
	private LinearLayout mLlWhtnew;
	private ImageView mIvArrow;
	private TextView mTvTitle;
	Context context;
	/**
	 * Page entries from the last load; a button's position indexes into this list when the button
	 * is released.
	 */
	private ArrayList<PageList> mArrPageListTitle;
	/**
	 * Stays null until a non-null result arrives, and the header toggle reads null as nothing to
	 * show.
	 */
	private ArrayList<WhatsNewList> mArrWhatsNewLists;
	private LinearLayout mll_vibrant_btn;

	public VibrantHealthFragment() {
	}

	/**
	 * The context is kept for the progress dialog. onCreateView sets it to the fragment's activity,
	 * so a fragment that the system builds again has one too.
	 */
	public VibrantHealthFragment(Context ctx) {
		context = ctx;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_vibrant_health, container,
				false);
		// Fields are looked up before the load starts, because onPostExecute adds buttons to
		// mll_vibrant_btn.
		initalizelayout();
		GetWhatNewItems getWhatNewItems = new GetWhatNewItems();
		getWhatNewItems.execute();
		return view;
	}

	private void initalizelayout() {
		mTvTitle = (TextView) view.findViewById(R.id.tv_header);
		mRelWhatsNew = (RelativeLayout) view.findViewById(R.id.rl_whats_new);
		mIvArrow = (ImageView) view.findViewById(R.id.iv_whtsnew_arrow);
		// The tag holds the resource id of the arrow now shown, and the click handler uses it as
		// the open or closed state.
		mIvArrow.setTag(R.drawable.down_arrow);
		mIvArrow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.down_arrow));
		mLlWhtnew = (LinearLayout) view.findViewById(R.id.ll_whts_new);
		mll_vibrant_btn = (LinearLayout) view
				.findViewById(R.id.ll_vibrant_btn);

		mRelWhatsNew.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int resTag;
				Object tag = mIvArrow.getTag();
				// A missing tag becomes -1, which matches neither arrow, so the click does
				// nothing.
				if (tag == null) {
					resTag = -1;
				} else {
					resTag = (Integer) mIvArrow.getTag();
				}
				switch (resTag) {
				case R.drawable.down_arrow:
					// Expanding needs a finished load with at least one item. Before the load
					// ends, or after a null result, only the toast shows and the arrow stays down.
					if (mArrWhatsNewLists != null && mArrWhatsNewLists.size()>0) {
						populateReviewListContainer();
						mIvArrow.setTag(R.drawable.up_arrow);
						mIvArrow.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.up_arrow));
					}
					else
					{
						Toast.makeText(getActivity(), "Nothing New!", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.drawable.up_arrow:
					// Collapsing drops every row, so each expand builds them again from the
					// current list.
					mLlWhtnew.removeAllViews();
					mIvArrow.setTag(R.drawable.down_arrow);
					mIvArrow.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.down_arrow));
					break;

				default:
					break;
				}

			}
		});
	}

	/**
	 * Rebuilds the expanded list in list order: one inflated row per item, each followed by an
	 * empty spacer 10 pixels high.
	 */
	private void populateReviewListContainer() {
		mLlWhtnew.removeAllViews();
		LayoutInflater mInflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < mArrWhatsNewLists.size(); i++) {

			View viewlay = mInflater.inflate(R.layout.row_layout_whtnew_item,
					null);
			ViewHolder mViewHolder = new ViewHolder();
			mViewHolder.mTvWhtNewTiltle = (TextView) viewlay
					.findViewById(R.id.txt_whatnew_title);
			mViewHolder.mTvDate_Month = (TextView) viewlay
					.findViewById(R.id.txt_date);
			mViewHolder.view = viewlay
					.findViewById(R.id.view);
			mViewHolder.mRelWhatsNew = (RelativeLayout) viewlay
					.findViewById(R.id.rr_whats_new);
			
			// The holder is set as the tag of both the row and its clickable layout, so either one
			// can reach the row's views.
			mViewHolder.mRelWhatsNew.setTag(mViewHolder);
			viewlay.setTag(mViewHolder);
			mViewHolder.mTvWhtNewTiltle
					.setText(mArrWhatsNewLists.get(i).getTitle());

			String date = mArrWhatsNewLists.get(i).getDated();
			// Dated must hold at least two space-separated tokens, or nextToken throws. Only the
			// first two are shown, one above the other, so "12 Mar 2015" displays as "12" over
			// "Mar".
			StringTokenizer tokens = new StringTokenizer(date, " ");
			Log.e("DATE----", ""+date);
			String date1 = tokens.nextToken();
			String month = tokens.nextToken();

			mViewHolder.mTvDate_Month.setText(date1 + "\n" + month);

			mLlWhtnew.addView(viewlay);
			LinearLayout ll = new LinearLayout(getActivity());
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, 10);
			ll.setLayoutParams(params);
			mLlWhtnew.addView(ll);

			// A final copy of the index lets the listener find the same item later.
			final int position=i;
			
			mViewHolder.mRelWhatsNew.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String dataid=mArrWhatsNewLists.get(position).getId();
					Log.e("ID", ""+dataid);
					
					// Type 1 makes the detail screen show only the first returned entry, with the
					// tapped item's title in its header.
					WhatsNewHeadingDesc frag = new WhatsNewHeadingDesc(dataid, "1", 1,mArrWhatsNewLists.get(position).getTitle());
					HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager.beginTransaction();
					HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container, frag);
					HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
					HomeScreenActivity.mFragmentTransaction.commit();
				}
			});
			
			
		}
	}

	static class ViewHolder {
		TextView mTvWhtNewTiltle;
		TextView mTvDate_Month;
		RelativeLayout mRelWhatsNew;
		View view;
	}

	private class GetWhatNewItems extends AsyncTask<Void, Void, UserTemplate> {
		private ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// It cannot be cancelled, so the user waits until onPostExecute dismisses it.
			mDg = new ProgressDialog(context);
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) {
			UserTemplate template = null;
			WebServiceClient mWebServiceClient = new WebServiceClient(
					getActivity());
			template = mWebServiceClient.getWhatsNewItems();
			return template;
		}

		@Override
		protected void onPostExecute(UserTemplate result) {
			super.onPostExecute(result);
			// A screen left while loading has no activity to build its buttons in.
			if (getActivity() == null) return;
			// Reset on every load, so the buttons index only the entries just received.
			mArrPageListTitle = new ArrayList<PageList>();
			if (result != null) {
				GetListForVibrantHealthIndexResult[] whatsNewDetails = result
						.getGetListForVibrantHealthIndexResult();

				// Only the first result element is read, so the response must contain at least
				// one.
				PageList[] pageLists = whatsNewDetails[0].getPageList();
				for (int i = 0; i < pageLists.length; i++) {
					PageList pageList = new PageList();
					pageList.setTitle(pageLists[i].getTitle());
					pageList.setId(pageLists[i].getId());
					mArrPageListTitle.add(pageList);
				}
				setPageTitle(mArrPageListTitle);
				// The combined list holds the page entries first, then the data entries.
				mArrWhatsNewLists = new ArrayList<WhatsNewList>();

				WhatsNewPageList[] newPageLists = whatsNewDetails[0]
						.getWhatsNewPageList();
				for (int i = 0; i < newPageLists.length; i++) {
					WhatsNewList pageList = new WhatsNewList();
					pageList.setDated(newPageLists[i].getDated());
					pageList.setId(newPageLists[i].getId());
					pageList.setPageId(newPageLists[i].getPageId());
					pageList.setTitle(newPageLists[i].getTitle());
					mArrWhatsNewLists.add(pageList);
				}
				WhatsNewDataList[] newDataLists = whatsNewDetails[0]
						.getWhatsNewDataList();
				for (int i = 0; i < newDataLists.length; i++) {
					// Data entries whose date is "0" (in any case) are skipped; page entries are
					// kept whatever their date.
					if (!newDataLists[i].getDated().equalsIgnoreCase("0")) {
						WhatsNewList pageList = new WhatsNewList();
						pageList.setDated(newDataLists[i].getDated());
						pageList.setId(newDataLists[i].getId());
						pageList.setPageId(newDataLists[i].getPageId());
						pageList.setTitle(newDataLists[i].getTitle());
						mArrWhatsNewLists.add(pageList);
					}
				}

				mDg.dismiss();
			}
			// This call also covers a null result, where the block above never runs.
			mDg.dismiss();
		}
	}

	/**
	 * A full-width green button with white size-18 centred text; pos is its index in
	 * mArrPageListTitle.
	 */
	private class CustomMateriaButton extends Button {

		public CustomMateriaButton(Context context,final int pos, final String mTitle) {
			super(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			setLayoutParams(lp);
			setGravity(Gravity.CENTER);
			setPadding(10, 15, 10, 15);
			

			setBackgroundResource(R.drawable.green_btn);
			setTextSize(18);
			setTextColor(Color.WHITE);
			setText(mTitle);

			setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					String dataID="";
					final int action = MotionEventCompat.getActionMasked(event);
					switch (action) {
					case MotionEvent.ACTION_DOWN: {
						v.startAnimation(NewHomeScreenActivity.animationFadeIn);
						NewHomeScreenActivity.animationFadeIn.setDuration(1000);
					}
						break;
					case MotionEvent.ACTION_UP: {
						Log.e("DATA", "-pos-"+pos);
						// pos was this title's index in the same list when the button was made, so
						// the id matches the button's label.
						dataID=mArrPageListTitle.get(pos).getId().toString();
						Log.e("DATA", "-dataid-"+dataID);
					// Type 2 makes the detail screen join every returned entry.
					WhatsNewHeadingDesc frag = new WhatsNewHeadingDesc(dataID,"1", 2,mTitle);
						HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager
								.beginTransaction();
						HomeScreenActivity.mFragmentTransaction.replace(
								R.id.fragment_container, frag);
						HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
						HomeScreenActivity.mFragmentTransaction.commit();

						
					}
						break;
					}

					// Returning false leaves the event to the button's own touch handling.
					return false;
				}
			});
		}

	}

	/**
	 * Adds one button per entry, each followed by a spacer 15 pixels high; an empty list adds
	 * nothing. The parameter hides the field, but the only caller passes that field.
	 */
	private void setPageTitle(ArrayList<PageList> mArrPageListTitle) {
		if (mArrPageListTitle.size() > 0) {
			for (int i = 0; i < mArrPageListTitle.size(); i++) {
				Log.e("DATA", ""+i);
				CustomMateriaButton mButton = new CustomMateriaButton(
						getActivity(), i,mArrPageListTitle.get(i).getTitle()
								.toString());
				mll_vibrant_btn.addView(mButton);
				LinearLayout ll = new LinearLayout(getActivity());
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, 15);
				ll.setLayoutParams(params);
				mll_vibrant_btn.addView(ll);
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		
	}

}
