/*
 * Shows a massage-therapy description fetched for a data id and gen type; the views are looked up
 * and a background request starts as soon as the view is inflated. Type 1 shows the first result's
 * title and description under the given title as header. Type 2 joins every result's title and
 * description into one HTML text. An empty result shows the no-data panel, and a null result only
 * dismisses the progress dialog.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.UserTemplate;

public class MassageTherapyDescFragment extends Fragment
{
	private View view;
	private int type;
	private String dataid, gentype,mtitle;
	private  TextView  mtxt_desc_title,mtxt_header,mtxtTitle;
	private RelativeLayout mRelNodataFound;

	
	public MassageTherapyDescFragment() {
	}

	public MassageTherapyDescFragment(String dataid, String gentype, int type,String title)
	{
		this.dataid	=	dataid;
		this.gentype=	gentype;
		this.type   =   type;
		this.mtitle=title;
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
		// Fields always come from the arguments, so getArguments() must be set here.
		dataid = getArguments().getString("dataid");
		gentype = getArguments().getString("gentype");
		type = getArguments().getInt("type");
		mtitle = getArguments().getString("mtitle");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		view = inflater.inflate(R.layout.description_layout , container, false);
		initializelayout();
	
		
		return view;
	}

	/**
	 * The views are found before the task starts, because onPostExecute writes to them.
	 */
	private void initializelayout() 
	{
		mtxt_header=(TextView)view.findViewById(R.id.txt_desc_title_one);
		mtxt_desc_title=(TextView)view.findViewById(R.id.txt_desc);
		mtxtTitle=(TextView)view.findViewById(R.id.txt_desc_title);
		mRelNodataFound=(RelativeLayout)view.findViewById(R.id.rl_desc_no_text);
		 
		new GetWhatnewTitleDescription().execute();
	}
	
	private class GetWhatnewTitleDescription extends AsyncTask<Void, Void, UserTemplate>
	{
		private ProgressDialog mDg;
		String title;

		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();	
			mDg=new ProgressDialog(getActivity());
			mDg.setMessage("Please wait...");
			mDg.setCancelable(false);
			mDg.show();
		}

		@Override
		protected UserTemplate doInBackground(Void... params) 
		{
			WebServiceClient apiClient=new WebServiceClient(getActivity());
			// dataid and gentype are passed as given; the type only affects how the result is
			// shown.
			return apiClient.getWhatsNewItemsMAssageTherapyDesc(dataid, gentype);

		}

		@Override
		protected void onPostExecute(UserTemplate result) 
		{
			super.onPostExecute(result);
			if(result!=null)
			{
				// The result array must be non-null; for a type other than 1 or 2, a non-empty
				// result changes no views.
				if(result.getGetPageDescriptionForMassageTherapyResult().length>0)
				{
				if(type==1)
				{
					String desc = result.getGetPageDescriptionForMassageTherapyResult()[0].getDescription();
					String title = result.getGetPageDescriptionForMassageTherapyResult()[0].getTitle();
					// Only type 1 parses the header as HTML; type 2 sets it as plain text.
					mtxt_header.setText(Html.fromHtml(mtitle));
					mtxtTitle.setVisibility(View.GONE);
					mtxt_desc_title.setText(Html.fromHtml("<h3>"+title+"</h3>\n"+desc));
				}
				else if(type==2)
				{
					String mDesc="";
					Log.e("DESC",""+result.getGetPageDescriptionForMassageTherapyResult()[0].getTitle());
					// Two results titled A and B give " \n<h3>A</h3>\n" + descA + "
					// \n<h3>B</h3>\n" + descB, where Html.fromHtml treats the newlines as
					// whitespace.
					for(int p=0;p<result.getGetPageDescriptionForMassageTherapyResult().length;p++)
					{
						// Writes the task's own title field, which holds the last result's title
						// after the loop.
						title=result.getGetPageDescriptionForMassageTherapyResult()[p].getTitle();
						mDesc=mDesc+" \n<h3>"+title+"</h3>\n"+ result.getGetPageDescriptionForMassageTherapyResult()[p].getDescription();
					}
					mtxt_header.setText(mtitle);
					mtxtTitle.setVisibility(View.GONE);
					mtxt_desc_title.setText(Html.fromHtml(mDesc));
				}
				}
				else
				{
					mRelNodataFound.setVisibility(View.VISIBLE);
					mtxt_header.setVisibility(View.VISIBLE);
					mtxt_desc_title.setVisibility(View.VISIBLE);
					Log.e("No Data","Found");
				}
			}
			// Reached for null and empty results too, so the progress dialog closes once handling
			// ends.
			mDg.dismiss();
		}
	}
}
