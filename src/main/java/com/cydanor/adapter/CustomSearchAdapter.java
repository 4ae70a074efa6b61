/*
 * Feeds an array of SearchAutoSuggestResult entries to a list, with each row in row_layout_search
 * showing an entry's getRes text. Counting and binding both read the array kept by the
 * constructor. A static helper hides the soft keyboard for whichever view holds focus in the given
 * activity.
 */
package com.cydanor.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cydanor.data.DbHelper;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GeneralValuesResult;
import com.cydanor.modal.SearchAutoSuggestResult;

@SuppressWarnings("rawtypes")
public class CustomSearchAdapter extends ArrayAdapter<SearchAutoSuggestResult> {
	private String did, title;
	int layoutResourceId;
	private int type;

	public static GeneralValuesResult[] mArrGeneralValue;
	private Context mContext;
	private SearchAutoSuggestResult[] mArrSearchAutoSuggest;
	private DbHelper mDbHelper;
	TextView mtxtGv;
	/**
	 * @purpose declaring constructor to access context and the suggestions
	 */
	@SuppressWarnings("unchecked")
	public CustomSearchAdapter(Context context, int layoutResourceId,
			SearchAutoSuggestResult[] mArrSearchAutoSuggest, int type) {
		// The array also goes to ArrayAdapter, but the overrides below read the reference kept in
		// mArrSearchAutoSuggest.
		super(context, layoutResourceId, mArrSearchAutoSuggest);
		Log.d("", "Adapter calling");
		this.layoutResourceId = layoutResourceId;
		mContext = context;
		this.mArrSearchAutoSuggest = mArrSearchAutoSuggest;
		this.type = type;

	}

	/**
	 * @purpose method to hide keyboard
	 */
	public static void hideKeyboard(Context mContext) {
		InputMethodManager inputMethodManager = (InputMethodManager) mContext
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		View v = ((Activity) mContext).getCurrentFocus();
		if (v == null) {
			return;
		}
		inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * @purpose number of suggestions
	 */
	@Override
	public int getCount() {
		// Counts every array slot, null ones included.
		return mArrSearchAutoSuggest.length;
	}

	@Override
	public SearchAutoSuggestResult getItem(int arg0) {
		// Returns null for every position, so anything calling getItem gets no suggestion; rows
		// take their text straight from the array in getView.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * @purpose builds a row showing one suggestion
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View spinnerView = convertView;
		LayoutInflater mLayoutInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (spinnerView == null) {

			spinnerView = new View(mContext);

			// get layout from row_layout_search.xml
			spinnerView = mLayoutInflater.inflate(R.layout.row_layout_search,
					null);

		}

		// A null slot still yields a row, but its text is left as inflated or as a recycled row
		// last showed it.
		if (mArrSearchAutoSuggest[position] != null) {

			TextView txtRowSearch = (TextView) spinnerView
					.findViewById(R.id.tv_row_search);
			// mtxtGv ends up referring to the TextView of the row bound most recently.
			mtxtGv = txtRowSearch;
			
			if (txtRowSearch != null) {
				// setting the text for every item in the list

				txtRowSearch.setText(mArrSearchAutoSuggest[position].getRes()
						.toString());
			}
		}

		return spinnerView;

	}
}
