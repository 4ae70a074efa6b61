/*
 * Shows a grid of titled items for one record, title and type, without status filtering. onCreate
 * restores the constructor parameters from the arguments, and onCreateView sets both headers and
 * starts GridJsonAsync. That task fetches the list, parses it into mArrGridData with an empty
 * status, and calls its initializeLayout, which binds the adapter or shows the no-items layout.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.adapter.CustomEffDetailGridViewAdapter;
import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GridClickModal;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GridFragment extends Fragment {

    private View view;
    private String title, header;
    private int typeFragmt;
    private GridView mgv_eff_detail;
    public CustomEffDetailGridViewAdapter mAdapter;
    /**
     * Items from the last response; refilled from empty on each parse.
     */
    private ArrayList<GridClickModal> mArrGridData = new ArrayList<GridClickModal>();
    private int did;
    private String method_name;
    private RelativeLayout rr_no_text;

    /**
     * Leaves the arguments unset, while onCreate reads getArguments() directly. An instance built
     * this way needs a Bundle with the five keys before it is created.
     */
    public GridFragment() {
    }

    /**
     * Parameterized Constructor
     * @param typeFragmt
     * @param did
     * @param title
     * @param header
     * @param method_name
     */
    public GridFragment(int typeFragmt, int did, String title, String header, String method_name) {
        this.title = title;
        this.typeFragmt = typeFragmt;
        this.did = did;
        this.header = header;
        this.method_name = method_name;
        // Publishes the record id, title and type into HomeScreenActivity's static fields when the
        // fragment is built.
        HomeScreenActivity.data_id = String.valueOf(did);
        HomeScreenActivity.review_title = String.valueOf(title);
        HomeScreenActivity.selectedType = typeFragmt;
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
        // Restores every field from the arguments, so recreated instances match constructor-built
        // ones.
        typeFragmt = getArguments().getInt("typeFragmt");
        did = getArguments().getInt("did");
        title = getArguments().getString("title");
        header = getArguments().getString("header");
        method_name = getArguments().getString("method_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.grid_view_layout, container, false);

        ((TextView) view.findViewById(R.id.tv_grid_detail_header_one)).setText(title);
        ((TextView) view.findViewById(R.id.tv_grid_detail_header)).setText(header);

        //check review icon visibilty
        if (typeFragmt == 2 || typeFragmt == 1) {
            // Only types 1 and 2 show the review icon in the header bar; other types hide it.
            HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
        } else {
            HomeScreenActivity.iv_Review.setVisibility(View.GONE);
        }
        // Started on each view creation, so returning from the back stack fetches again.
        new GridJsonAsync().execute();//fetch grid data
        return view;
    }

    /**
     * Async class for grid data
     */
    private class GridJsonAsync extends AsyncTask<Void, Void, String> {
        /**
         * Non-cancelable dialog shown for the whole fetch; only onPostExecute dismisses it.
         */
        ProgressDialog mDg;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mDg = new ProgressDialog(getActivity());
            mDg.setMessage("Please wait...");
            mDg.setCancelable(false);
            mDg.show();
        }

        @Override
        protected String doInBackground(Void... params) {
            // The title is escaped as one path segment. Example: did 5, title "Skin Care", type 3
            // gives method_name + "/5/Skin%20Care/3".
            String Url = method_name + "/" + did + "/" + Uri.encode(title) + "/" + typeFragmt;
            WebServiceClient client = new WebServiceClient(getActivity());
            String jsonStr = client.performHttpGetJsonStr(Url);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonstr) {
            super.onPostExecute(jsonstr);
            if (jsonstr != null) {
                try {
                    // Cleared before parsing, so a failed parse leaves an empty list, which
                    // initializeLayout turns into the no-items layout.
                    mArrGridData.clear();
                    JSONObject obj = new JSONObject(jsonstr);
                    // Needs an array under method_name + "Result". Bad JSON or a missing key jumps
                    // to the outer catch with the list still empty.
                    JSONArray arr = obj.getJSONArray(method_name + "Result");
                    try {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject objArr = arr.getJSONObject(i);
                            GridClickModal modal = new GridClickModal(objArr.getString("Id"),
                                    objArr.getString("Title"), objArr.getString("Gen_Type"),
                                    objArr.getString("User_Interaction"), "");
                            mArrGridData.add(modal);
                        }
                    } catch (Exception e) {
                        // If any item lacks Id, Gen_Type or User_Interaction, the array is read
                        // again from the start keeping only each Title.
                        e.printStackTrace();
                        mArrGridData.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject objArr = arr.getJSONObject(i);
                            GridClickModal modal = new GridClickModal("",
                                    objArr.getString("Title"), "", "", "");
                            mArrGridData.add(modal);
                        }
                    }
                    initializeLayout(view);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Lays out whatever was read, so an error still ends in a grid or the no-items
                    // layout.
                    initializeLayout(view);
                }
            }
            // Also runs for a null response. In that case initializeLayout never runs, so neither
            // the grid nor the no-items layout changes.
            mDg.dismiss();
            AppSingleton.changeSelection(title, typeFragmt);
        }

        /**
         * initialize view
         * @param view
         */
        private void initializeLayout(View view) {
            // Looks up views in the fragment's root, so it needs onCreateView to have inflated
            // view first.
            mgv_eff_detail = (GridView) view.findViewById(R.id.gv_eff_detail);
            rr_no_text = (RelativeLayout) view.findViewById(R.id.rl_no_text);
            if (mArrGridData.size() > 0) {
                mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), mArrGridData);
                mgv_eff_detail.setAdapter(mAdapter);
            } else {
                // With no items the grid gets no adapter and the no-items layout is shown instead.
                rr_no_text.setVisibility(View.VISIBLE);
            }

            mgv_eff_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                }
            });
        }
    }
}
