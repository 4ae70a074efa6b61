/*
 * Shows one item's description, fetched from the web service by id and gentype and rendered as
 * HTML with clickable links. The constructor stores its four values in the fragment arguments, and
 * onCreate reads them back, so arguments must be present before onCreate runs. Each created view
 * starts a GetWhatnewTitleDescription. Its progress dialog is dismissed when the load ends or when
 * the view is destroyed.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.UserTemplate;

public class WhatsNewHeadingDesc extends Fragment {
	private View mView;
	private TextView mtxt_desc_title, mtxt_header, mtxtTitle;
	private String mtitle;
	private RelativeLayout mRelNodataFound;
	private String dataid;
	private String gentype;
	private int type; 
	/**
	 * Set in initializelayout; onDestroyView reaches its dialog through this field, so it relies
	 * on a view having been created.
	 */
	private GetWhatnewTitleDescription gettitleDesc;

	public WhatsNewHeadingDesc() {
	}

	public WhatsNewHeadingDesc(String id,String mgentype,int t, String title) {
		dataid=id;
		gentype=mgentype;
		type=t;
		mtitle = title;
		// Kept in the arguments too, so that the system can build this fragment again.
		Bundle args = new Bundle();
		args.putString("dataid", this.dataid);
		args.putString("gentype", this.gentype);
		args.putInt("type", this.type);
		args.putString("mtitle", this.mtitle);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataid = getArguments().getString("dataid");
		gentype = getArguments().getString("gentype");
		type = getArguments().getInt("type");
		mtitle = getArguments().getString("mtitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.description_layout, container, false);
		initializelayout();
		return mView;
	}

	private void initializelayout() {
	
		mtxt_header = (TextView) mView.findViewById(R.id.txt_desc_title_one);
		mtxt_desc_title = (TextView) mView.findViewById(R.id.txt_desc);
		mtxtTitle = (TextView) mView.findViewById(R.id.txt_desc_title);

		mRelNodataFound = (RelativeLayout) mView.findViewById(R.id.rl_desc_no_text);
		gettitleDesc = new GetWhatnewTitleDescription();
		gettitleDesc.execute();
	}

	/**
	 * The dialog goes with the view, so a load that ends after the screen was left dismisses
	 * nothing on a lost window.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		gettitleDesc.mDg.dismiss();
	}

	private class GetWhatnewTitleDescription extends AsyncTask<Void, Void, UserTemplate> {
		/**
		 * Holds each entry's title in turn during the type-2 loop.
		 */
		String title;
		private ProgressDialog mDg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is created here, before the background work, so mDg is already set when
			// onDestroyView or onPostExecute dismisses it.
			mDg = new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) {
			UserTemplate template = null;
			WebServiceClient mWebServiceClient = new WebServiceClient(getActivity());
			template = mWebServiceClient.getWhatsNewItemsDesc(dataid, gentype);
			return template;
		}

		@Override
		protected void onPostExecute(UserTemplate result) {
			super.onPostExecute(result);

			if (result != null) {
				int len = result.getGetPageDescriptionForVibrantHealthResult().length;
				if (len > 0) {
					String text="";
					// Type 1 shows only the first entry: its title as an h3 heading above its
					// description. The passed title, parsed as HTML, goes in the header.
					if(type==1)
					{
					String desc = result.getGetPageDescriptionForVibrantHealthResult()[0].getDescription();
					 text = result
							.getGetPageDescriptionForVibrantHealthResult()[0]
							.getTitle();
					mtxt_header.setText(Html.fromHtml(mtitle));
					mtxtTitle.setVisibility(View.GONE);
					mtxt_desc_title.setMovementMethod(LinkMovementMethod.getInstance());
					mtxt_desc_title
					.setText(Html.fromHtml("<h3>"+text+"</h3>"+ "\n" + desc));
					}
					else if(type==2)
					{
						 text="";
						Log.e("DESC", ""+result
								.getGetPageDescriptionForVibrantHealthResult()[0]
										.getTitle());
						// Type 2 joins every entry as a heading plus a description. For entries
						// (A, a) and (B, b) the text becomes " \n<h3>A</h3>\na \n<h3>B</h3>\nb".
						// Any other type leaves the views untouched.
						for(int i=0;i<result.getGetPageDescriptionForVibrantHealthResult().length;i++)
						{
							 title = result
									.getGetPageDescriptionForVibrantHealthResult()[i]
									.getTitle();
							 text=text + " "+"\n"+"<h3>"+title+"</h3>"+"\n"+result
										.getGetPageDescriptionForVibrantHealthResult()[i].getDescription();
						}
						
						mtxt_header.setText(mtitle);
						mtxtTitle.setVisibility(View.GONE);
						mtxt_desc_title.setMovementMethod(LinkMovementMethod.getInstance());
						mtxt_desc_title
						.setText(Html.fromHtml(text));
	
					}
					
				} else {
					// An empty result shows the no-data layout; a null result skips all of this
					// and only closes the dialog.
					mRelNodataFound.setVisibility(View.VISIBLE);
					mtxt_header.setVisibility(View.VISIBLE);
					mtxt_desc_title.setVisibility(View.VISIBLE);
					Log.e("No Data", "Found");
				}

			}
			mDg.dismiss();
		}

	}

}
