/*
 * Shows a flat list of ChildData reviews using the same row layout as the expandable list's
 * children, with review text, user name and date each rendered from HTML. The list passed in is
 * read on each count and bind, so it must be non-null, and any changes to it appear on the next
 * refresh.
 */
package com.cydanor.adapter;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydanor.herbpathy.R;

import java.util.ArrayList;

public class GetReviewAdapter extends BaseAdapter {

	private LayoutInflater layoutinflater;
	ArrayList<ChildData> childdta;
	private Context context;

	public GetReviewAdapter(Context context, ArrayList<ChildData> childdta) {
		this.context = context;
		this.childdta = childdta;
		layoutinflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		Log.d("", "sizeee" + childdta.size());
		return childdta.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Lookups happen once per inflated row. The holder is stored as the view's tag, so
		// recycled rows reuse the three TextViews instead of searching again.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.expand_lv_item_layout, null);
			viewHolder.tv_review_desc = (TextView) convertView.findViewById(R.id.txt_review_desc);
			viewHolder.tv_review_user_name = (TextView) convertView.findViewById(R.id.txt_review_user_name);
			viewHolder.tv_review_date = (TextView) convertView.findViewById(R.id.txt_review_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Each field goes through toString before Html.fromHtml, so a null review text, name or
		// date throws NullPointerException.
		viewHolder.tv_review_desc.setText(Html.fromHtml(childdta.get(position)
				.getChild_Review().toString()));
		viewHolder.tv_review_user_name.setText(Html.fromHtml(childdta.get(position)
				.getChild_Review_User_Name().toString()));
		viewHolder.tv_review_date.setText(Html.fromHtml(childdta.get(position)
				.getChild_Review_User_date().toString()));
		return convertView;
	}

	/**
	 * Caches the three text views of one row layout.
	 */
	private class ViewHolder {
		TextView tv_review_desc,tv_review_user_name,tv_review_date;
		
	}

}
