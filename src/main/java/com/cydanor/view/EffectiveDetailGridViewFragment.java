/*
 * Shows a grid of items for one category picked on the button screen, filtered by that category's
 * code. The constructor and onCreate pass the parameters through the arguments, and onCreateView
 * sets the header texts and starts getEffectiveJsonAsync. That task requests the list for the
 * record, title, type and code, and parses whichever of three response shapes arrives into
 * mArrDAta. It then calls initializeLayout, which picks either all items or a subset by E_Status
 * and binds the adapter, or shows the no-items view.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydanor.adapter.CustomEffDetailGridViewAdapter;
import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.GridClickModal;
import com.cydanor.modal.UserTemplate;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectiveDetailGridViewFragment extends Fragment {

    private View view;
    private String title;
    private GridView mgv_eff_detail;
    public CustomEffDetailGridViewAdapter mAdapter;
    /**
     * Items from the last response, in response order; cleared before each parse and read by
     * initializeLayout.
     */
    private ArrayList<GridClickModal> mArrDAta = new ArrayList<GridClickModal>();
    private RelativeLayout mRlNoText;
    private String btnTitle;
    private int typeFragmt, did;
    private UserTemplate obj;
    /**
     * Category code from the button screen, such as "MEA" or "SEA". It decides both the request
     * path and the filtering in initializeLayout.
     */
    private String mStrtype = "", method_name;

    /**
     * Leaves the arguments unset, while onCreate reads getArguments() directly. An instance built
     * this way needs a Bundle with the six keys before it is created.
     */
    public EffectiveDetailGridViewFragment() {
    }

    /**
     * Parameterized Constructor
     * @param typeFragmt
     * @param did
     * @param title
     * @param btnTitle
     * @param method_name
     * @param mStrtype
     */
    public EffectiveDetailGridViewFragment(int typeFragmt, int did, String title,
                                           String btnTitle, String method_name,
                                           String mStrtype) {
        this.title = title;
        this.btnTitle = btnTitle;
        this.typeFragmt = typeFragmt;
        this.method_name = method_name;
        this.did = did;
        this.mStrtype = mStrtype;
        // Publishes the record id, title and type into HomeScreenActivity's static fields when the
        // fragment is built.
        HomeScreenActivity.data_id = String.valueOf(did);
        HomeScreenActivity.review_title = String.valueOf(title);
        HomeScreenActivity.selectedType = typeFragmt;
        AppSingleton.changeSelection(this.title, this.typeFragmt);
        // Kept in the arguments too, so that the system can build this fragment again.
        Bundle args = new Bundle();
        args.putInt("typeFragmt", this.typeFragmt);
        args.putInt("did", this.did);
        args.putString("title", this.title);
        args.putString("btnTitle", this.btnTitle);
        args.putString("method_name", this.method_name);
        args.putString("mStrtype", this.mStrtype);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores all six fields from the arguments, which both constructor-built and
        // system-recreated instances carry.
        typeFragmt = getArguments().getInt("typeFragmt");
        did = getArguments().getInt("did");
        title = getArguments().getString("title");
        btnTitle = getArguments().getString("btnTitle");
        method_name = getArguments().getString("method_name");
        mStrtype = getArguments().getString("mStrtype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.grid_view_layout, container, false);

        ((TextView) view.findViewById(R.id.tv_grid_detail_header_one)).setText(title);//set name of header

        //show review icon
        if (typeFragmt == 2 || typeFragmt == 1) {
            // Only types 1 and 2 show the review icon in the header bar; other types hide it.
            HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
        } else {
            HomeScreenActivity.iv_Review.setVisibility(View.GONE);
        }

        //set sub header name
        switch (typeFragmt) {

            // Type 1 shows the button label alone, while types 2, 3 and 4 append " Herbs", so
            // "Most Effective" becomes "Most Effective Herbs". Any other type keeps the layout's
            // own text.
            case 1:
                ((TextView) view.findViewById(R.id.tv_grid_detail_header)).setText(btnTitle);
                break;

            case 2:
                ((TextView) view.findViewById(R.id.tv_grid_detail_header)).setText(btnTitle + " Herbs");
                break;

            case 3:
                ((TextView) view.findViewById(R.id.tv_grid_detail_header)).setText(btnTitle + " Herbs");
                break;

            case 4:
                ((TextView) view.findViewById(R.id.tv_grid_detail_header)).setText(btnTitle + " Herbs");
                break;
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the screen's own area re-enables search, empties the search results
                // and hides the keyboard. Returning false leaves the touch unconsumed.
                HomeScreenActivity.isHitAllowed = true;
                HomeScreenActivity.mLvSearch.setAdapter(null);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
                return false;
            }
        });

        // Runs again each time the view is recreated, such as on return from the back stack.
        new getEffectiveJsonAsync().execute();//call json async

        return view;
    }

    /**
     * initialize view
     * @param view
     */
    private void initializeLayout(View view) {
        // Views are looked up in the given root, so this must run after onCreateView has inflated
        // view.
        mRlNoText = (RelativeLayout) view.findViewById(R.id.rl_no_text);
        mgv_eff_detail = (GridView) view.findViewById(R.id.gv_eff_detail);
        // Only the first item decides both whether the amount-condition label appears (its Title
        // contains "(") and whether filtering applies (its E_Status is non-empty). Later items are
        // not checked for either.
        if (mArrDAta.size() > 0) {

            // check whether it has amount condition
            if (mArrDAta.get(0).getTitle().contains("(")) {
                ((TextView) view.findViewById(R.id.tv_grid_detail_amt_cond)).setVisibility(View.VISIBLE);
            }

            // When filtering applies, items are split by E_Status: "4" goes to arrEffectiveList,
            // "1" to arrMaterialeList, and any other status to neither.
            if (mArrDAta.get(0).getE_Status().length() > 0) {
                ArrayList<GridClickModal> arrEffectiveList = new ArrayList<GridClickModal>();
                ArrayList<GridClickModal> arrMaterialeList = new ArrayList<GridClickModal>();
                for (int i = 0; i < mArrDAta.size(); i++) {
                    if (mArrDAta.get(i).getE_Status().equalsIgnoreCase("4")) {
                        arrEffectiveList.add(mArrDAta.get(i));
                    }
                    if (mArrDAta.get(i).getE_Status().equalsIgnoreCase("1")) {
                        arrMaterialeList.add(mArrDAta.get(i));
                    }
                }
                // "MEA" shows only status "1" items. "SEA" first binds all items in the else
                // branch and then replaces them with the status "4" items, and any other code
                // shows everything. For statuses 1, 4 and 2, MEA shows one item, SEA one and HEA
                // all three.
                if (mStrtype.equalsIgnoreCase("MEA")) {
                    mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), arrMaterialeList);
                    mgv_eff_detail.setAdapter(mAdapter);
                } else {
                    mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), mArrDAta);
                    mgv_eff_detail.setAdapter(mAdapter);
                }
                if (mStrtype.equalsIgnoreCase("SEA")) {
                    mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), arrEffectiveList);
                    mgv_eff_detail.setAdapter(mAdapter);
                }
            } else {
                mAdapter = new CustomEffDetailGridViewAdapter(getActivity(), mArrDAta);
                mgv_eff_detail.setAdapter(mAdapter);
            }
        } else {
            // With no items the grid gets no adapter and the no-items layout is shown instead.
            mRlNoText.setVisibility(View.VISIBLE);
        }
        AppSingleton.changeSelection(title, typeFragmt);
    }

    /**
     * call json async task
     */
    private class getEffectiveJsonAsync extends AsyncTask<Void, Void, String> {
        /**
         * Non-cancelable dialog shown for the whole fetch; only onPostExecute dismisses it.
         */
        private ProgressDialog mDg;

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
            String str;
            // "SEA" requests the "MEA" list, which initializeLayout later narrows to status "4"
            // items; every other code is sent as is. For example, did 5, title "Skin Care", type 2
            // and code "SEA" give method_name + "/5/Skin%20Care/2/MEA".
            if (mStrtype.equalsIgnoreCase("SEA")) {
                // The title is escaped as one path segment.
                str = method_name + "/" + did + "/" + Uri.encode(title) + "/" + typeFragmt + "/MEA";
            } else {
                str = method_name + "/" + did + "/" + Uri.encode(title) + "/" + typeFragmt + "/" + mStrtype;
            }
            WebServiceClient client = new WebServiceClient(getActivity());
            String jsonStr = client.performHttpGetJsonStr(str);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonstr) {
            super.onPostExecute(jsonstr);

            if (jsonstr != null) {
                // Cleared once before the parse attempts, so items from an earlier response never
                // mix into this one.
                mArrDAta.clear();
                try {
                    JSONObject obj = new JSONObject(jsonstr);
                    // The array sits under method_name + "Result". A missing key or non-JSON text
                    // skips all three attempts and goes to the outer catch.
                    JSONArray arr = obj.getJSONArray(method_name + "Result");
                    try {
                        // First shape: the first element holds "Approved" and "UnapprovedApproved"
                        // arrays, read in that order, so approved items come first in the grid.
                        JSONObject jsonObject = arr.getJSONObject(0);
                        JSONArray arr1 = jsonObject.getJSONArray("Approved");
                        for (int i = 0; i < arr1.length(); i++) {
                            JSONObject objArr = arr1.getJSONObject(i);
                            GridClickModal modal = new GridClickModal(objArr.getString("Id"),
                                    objArr.getString("Title"), objArr.getString("Gen_Type"),
                                    objArr.getString("User_Interaction"), objArr.getString("E_Status"));
                            mArrDAta.add(modal);
                        }

                        JSONArray arr2 = jsonObject.getJSONArray("UnapprovedApproved");
                        for (int i = 0; i < arr2.length(); i++) {
                            JSONObject objArr = arr2.getJSONObject(i);
                            GridClickModal modal = new GridClickModal(objArr.getString("Id"),
                                    objArr.getString("Title"), objArr.getString("Gen_Type"),
                                    objArr.getString("User_Interaction"), objArr.getString("E_Status"));
                            mArrDAta.add(modal);
                        }
                    } catch (Exception e) {
                        // Any failure in the first shape, including an empty array or a missing
                        // key, falls back to reading the array itself as items that carry
                        // E_Status.
                        e.printStackTrace();
                        try {
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject objArr = arr.getJSONObject(i);
                                GridClickModal modal = new GridClickModal(objArr.getString("Id"),
                                        objArr.getString("Title"), objArr.getString("Gen_Type"),
                                        objArr.getString("User_Interaction"), objArr.getString("E_Status"));
                                mArrDAta.add(modal);
                            }
                        } catch (Exception e1) {

                            // Third shape: a flat array without E_Status. The empty status makes
                            // initializeLayout show every item unfiltered. It reads the array from
                            // the start, so the items of the second parse are dropped first.
                            mArrDAta.clear();
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject objArr = arr.getJSONObject(i);
                                GridClickModal modal = new GridClickModal(objArr.getString("Id"),
                                        objArr.getString("Title"), objArr.getString("Gen_Type"),
                                        objArr.getString("User_Interaction"), "");
                                mArrDAta.add(modal);
                            }
                        }
                    }
                    initializeLayout(view); // initialize view

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Also runs after the outer catch, so a failed parse still shows the grid or the
                // no-items layout from whatever items were read.
                initializeLayout(view);
            }

            // The dialog is closed whether or not a response arrived.
            mDg.dismiss();
        }
    }
}
