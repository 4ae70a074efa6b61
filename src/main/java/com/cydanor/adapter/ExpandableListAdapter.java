/*
 * Drives a two-level expandable list from a list of GroupData. Each group row shows its header and
 * an up or down arrow matching its expansion state. Each child row shows a ChildData review's
 * text, user name and date rendered from HTML. Counts and items are read from the groups' child
 * lists on each call, so changes to those lists appear on the next refresh. Rows are inflated only
 * when no recycled view is offered.
 */
package com.cydanor.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydanor.herbpathy.R;

import java.util.ArrayList;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

	private Context _context;
	private ArrayList<GroupData> groupdata;

	public ExpandableListAdapter(Context context, ArrayList<GroupData> groupdata) {
		this._context = context;
		this.groupdata = groupdata;
		Log.d("","Names "+groupdata);

	}

	@Override
	public Object getChild(int groupPosition, int childPosititon) {

		// Throws if the group's child list was never set, since getChildItems then returns null.
		return groupdata.get(groupPosition).getChildItems()
				.get(childPosititon);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just the position within the group, so they shift whenever children are
		// inserted or removed.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Child entries must be ChildData or the cast fails.
		final ChildData childText = (ChildData) getChild(groupPosition,
				childPosition);

		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_lv_item_layout,
					null);
		}
		TextView tv_review_desc = (TextView) convertView
				.findViewById(R.id.txt_review_desc);
		TextView tv_review_user_name = (TextView) convertView
				.findViewById(R.id.txt_review_user_name);
		TextView tv_review_date = (TextView) convertView
				.findViewById(R.id.txt_review_date);
		// Html.fromHtml turns markup such as <b> into styled text; each of the three fields must
		// be non-null because toString is called on it.
		tv_review_desc.setText(Html.fromHtml(childText.getChild_Review().toString()));
		tv_review_user_name.setText(Html.fromHtml(childText.getChild_Review_User_Name().toString()));
		tv_review_date.setText(Html.fromHtml(childText.getChild_Review_User_date().toString()));
		Log.d("","Names "+childText.getChild_Review_User_Name().toString());

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupdata.get(groupPosition).getChildItems()
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupdata.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupdata.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Gives the number of groups as the id for every group, e.g. 3 for each group when there
		// are three.
		return groupdata.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		final GroupData  groupData =  (GroupData) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this._context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.expand_lv_header, null);
		}
		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.lblListHeader);
		lblListHeader.setText(groupData.getHeader());
		ImageView img = (ImageView) convertView.findViewById(R.id.group_indicator);
		// The arrow follows the expansion flag passed in, up when open and down when closed. It is
		// reset on each bind, so recycled headers do not keep an old arrow.
		img.setImageResource(isExpanded ? R.drawable.up_arow : R.drawable.down_arow);
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list view not to rely on ids across data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
