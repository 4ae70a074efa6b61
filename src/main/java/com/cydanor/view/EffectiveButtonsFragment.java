/*
 * Shows a column of category buttons for one record and opens a detail grid for the button the
 * user taps. The constructor copies its parameters into the fragment arguments, and onCreate reads
 * them back, so every later step uses the restored fields. onCreateView fills the headers and
 * starts EffectiveBtnJsonAsyn. That task fetches the button list off the main thread, parses it
 * into mArrGridData and calls initializeLayout, which adds one button per item. Pressing a button
 * records its category code and label in mstrType and btnTitle, and the release uses those fields
 * to replace this screen with EffectiveDetailGridViewFragment.
 */
package com.cydanor.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydanor.controller.AppSingleton;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.EffectiveBtnModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class  EffectiveButtonsFragment extends Fragment {

    /**
     * Column that receives the generated buttons and spacers. It is looked up in onCreateView, so
     * initializeLayout must run after that.
     */
    private LinearLayout mLlButtonContainer;
    private String title, header;
    private int typeFragmt;
    /**
     * Button items parsed from the last response; the list is cleared before each parse so a
     * second fetch does not duplicate them.
     */
    ArrayList<EffectiveBtnModel> mArrGridData = new ArrayList<>();
    private int did;
    private View view;
    private String method_name;
    /**
     * Category code set on ACTION_DOWN and read on ACTION_UP. All buttons of this screen share it,
     * so the last press wins.
     */
    private String mstrType;
    private String btnTitle;

    /**
     * Leaves the arguments unset, while onCreate reads getArguments() directly. An instance built
     * this way needs a Bundle with the same five keys before it is created.
     */
    public EffectiveButtonsFragment() {
    }

    /**
     * Parameterized Constructor
     * @param typeFragmt
     * @param did
     * @param title
     * @param header
     * @param method_name
     */
    public EffectiveButtonsFragment(int typeFragmt, int did, String title, String header,
                                    String method_name) {
        this.title = title;
        this.typeFragmt = typeFragmt;
        this.did = did;
        this.header = header;
        this.method_name = method_name;
        // Publishes the record id, title and type into HomeScreenActivity's static fields as soon
        // as the fragment is built, before it is shown.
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
        // Reads every field back from the arguments, so constructor-built and system-recreated
        // instances end up with the same values.
        typeFragmt = getArguments().getInt("typeFragmt");
        did = getArguments().getInt("did");
        title = getArguments().getString("title");
        header = getArguments().getString("header");
        method_name = getArguments().getString("method_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_body_parts, container, false);
        mLlButtonContainer = (LinearLayout) view.findViewById(R.id.ll_materia);

        ((TextView) view.findViewById(R.id.tv_threebutns_title_one)).setText(title);//set header name
        ((TextView) view.findViewById(R.id.tv_threebutns_title)).setText(header);//set header name

        AppSingleton.changeSelection(title, typeFragmt);
        //show review icon on header bar
        if (typeFragmt == 2 || typeFragmt == 1) {
            // Only types 1 and 2 show the review icon in the shared header bar; every other type
            // hides it, so each screen sets it afresh.
            HomeScreenActivity.iv_Review.setVisibility(View.VISIBLE);
        } else {
            HomeScreenActivity.iv_Review.setVisibility(View.GONE);
        }

        // Runs on each view creation, so returning to this screen from the back stack builds a new
        // view and fetches the buttons again.
        new EffectiveBtnJsonAsyn().execute();//execute webservice
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch on the screen's own area re-enables search, empties the search result
                // list and hides the keyboard from the search field. Returning false leaves the
                // event unconsumed.
                HomeScreenActivity.isHitAllowed = true;
                HomeScreenActivity.mLvSearch.setAdapter(null);
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(HomeScreenActivity.mAtvSearch.getWindowToken(), 0);
                return false;
            }
        });
        return view;
    }

    /**
     * add a button for each item, separated by a spacer
     */
    private void initializeLayout(View v) {
        // For n items this appends 2n children, each a button followed by a 10-pixel-high spacer.
        // Existing children of the container are not removed first.
        for (int i = 0; i < mArrGridData.size(); i++) {
            String name = mArrGridData.get(i).getHeadName();
            String status = mArrGridData.get(i).getHeadStatus();
            CustomMateriaButton custBtn = new CustomMateriaButton(getActivity(), name, status);
            mLlButtonContainer.addView(custBtn);
            LinearLayout v1 = new LinearLayout(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 10);
            v1.setLayoutParams(params);
            mLlButtonContainer.addView(v1);
        }
    }

    /**
     * custom button class
     */
    private class CustomMateriaButton extends Button {

        /**
         * Builds a full-width, wrap-height button with the green background, 10 px padding and
         * white 18 sp text showing headName.
         */
        public CustomMateriaButton(Context context, final String headName, String statusName) {
            super(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(layoutParams);

            //set button properties
            this.setGravity(Gravity.CENTER);
            this.setPadding(10, 10, 10, 10);
            this.setBackgroundResource(R.drawable.green_btn);

            this.setTextSize(18);
            int color = Color.WHITE;
            this.setTextColor(color);
            this.setText(headName);

            //set on touch listener
            this.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // The masked action drops the pointer index bits, so only the action itself is
                    // compared below.
                    final int action = MotionEventCompat.getActionMasked(event);

                    switch (action) {
                        case MotionEvent.ACTION_DOWN: //when user touch a button
                            v.startAnimation(NewHomeScreenActivity.animationFadeIn);
                            // The duration is set on the animation object held by
                            // NewHomeScreenActivity, so it applies to every view that starts that
                            // animation.
                            NewHomeScreenActivity.animationFadeIn.setDuration(1000);

                            // The visible label is matched ignoring case to the code passed on to
                            // the detail screen. A label matching none of the four leaves mstrType
                            // as it was, which is null on the first press.
                            if (headName.equalsIgnoreCase("Most Effective")) {
                                mstrType = "MEA";
                            }
                            if (headName.equalsIgnoreCase("Highly Effective")) {
                                mstrType = "HEA";
                            }
                            if (headName.equalsIgnoreCase("Effective")) {
                                mstrType = "EA";
                            }
                            if (headName.equalsIgnoreCase("Super Effective")) {
                                mstrType = "SEA";
                            }
                            btnTitle = headName;
                            break;

                        case MotionEvent.ACTION_UP: //when user releases the button
                            // Builds the detail screen from this screen's type, id, title and
                            // method, plus the label and code stored at ACTION_DOWN.
                            EffectiveDetailGridViewFragment effectiveDetailGridViewFragment = new EffectiveDetailGridViewFragment
                                    (typeFragmt, did, title, btnTitle, method_name, mstrType);
                            HomeScreenActivity.mFragmentTransaction = getFragmentManager().beginTransaction();
                            HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container, effectiveDetailGridViewFragment);
                            // Adding the transaction to the back stack lets Back return to this
                            // button list.
                            HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
                            HomeScreenActivity.mFragmentTransaction.commit();
                            break;
                    }

                    // Returning false lets the Button's own touch handling run as well; that keeps
                    // the later events of the gesture, including ACTION_UP, coming to this
                    // listener.
                    return false;
                }
            });
        }
    }

    /**
     * Async Task for fetching Button data
     */
    private class EffectiveBtnJsonAsyn extends AsyncTask<Void, Void, String> {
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
            String str = "";
            // The path ends with 3 for "GetActionsForHerb", 4 for "GetNutrientsForHerb" (both
            // matched ignoring case) and the fragment type otherwise. For example, did 7 with
            // "GetActionsForHerb" gives "GetButtons/7/3", and did 7 with another method and type 2
            // gives "GetButtons/7/2".
            if (method_name.equalsIgnoreCase("GetActionsForHerb"))
                str = "GetButtons" + "/" + did + "/3";
            else if (method_name.equalsIgnoreCase("GetNutrientsForHerb"))
                str = "GetButtons" + "/" + did + "/4";
            else
                str = "GetButtons" + "/" + did + "/" + typeFragmt;

            WebServiceClient client = new WebServiceClient(getActivity());
            // Runs on the background thread; the returned string is handed to onPostExecute on the
            // main thread.
            String jsonStr = client.performHttpGetJsonStr(str);
            return jsonStr;
        }

        @Override
        protected void onPostExecute(String jsonstr) {
            super.onPostExecute(jsonstr);
            // A screen left while loading has no activity to build its buttons in.
            if (getActivity() == null) return;
            if (jsonstr != null) {
                try {
                    JSONObject obj = new JSONObject(jsonstr);
                    // The response must hold an array under "GetButtonsResult", and each element
                    // needs HeadName and HeadStatus. Otherwise the JSONException ends the parse
                    // before any button is added.
                    JSONArray arr = obj.getJSONArray("GetButtons" + "Result");
                    mArrGridData.clear();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject objArr = arr.getJSONObject(i);
                        EffectiveBtnModel modal = new EffectiveBtnModel(objArr.getString("HeadName")
                                , objArr.getString("HeadStatus"));
                        mArrGridData.add(modal);
                    }
                    // Buttons are built only after the whole array has parsed, so a parse error
                    // leaves the screen without buttons.
                    initializeLayout(view);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppSingleton.changeSelection(title, typeFragmt);
            }
            // The dialog is closed whether the response was null, parsed or failed to parse.
            mDg.dismiss();
        }
    }
}
