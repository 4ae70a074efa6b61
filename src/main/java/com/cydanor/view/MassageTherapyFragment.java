/*
 * Loads massage therapy content from a web service and shows it in two parts: a column of green
 * buttons, one per page title, and a collapsible "what's new" list that opens when the header row
 * is tapped. onCreateView inflates the layout, wires the header, then starts MassageTherapyItems.
 * That task's onPostExecute fills mArrPageListTitle and mArrWhatsNewLists and builds the buttons
 * at once; the what's-new rows are built only when the header is expanded. Tapping a row or
 * releasing a button replaces the shared fragment container with a MassageTherapyDescFragment and
 * adds the change to the back stack, using the transaction fields that HomeScreenActivity holds as
 * statics.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GetListForMassageTherapyIndexResult;
import com.cydanor.modal.PageList;
import com.cydanor.modal.UserTemplate;
import com.cydanor.modal.WhatsNewDataList;
import com.cydanor.modal.WhatsNewList;
import com.cydanor.modal.WhatsNewPageList;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class MassageTherapyFragment extends Fragment {

	private Context context;
	private ArrayList<PageList> mArrPageListTitle;
	private LinearLayout mll_massagetherapy;
	private View view;
	private RelativeLayout mRelWhatsNew;
	private LinearLayout mll_vibrant_btn;
	private LinearLayout mLlWhtnew;
	private ImageView mIvArrow;
	private TextView mTvTitle;
	private ArrayList<WhatsNewList> mArrWhatsNewLists;

	public MassageTherapyFragment() {
	}

	public MassageTherapyFragment(Context mContext) {
		this.context = mContext;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A fragment that the system builds again takes its activity as the context.
		context = getActivity();
		view = inflater
				.inflate(R.layout.fragment_massage_therapy, container, false);
		initializelayout();
		// The task starts each time the view is created, so coming back to this screen from the
		// back stack reloads the data and rebuilds the buttons in the newly inflated layout.
		new MassageTherapyItems().execute();
		return view;
	}

	private void initializelayout() {
		mTvTitle = (TextView) view.findViewById(R.id.tv_header);
		mRelWhatsNew = (RelativeLayout) view.findViewById(R.id.rl_whats_new);
		mIvArrow = (ImageView) view.findViewById(R.id.iv_whtsnew_arrow);
		mIvArrow.setTag(R.drawable.down_arrow);
		mIvArrow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.down_arrow));
		mLlWhtnew = (LinearLayout) view.findViewById(R.id.ll_whts_new);
		mll_massagetherapy = (LinearLayout) view
				.findViewById(R.id.ll_massage_therapy);

		// The arrow's tag holds the drawable currently shown, i.e. whether the list is collapsed or expanded
		mRelWhatsNew.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Object object = mIvArrow.getTag();
				// A missing tag gives -1, which matches neither case, so such a click does
				// nothing.
				int imageIcon = object == null ? -1 : (Integer) object;
				switch (imageIcon) {
				case R.drawable.down_arrow:
					// With an empty or not yet loaded list the arrow stays down and only a toast is
					// shown.
					if (mArrWhatsNewLists != null && mArrWhatsNewLists.size() > 0) {
						populateReviewListContainer();
						mIvArrow.setTag(R.drawable.up_arrow);
						mIvArrow.setBackgroundDrawable(getResources()
								.getDrawable(R.drawable.up_arrow));
					} else
						Toast.makeText(getActivity(), "Nothing New!",
								Toast.LENGTH_SHORT).show();
					break;
				case R.drawable.up_arrow:
					// Collapsing removes only the row views; the list stays in memory, so the next
					// expand rebuilds the rows from it without another fetch.
					mLlWhtnew.removeAllViews();
					mIvArrow.setTag(R.drawable.down_arrow);
					mIvArrow.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.down_arrow));
					break;
				}

			}
		});

	}

	/**
	 * Rebuilds the what's-new rows from mArrWhatsNewLists, clearing the container first so that
	 * repeated expands never duplicate rows. Each row keeps its views in a
	 * VibrantHealthFragment.ViewHolder and is followed by an empty LinearLayout 10 pixels high as
	 * a gap. Tapping the row's inner layout opens that entry's description.
	 */
	private void populateReviewListContainer() {
		mLlWhtnew.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		for (int i = 0; i < mArrWhatsNewLists.size(); i++) {
			// A copy of the loop index that the row's click listener captures; the listener reads
			// the list entry at click time, not when the row is built.
			int position = i;
			View view = inflater.inflate(R.layout.row_layout_whtnew_item, null);
			VibrantHealthFragment.ViewHolder viewHolder = new VibrantHealthFragment.ViewHolder();
			viewHolder.mTvWhtNewTiltle = (TextView) view
					.findViewById(R.id.txt_whatnew_title);
			viewHolder.mTvDate_Month = (TextView) view
					.findViewById(R.id.txt_date);
			viewHolder.view = view.findViewById(R.id.view);
			viewHolder.mRelWhatsNew = (RelativeLayout) view
					.findViewById(R.id.rr_whats_new);
			viewHolder.mRelWhatsNew.setTag(viewHolder);
			view.setTag(viewHolder);
			viewHolder.mTvWhtNewTiltle.setText(mArrWhatsNewLists.get(i)
					.getTitle());

			// The date is split on spaces and its first two words are shown stacked on two lines.
			// A value with fewer than two words makes nextToken throw NoSuchElementException.
			String date = mArrWhatsNewLists.get(i).getDated();
			StringTokenizer mStringTokenizer = new StringTokenizer(date, " ");
			Log.e("DATE----", "" + date);
			String month = mStringTokenizer.nextToken();
			String day = mStringTokenizer.nextToken();
			viewHolder.mTvDate_Month.setText(month + "\n" + day);
			mLlWhtnew.addView(view);

			LinearLayout horizontalLine = new LinearLayout(getActivity());
			LinearLayout.LayoutParams horParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 10);
			horizontalLine.setLayoutParams(horParams);
			mLlWhtnew.addView(horizontalLine);

			viewHolder.mRelWhatsNew.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String id=mArrWhatsNewLists.get(position).getId();
					Log.e("ID", ""+id);
					// Rows pass the entry's id and title with 1 as the third argument, where the
					// page buttons pass 2.
					MassageTherapyDescFragment fragment = new MassageTherapyDescFragment(id,"1",1,mArrWhatsNewLists.get(position).getTitle());
					HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager.beginTransaction();
					HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container, fragment);
					HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
					HomeScreenActivity.mFragmentTransaction.commit();
				}
			});
		}
	}

	/**
	 * Fetches the page titles and what's-new entries off the main thread, showing a modal progress
	 * dialog that cannot be cancelled while the fetch runs.
	 */
	private class MassageTherapyItems extends
			AsyncTask<Void, Void, UserTemplate> {
		private ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog uses the context field, which onCreateView set to the activity.
			mDg = new ProgressDialog(context);
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) {
			WebServiceClient mClient = new WebServiceClient(getActivity());
			UserTemplate jsonObject = mClient
					.getWhatsNewMassageTherapyItems();
			return jsonObject;
		}

		@Override
		protected void onPostExecute(UserTemplate result) {
			super.onPostExecute(result);
			// A screen left while loading has no activity to build its buttons in.
			if (getActivity() == null) return;
			// Both lists are rebuilt from scratch for each result. With a null result the title
			// list stays empty, no buttons are added, and the what's-new list keeps its previous
			// value, which is null on the first load.
			mArrPageListTitle = new ArrayList<PageList>();
			if (result != null) {
				// Only the first element of the result array is read.
				GetListForMassageTherapyIndexResult mGetList = result
						.getGetListForMassageTherapyIndexResult()[0];
				PageList[] pageList = mGetList.getPageList();
				for (int i = 0; i < pageList.length; i++) {
					PageList pageList2 = new PageList();
					pageList2.setTitle(pageList[i].getTitle());
					pageList2.setId(pageList[i].getId());
					mArrPageListTitle.add(pageList2);
				}
				setPageTitle(mArrPageListTitle);
				
				
				// Entries from the page list and the data list are merged into one list, page
				// entries first, each copied into a new WhatsNewList with the same date, id, page
				// id and title.
				mArrWhatsNewLists = new ArrayList<WhatsNewList>();
				WhatsNewPageList[] mWhatsNewPage=mGetList.getWhatsNewPageList();
				for (int i = 0; i < mWhatsNewPage.length; i++) {
					WhatsNewList mWhatsNewList2 = new WhatsNewList();
					mWhatsNewList2.setDated(mWhatsNewPage[i].getDated());
					mWhatsNewList2.setId(mWhatsNewPage[i].getId());
					mWhatsNewList2.setPageId(mWhatsNewPage[i].getPageId());
					mWhatsNewList2.setTitle(mWhatsNewPage[i].getTitle());
					mArrWhatsNewLists.add(mWhatsNewList2);
				}
				
				// Data entries dated "0" are skipped
				WhatsNewDataList[] mWhatsNewDataLists = mGetList.getWhatsNewDataList();
				for (int i = 0; i < mWhatsNewDataLists.length; i++) {
					if(!mWhatsNewDataLists[i].getDated().equalsIgnoreCase("0")){
					WhatsNewList mWhatsNewList2 = new WhatsNewList();
					mWhatsNewList2.setDated(mWhatsNewDataLists[i].getDated());
					mWhatsNewList2.setId(mWhatsNewDataLists[i].getId());
					mWhatsNewList2.setPageId(mWhatsNewDataLists[i].getPageId());
					mWhatsNewList2.setTitle(mWhatsNewDataLists[i].getTitle());
					mArrWhatsNewLists.add(mWhatsNewList2);
					}
				}
				mDg.dismiss();
			}
			mDg.dismiss();

		}

	}

	/**
	 * Adds one button per title to the massage therapy container, each followed by an empty
	 * LinearLayout 15 pixels high as a gap. The loop index becomes the button's position, which
	 * its touch handler uses to look up the id in mArrPageListTitle, so the buttons and that list
	 * must stay in the same order.
	 */
	private void setPageTitle(ArrayList<PageList> mArrPageListTitle2) {
		if (mArrPageListTitle2.size() > 0) {
			for (int i = 0; i < mArrPageListTitle2.size(); i++) {
				Log.e("DATA", "" + i);
				CustomMateriaButton createbutton = new CustomMateriaButton(
						getActivity(), i, mArrPageListTitle2.get(i).getTitle()
								.toString());
				mll_massagetherapy.addView(createbutton);
				LinearLayout verticalline = new LinearLayout(getActivity());
				LinearLayout.LayoutParams verparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, 15);
				verticalline.setLayoutParams(verparams);
				mll_massagetherapy.addView(verticalline);
			}
		}
	}

	/**
	 * A full-width button with white text on the green background; its touch handler opens the
	 * description for the title at its position.
	 */
	private class CustomMateriaButton extends Button {
		public CustomMateriaButton(final Context context, final int pos,
				final String mTitle) {
			super(context);

			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			this.setLayoutParams(params1);
			this.setGravity(Gravity.CENTER_HORIZONTAL
					| Gravity.CENTER_VERTICAL);
			this.setPadding(10, 15, 10, 15);
			this.setBackgroundResource(R.drawable.green_btn);
			this.setTextSize(18);
			this.setTextColor(Color.WHITE);
			this.setText(mTitle);
			this.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int action = MotionEventCompat.getActionMasked(event);

					switch (action) {
					// A press starts the shared fade-in animation, then falls through to the
					// ACTION_CANCEL break.
					case MotionEvent.ACTION_DOWN: {
						v.startAnimation(NewHomeScreenActivity.animationFadeIn);
						NewHomeScreenActivity.animationFadeIn.setDuration(1000);
					}
					case MotionEvent.ACTION_CANCEL:

						break;

					// Release opens the description fragment for the id at pos, passing 2 as the
					// third argument.
					case MotionEvent.ACTION_UP:
						Log.e("DATA", "-pos-" + pos);
						String mDataid = mArrPageListTitle.get(pos).getId()
								.toString();
						Log.e("DATA", "-dataid-" + mDataid);
						MassageTherapyDescFragment fragment = new MassageTherapyDescFragment(
								mDataid,"1",2,mTitle);
						HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager
								.beginTransaction();
						HomeScreenActivity.mFragmentTransaction.replace(
								R.id.fragment_container, fragment);
						HomeScreenActivity.mFragmentTransaction
								.addToBackStack(null);
						HomeScreenActivity.mFragmentTransaction.commit();
						break;
					default:
						break;
					}

					// Returning false leaves the event unconsumed, so the button still gets its
					// own touch handling.
					return false;
				}
			});

		}
	}
}
