/*
 * Binds a list of GridClickModal entries to grid cells, showing each title with any "(0)" removed
 * and coloured by interaction and status. Clicking a cell whose User_Interaction is "Enabled" cuts
 * the title at its first "(" and parses the entry's id and type. It then swaps a new HerbFragment
 * into the fragment container, using static fields of HomeScreenActivity, and adds the change to
 * the back stack. The click handler writes its results into adapter fields, so those fields hold
 * the values of the last enabled cell clicked.
 */
package com.cydanor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydanor.herbpathy.R;
import com.cydanor.modal.GridClickModal;
import com.cydanor.view.HerbFragment;
import com.cydanor.view.HomeScreenActivity;

import java.util.ArrayList;

public class CustomEffDetailGridViewAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<GridClickModal> mArrGetCureReult;

	/**
	 * title, did and typeFragmt are overwritten by each enabled click; delimit marks where a title
	 * is cut before it is passed on.
	 */
	private String delimit = "(",title;
	private int did, typeFragmt;
	/**
	 * @purpose   declaring constructor to access context 
	 * and the grid items
	 */
	public CustomEffDetailGridViewAdapter(Context context,
			ArrayList<GridClickModal> mArrGetCureReult) {
		this.context = context;
		this.mArrGetCureReult = mArrGetCureReult;

	}

	@Override
	public int getCount() {
		return mArrGetCureReult.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Positions are not mapped to entries here; getView reads mArrGetCureReult directly
		// instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {

		return 0;
	}
	/**
	 * @purpose   builds a grid cell; enabled items open the herb screen when clicked
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View gridView = convertView;
		LayoutInflater mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (gridView == null) {

			gridView = new View(context);

			// get layout from grid_view_item_layout.xml
			gridView = mLayoutInflater.inflate(R.layout.grid_view_item_layout,
					null);

		}

		if (mArrGetCureReult != null) {

			TextView txtGridView = (TextView) gridView
					.findViewById(R.id.tv_grid_view);

			
		
			if (txtGridView != null) {
				// Only the exact text "(0)" is removed, e.g. "Zinc(0)" becomes "Zinc", while "Zinc
				// (2)" is shown unchanged.
				String titleText = mArrGetCureReult.get(position).getTitle().replace("(0)", "");

				// Colour checks run in order and later ones win: green for Enabled, otherwise
				// black. An empty User_Interaction is turned back to green, and an E_Status of "4"
				// finally forces red whatever the interaction.
				if (mArrGetCureReult.get(position).getUser_Interaction()
						.equalsIgnoreCase("Enabled")){
					txtGridView.setTextColor(Color.parseColor("#24725b"));
				}else {
					txtGridView.setTextColor(Color.parseColor("#000000"));
				}
				if (mArrGetCureReult.get(position).getUser_Interaction()
						.equalsIgnoreCase(""))
					txtGridView.setTextColor(Color.parseColor("#24725b"));

				if (mArrGetCureReult.get(position).getE_Status().equalsIgnoreCase("4")) {
					txtGridView.setTextColor(Color.parseColor("#ff0000"));
				}
				txtGridView.setText(titleText);
			}
			// The listener is set on each bind, so a recycled cell acts on the position it
			// currently shows.
			txtGridView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cells not marked Enabled still get a listener but do nothing when clicked.
					if (mArrGetCureReult.get(position).getUser_Interaction()
							.equalsIgnoreCase("Enabled")) {
					title =	mArrGetCureReult.get(position).getTitle();
					// Cuts at the first "(", so "Iron (3)" gives "Iron " with its trailing space
					// kept; titles without "(" are used whole.
					if(title.contains(delimit)){
						int index = title.indexOf(delimit);
						String nutrient = title.substring(0, index);
						Log.d("", "Nutrient "+nutrient);
						title=nutrient.toString();
					}
					// Id and Gen_Type must be decimal integer strings; anything else throws
					// NumberFormatException from inside the click.
					did = Integer.parseInt(mArrGetCureReult
							.get(position).getId());
					
					typeFragmt = Integer.parseInt(mArrGetCureReult
							.get(position).getGen_Type());
					Log.d("HERB", did +" HERB "+ typeFragmt);
					// A new transaction is begun per click on the activity's static manager;
					// addToBackStack lets the back button return to this grid.
					HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager
							.beginTransaction();
					HomeScreenActivity.mFragmentTransaction.replace(
							R.id.fragment_container, new HerbFragment(title,
									typeFragmt, did));
					HomeScreenActivity.mFragmentTransaction
							.addToBackStack(null);
					HomeScreenActivity.mFragmentTransaction.commit();
				}

				}
			});

}
		return gridView;
}
}
