/*
 * Hosts a category search screen above a fragment container. Typing in mAtvSearch starts an
 * AutoSearchSuggest task that fills mArrSearchAutoSuggest and the suggestion list. Picking a row,
 * or pressing the search icon with an exact match, opens a HerbFragment for that entry. The static
 * flag isHitAllowed gates those requests: it is set true once a result is chosen or the screen is
 * touched, and set false when a category is picked or the field is tapped. The static selectedType
 * sets the category for requests, fragments and the review button. Two panels, ll_pop_up_menu and
 * web, are swapped so that at most one shows at a time.
 */
package com.cydanor.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.PopupMenu;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;
import com.cydanor.adapter.CustomSearchAdapter;
import com.cydanor.controller.Utils;
import com.cydanor.controller.WebServiceClient;
import com.cydanor.data.MyApplication;
import com.cydanor.herbpathy.R;
import com.cydanor.modal.SearchAutoSuggestResult;
import com.cydanor.modal.UserTemplate;

public class HomeScreenActivity extends ActionBarActivity implements View.OnClickListener {
	HerbFragment fragment;
	/**
	 * These are public static view references, so any class can reach them, and each call of
	 * initializelayout overwrites them with the views of the newest instance.
	 */
	public static ListView mLvSearch;
	public static EditText mAtvSearch;
	public static LinearLayout llPopUp;
	public static ImageView mIvBack, mIvSearch;
	/**
	 * The hint text comes from the "hint" intent extra and is shown in the empty search field.
	 */
	private String hint = "";
	/**
	 * Read from the "title" intent extra. onCreate compares it case-insensitively to choose the
	 * opening section.
	 */
	public static String title;
	/**
	 * Holds the last text the watcher saw. Only its length is used, to skip empty input.
	 */
	private static String mStrAutoCompText;
	private ImageView mIvBottomBack, mIvBottomFrwd, mIvBottomMenu,mIvBottomPopUpBack,mIvBottomHome,mIvBottompopUpHome;
	/**
	 * Shared by every fragment change here. Each use begins a fresh transaction before committing
	 * it, so a stale value is never committed twice.
	 */
	public static FragmentTransaction mFragmentTransaction;
	public static FragmentManager mFragmentManager;
	/**
	 * The category code sent to the suggestion service and the fragments. The hints and titles in
	 * onClick pair 1 with Herb, 2 with Disease, 3 with Action and 4 with Nutrient. The default of
	 * 2 is replaced in onCreate from the "type" extra.
	 */
	public static int selectedType = 2;
	/**
	 * Review button. It is made visible only after a type 1 or type 2 entry is chosen, and hidden
	 * on every category switch.
	 */
	public static ImageView iv_Review;
	/**
	 * Id of the last chosen suggestion. It is kept static so the review click can read it after
	 * the selection handler returns.
	 */
	public static String data_id;
	public static TextView mTvTitle;
	ImageView mIvDown;
	LinearLayout mIvMore;
	private LinearLayout mLlActionNavg, mLlDiseaseNavg, mLlHerbNavg,
			mLlMassageTherapy, mLlNutrientNavg, mLlVibrntNavg;
	private LayoutInflater layoutInflater;
	/**
	 * Latest suggestions from the service. List positions index into this array, so it must be the
	 * same array given to the current adapter, as it is in onPostExecute.
	 */
	private SearchAutoSuggestResult[] mArrSearchAutoSuggest;
	
	/**
	 * Search bar container. It is hidden for the two sections that show a fragment instead of a
	 * search.
	 */
	public static LinearLayout lnrSearch;
	public static RelativeLayout rlNavg;
	Tracker tracker;
	public static String strATvText = "";
	/**
	 * Request gate for the text watcher. It is true after a selection or dismissal, so text
	 * changes made by the code send no request, and false while the user is meant to be typing.
	 */
	public static boolean isHitAllowed = false;
	/**
	 * Name of the last chosen entry. The review fragment's heading uses it as "Reviews on " plus
	 * this value.
	 */
	public static String review_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_home_screen);
		// initializelayout must run after setContentView, because it looks up views, and before
		// the lines below, which use lnrSearch and mAtvSearch.
		overridePendingTransition(R.anim.enter, R.anim.exit);
		initializelayout();

		llPopUp = (LinearLayout) findViewById(R.id.ll_pop_up_menu);
		rlNavg = (RelativeLayout) findViewById(R.id.web);
		// The "title" extra must be present. If it is null, the equalsIgnoreCase call below throws
		// a NullPointerException.
		title = getIntent().getStringExtra("title");
		if (title.equalsIgnoreCase("Vibrant Health")) {
			// Vibrant Health is a fragment-only section, so the search bar is hidden and no
			// keyboard is shown.
			lnrSearch.setVisibility(View.GONE);
			
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			// Hide keyboard, if open
			View view = this.getCurrentFocus();
			// getCurrentFocus returns null when no view has focus, and then there is no keyboard
			// window to close.
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			Fragment fragment = new VibrantHealthFragment(HomeScreenActivity.this);
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.fragment_container, fragment);
			// Adding to the back stack lets onBackPressed pop this fragment. After the pop the
			// container is empty and the activity finishes.
			mFragmentTransaction.addToBackStack(null);
			mFragmentTransaction.commit();
		} else if (title.equalsIgnoreCase("Massage Therapy")) {
			// Same layout as the Vibrant Health branch, but the container gets a
			// MassageTherapyFragment.
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			lnrSearch.setVisibility(View.GONE);
			
			// Hide keyboard, if open
			View view = this.getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
			
			mFragmentManager = getSupportFragmentManager();
			mFragmentTransaction = mFragmentManager.beginTransaction();
			Fragment fragment = new MassageTherapyFragment(HomeScreenActivity.this);
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.fragment_container, fragment);
			mFragmentTransaction.addToBackStack(null);
			mFragmentTransaction.commit();	
			
		} else {
			// Any other title opens on the search field with the keyboard raised, ready for input.
			showKeyBoard();
		}
		tracker = ((MyApplication) getApplicationContext())
				.getTracker(MyApplication.TrackerName.APP_TRACKER);
		
		

		// "type" must be a numeric string. Integer.parseInt throws NumberFormatException on a
		// missing or non-numeric extra.
		selectedType = Integer.parseInt(getIntent().getStringExtra("type"));
		hint = getIntent().getStringExtra("hint");
		mAtvSearch.setHint(hint);
		mTvTitle = (TextView) findViewById(R.id.tv_title_home_screen);
		// The title label repeats the same extra that picked the section above.
		mTvTitle.setText(getIntent().getStringExtra("title"));
		
		mAtvSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing Done on the keyboard runs the search icon's click, so keyboard and icon
				// share the ib_search path in onClick.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
					findViewById(R.id.web).setVisibility(View.VISIBLE);
					
                    mIvSearch.performClick();
					return true;
				}
				return false; // Focus will do whatever it should do
			}
		});
		
		
	}


	

	/**
	 * Runs after each switch to a search category and for search titles in onCreate. It focuses
	 * the field first so the keyboard attaches to it.
	 */
	private void showKeyBoard() {
		
		
		mAtvSearch.requestFocus();
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state.
		inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,
				InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	/**
	 * Receives only touches that no child view consumed. It closes the menu panel, stops further
	 * suggestion requests and empties the list.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
		findViewById(R.id.web).setVisibility(View.VISIBLE);
		isHitAllowed = true;
		mLvSearch.setAdapter(null);
		
		// hideSoftInputFromWindow needs the focused view. When nothing has focus, getCurrentFocus
		// returns null and the catch absorbs the resulting NullPointerException.
		try {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					HomeScreenActivity.this.getCurrentFocus().getWindowToken(),
					0);
		} catch (Exception e) {
		}
		
		
		// Returning true marks the touch as handled.
		return true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		// Uses the search field's window token, so this works whichever view holds focus.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mAtvSearch.getWindowToken(), 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mAtvSearch.getWindowToken(), 0);
	}

	/**
	 * Method to initialize controls
	 */
	private void initializelayout() {
		mFragmentManager = getSupportFragmentManager();
		mFragmentTransaction = mFragmentManager.beginTransaction();
		iv_Review = (ImageView) findViewById(R.id.iv_review);
		mIvBottomBack = (ImageView) findViewById(R.id.iv_bottom_back);
		mIvBottomPopUpBack = (ImageView) findViewById(R.id.iv_bottom_popup_back);
		mIvBottompopUpHome = (ImageView) findViewById(R.id.iv_bottom_popup_home);
		mIvBottomFrwd = (ImageView) findViewById(R.id.iv_bottom_frwd);
		mIvBottomHome = (ImageView) findViewById(R.id.iv_bottom_home);
		mIvBottomMenu = (ImageView) findViewById(R.id.iv_bottom_menu);
		lnrSearch = (LinearLayout) findViewById(R.id.lnr);
		mLvSearch = (ListView) findViewById(R.id.lv_search);
		
		
		mIvMore = (LinearLayout) findViewById(R.id.iv_home_more);
		mAtvSearch = (EditText) findViewById(R.id.et_search);
		
		mIvBack = (ImageView) findViewById(R.id.ib_back);
		mIvSearch = (ImageView) findViewById(R.id.ib_search);

		mAtvSearch.setOnClickListener(this);
		
		iv_Review.setOnClickListener(this);
		// mIvMore is registered for a context menu and also for clicks. The click opens the popup
		// in onClick.
		registerForContextMenu(mIvMore);
		mIvBack.setOnClickListener(this);
		mIvMore.setOnClickListener(this);
		mIvBottomFrwd.setOnClickListener(this);
		mIvBottomMenu.setOnClickListener(this);
		mIvBottomBack.setOnClickListener(this);
		mIvBottompopUpHome.setOnClickListener(this);
		mIvBottomPopUpBack.setOnClickListener(this);
		mIvBottomHome.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);
		mIvDown = (ImageView) findViewById(R.id.iv_down_arrow_navg);

		mLlActionNavg = (LinearLayout) findViewById(R.id.ll_action_navg);
		mLlDiseaseNavg = (LinearLayout) findViewById(R.id.ll_disease_navg);
		mLlHerbNavg = (LinearLayout) findViewById(R.id.ll_herb_navg);
		mLlMassageTherapy = (LinearLayout) findViewById(R.id.ll_massagetherapy_navg);
		mLlNutrientNavg = (LinearLayout) findViewById(R.id.ll_nutrient_navg);
		mLlVibrntNavg = (LinearLayout) findViewById(R.id.ll_vibranthelth_navg);

		mIvDown.setOnClickListener(this);
		mLlActionNavg.setOnClickListener(this);
		mLlDiseaseNavg.setOnClickListener(this);
		mLlHerbNavg.setOnClickListener(this);
		mLlMassageTherapy.setOnClickListener(this);
		mLlNutrientNavg.setOnClickListener(this);
		mLlVibrntNavg.setOnClickListener(this);

		mAtvSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Requests go out only while the gate is open. Text set by the code after a
				// selection, with the gate closed, triggers no request.
				if (!isHitAllowed) {
					
					findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
					findViewById(R.id.web).setVisibility(View.VISIBLE);
					
					mStrAutoCompText = s.toString();
					Log.d("", "-onTextChanged--" + mStrAutoCompText);

					// Empty text is skipped. For example, setText("") on a category switch sends
					// no request.
					if (mStrAutoCompText.length() > 0) {
						// When the check fails nothing is sent and no message is shown, unlike the
						// item-click path.
						if (Utils.checkWIFI(HomeScreenActivity.this)) {
							// Each change starts a new task, and each task carries the text read
							// in its own onPreExecute.
							new AutoSearchSuggest().execute();
						}
					}
					
				}
			}
		});

		mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				hideKeyBoard();
				findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
				findViewById(R.id.web).setVisibility(View.VISIBLE);
				

				// Without a connection the row is not opened. The list stays, and only a toast is
				// shown.
				if (Utils.checkWIFI(HomeScreenActivity.this)) {
					tracker.setScreenName("HomeScreenActivity");
					tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Search").setAction("Serach Keyword")
							.setLabel("Result Found").build());
					// Raises the Analytics logger to verbose on every tracked selection.
					GoogleAnalytics.getInstance(HomeScreenActivity.this)
							.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
					mLvSearch.setVisibility(View.GONE);
					// position indexes mArrSearchAutoSuggest. That holds only while the adapter
					// was built from this same array.
					sendDataOnItemClick(mArrSearchAutoSuggest[position].getRes()
							.toString(), position, mArrSearchAutoSuggest[position].getDid().toString());
					// Closes the gate so later text changes do not reopen the suggestion list.
					isHitAllowed = true;
					// Reviews exist only for Herb (1) and Disease (2). Other types hide the button
					// but keep its space in the layout.
					if (selectedType == 2 || selectedType == 1) {
						iv_Review.setVisibility(View.VISIBLE);
						data_id = mArrSearchAutoSuggest[position].getDid()
								.toString();
						review_title = mArrSearchAutoSuggest[position]
								.getRes().toString();
					} else {
						iv_Review.setVisibility(View.INVISIBLE);
					}
					mLvSearch.setAdapter(null);
				} else {
					Toast.makeText(HomeScreenActivity.this,
							"No internet connection", Toast.LENGTH_SHORT)
							.show();
				}

			}
		});
	}

	/**
	 * Opens the chosen entry in a HerbFragment with its name capitalised and its id parsed as an
	 * int. A non-numeric did throws NumberFormatException.
	 */
	private void sendDataOnItemClick(String name, int position, String did) {
		isHitAllowed = true;
		mLvSearch.setAdapter(null);
		mAtvSearch.setCursorVisible(false);
		// name must be non-empty, or substring throws. For example, "turmeric" becomes "Turmeric".
		String capitalizedString = name.substring(0, 1).toUpperCase()
				+ name.substring(1);
		// Hides the no-results panel that a failed search may have shown.
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_no_text_home);
		rl.setVisibility(View.INVISIBLE);

		Fragment fragment = new HerbFragment(capitalizedString, selectedType,
				Integer.parseInt(did));
		
		findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
		findViewById(R.id.web).setVisibility(View.VISIBLE);
		// A fragment built just above has not been added yet, so getTag() returns null and this
		// test is true. That makes the replace branch the one taken: it tags the fragment with its
		// class string and pushes it onto the back stack.
		if (!fragment.getClass().toString().equals(fragment.getTag())) {
			mFragmentManager
					.beginTransaction()
					.addToBackStack(null)
					.replace(R.id.fragment_container, fragment,
							fragment.getClass().toString()).commit();
		} else {
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.add(R.id.fragment_container, fragment);
			mFragmentTransaction.commit();
		}

	}

	/**
	 * Click events for the listeners
	 */
	@Override
	public void onClick(View v) {
		// A local variable that shadows the static title field. It holds only the trimmed query in
		// the ib_search branch.
		String title = "";
		switch (v.getId()) {

		case R.id.iv_bottom_back:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			// The bottom back button shares onBackPressed, so it pops one fragment or finishes the
			// activity.
			onBackPressed();
			break;

		case R.id.iv_bottom_popup_back:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			onBackPressed();
			break;

		case R.id.iv_bottom_popup_home:
			
			// Both home buttons close the keyboard first, then finish this activity with a reverse
			// slide.
			hideKeyBoard();
			this.finish();
			overridePendingTransition(R.anim.left_to_right,
					R.anim.right_to_left);
			break;

		case R.id.iv_bottom_home:
			
			hideKeyBoard();
			this.finish();
			overridePendingTransition(R.anim.left_to_right,
					R.anim.right_to_left);
			break;

		case R.id.iv_bottom_menu:
			
			// Shows the menu panel in place of the content panel. Most other handlers undo this
			// swap.
			findViewById(R.id.web).setVisibility(View.GONE);
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.VISIBLE);
			break;
			
			

		case R.id.iv_down_arrow_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			break;

		// Each search-category case follows the same steps. It shows the search widgets, reopens
		// the gate, sets selectedType and then the hint and title. It clears every fragment and
		// raises the keyboard.
		case R.id.ll_action_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			lnrSearch.setVisibility(View.VISIBLE);
			mLvSearch.setVisibility(View.VISIBLE);
			mAtvSearch.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.VISIBLE);
			mLvSearch.setAdapter(null);
			
			
			// The gate opens before setText(""), but the empty text still sends no request because
			// the watcher checks its length.
			isHitAllowed = false;
			mAtvSearch.setCursorVisible(true);



			
			selectedType = 3;
			
			mAtvSearch.setText("");
			mAtvSearch.setHint("Like Antibiotic");

			mTvTitle.setText("Action");

			// popBackStack with a null name and POP_BACK_STACK_INCLUSIVE removes every back-stack
			// entry, leaving the container empty for a new search.
			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			showKeyBoard();
			
			break;

		// Same steps as the Action case, for Disease (type 2). Here the gate opens only after the
		// text has been cleared.
		case R.id.ll_disease_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			iv_Review.setVisibility(View.GONE);
			lnrSearch.setVisibility(View.VISIBLE);
			mLvSearch.setVisibility(View.VISIBLE);
			mAtvSearch.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.VISIBLE);
			

			selectedType = 2;
			
			
			mAtvSearch.setText("");
			mAtvSearch.setHint("Like Headache");

			mTvTitle.setText("Disease");

			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			
			mLvSearch.setAdapter(null);
			mAtvSearch.setCursorVisible(true);
			isHitAllowed = false;
			showKeyBoard();
			
			break;

		// Same steps for Herb (type 1).
		case R.id.ll_herb_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			lnrSearch.setVisibility(View.VISIBLE);
			mLvSearch.setVisibility(View.VISIBLE);
			mAtvSearch.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.VISIBLE);
			mLvSearch.setAdapter(null);
			isHitAllowed = false;
			mAtvSearch.setCursorVisible(true);



			
			selectedType = 1;
			
			mAtvSearch.setText("");
			mAtvSearch.setHint("Like Turmeric");

			mTvTitle.setText("Herb");

			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			showKeyBoard();
			
			break;

		// Massage Therapy hides the search widgets and leaves selectedType and the gate unchanged.
		// It clears the stack, then pushes a MassageTherapyFragment.
		case R.id.ll_massagetherapy_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			
			// Hide keyboard, if open
			View var = this.getCurrentFocus();
			// Closes the keyboard only when some view has focus, since it needs that view's window
			// token.
			if (var != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(var.getWindowToken(), 0);
			}
			
			lnrSearch.setVisibility(View.GONE);
			mLvSearch.setVisibility(View.GONE);
			mAtvSearch.setVisibility(View.GONE);
			mIvSearch.setVisibility(View.GONE);
			mLvSearch.setAdapter(null);
			
			mTvTitle.setText("Massage Therapy");

			// Both branches push the same fragment. When a fragment is present the stack is
			// cleared first; the asynchronous pop is queued ahead of the commit, so the new
			// fragment ends as the only entry.
			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
				Fragment fragment = new MassageTherapyFragment(HomeScreenActivity.this);
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.fragment_container, fragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			} else {
				
				Fragment fragment = new MassageTherapyFragment(HomeScreenActivity.this);
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.fragment_container, fragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
			}
			break;

		// Same steps as the other search categories, for Nutrient (type 4).
		case R.id.ll_nutrient_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			lnrSearch.setVisibility(View.VISIBLE);
			mLvSearch.setVisibility(View.VISIBLE);
			mAtvSearch.setVisibility(View.VISIBLE);
			mIvSearch.setVisibility(View.VISIBLE);
			mLvSearch.setAdapter(null);
			isHitAllowed = false;
			mAtvSearch.setCursorVisible(true);

			
			selectedType = 4;
			
			mAtvSearch.setText("");
			mAtvSearch.setHint("Like Calcium");
			mTvTitle.setText("Nutrient");

			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
			
			showKeyBoard();
			
			break;

		// Mirrors the Massage Therapy case with a VibrantHealthFragment.
		case R.id.ll_vibranthelth_navg:
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			iv_Review.setVisibility(View.GONE);
			
			// Hide keyboard, if open
			View varHide = this.getCurrentFocus();
			if (varHide != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(varHide.getWindowToken(), 0);
			}
			
			lnrSearch.setVisibility(View.GONE);
			mLvSearch.setVisibility(View.GONE);
			mAtvSearch.setVisibility(View.GONE);
			mIvSearch.setVisibility(View.GONE);
			mLvSearch.setAdapter(null);
			
			mTvTitle.setText("Vibrant Health");

			if (getSupportFragmentManager().findFragmentById(
					R.id.fragment_container) != null) {
				mFragmentManager.popBackStack(null,
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				
				Fragment fragment = new VibrantHealthFragment(HomeScreenActivity.this);
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.fragment_container, fragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				
			} else {
				
				Fragment fragment = new VibrantHealthFragment(HomeScreenActivity.this);
				mFragmentTransaction = mFragmentManager.beginTransaction();
				mFragmentTransaction.replace(R.id.fragment_container, fragment);
				mFragmentTransaction.addToBackStack(null);
				mFragmentTransaction.commit();
				
			}
			break;

		// Closes the suggestion list and gate before showing the popup, whose items mirror the
		// side menu.
		case R.id.iv_home_more:
			Log.e("iv_home_more", "Menu Icon CLick");
			
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			isHitAllowed = true;
			mLvSearch.setAdapter(null);
			mLvSearch.setVisibility(View.GONE);
			PopupMenu popup = new PopupMenu(this, mIvMore);
			MenuInflater inflater = popup.getMenuInflater();
			inflater.inflate(R.menu.main, popup.getMenu());
			popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						@Override
						public boolean onMenuItemClick(MenuItem item) {
							switch (item.getItemId()) {
							// Unlike the side menu's Vibrant Health entry, this one does not clear
							// the stack. It pushes a DescriptionFragment on top, so Back returns
							// to the previous fragment.
							case R.id.menu_vibrant:
								
								iv_Review.setVisibility(View.GONE);
								
								// Hide keyboard, if open
								View var = HomeScreenActivity.this.getCurrentFocus();
								if (var != null) {
									InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
									imm.hideSoftInputFromWindow(var.getWindowToken(), 0);
								}
								
								lnrSearch.setVisibility(View.GONE);
								mLvSearch.setVisibility(View.GONE);
								mAtvSearch.setVisibility(View.GONE);
								mIvSearch.setVisibility(View.GONE);
								mLvSearch.setAdapter(null);
								
								mTvTitle.setText("Vibrant Health");

								Fragment fragment = new DescriptionFragment(0, 0, "Vibrant Health and Longevity", "", "GetVibrantHealth");
								mFragmentTransaction = mFragmentManager.beginTransaction();
								mFragmentTransaction.replace(R.id.fragment_container, fragment);
								mFragmentTransaction.addToBackStack(null);
								mFragmentTransaction.commit();

								break;

							// Same steps as the side menu's Action case.
							case R.id.menu_action:
								
								iv_Review.setVisibility(View.GONE);
								lnrSearch.setVisibility(View.VISIBLE);
								mLvSearch.setVisibility(View.VISIBLE);
								mAtvSearch.setVisibility(View.VISIBLE);
								mIvSearch.setVisibility(View.VISIBLE);
								mLvSearch.setAdapter(null);
								isHitAllowed = false;
								mAtvSearch.setCursorVisible(true);


								
								selectedType = 3;
								
								mAtvSearch.setText("");
								mAtvSearch.setHint("Like Antibiotic");

								mTvTitle.setText("Action");

								if (getSupportFragmentManager().findFragmentById(
												R.id.fragment_container) != null) {
									mFragmentManager
											.popBackStack(
													null,
													FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								showKeyBoard();

								break;

							// Same steps as the side menu's Disease case.
							case R.id.menu_disease:
								
								iv_Review.setVisibility(View.GONE);
								iv_Review.setVisibility(View.GONE);
								lnrSearch.setVisibility(View.VISIBLE);
								mLvSearch.setVisibility(View.VISIBLE);
								mAtvSearch.setVisibility(View.VISIBLE);
								mIvSearch.setVisibility(View.VISIBLE);
								

								selectedType = 2;
								
								mAtvSearch.setText("");
								mAtvSearch.setHint("Like Headache");

								mTvTitle.setText("Disease");

								if (getSupportFragmentManager().findFragmentById(
												R.id.fragment_container) != null) {
									mFragmentManager
											.popBackStack(
													null,
													FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								
								mLvSearch.setAdapter(null);
								mAtvSearch.setCursorVisible(true);
								isHitAllowed = false;
								showKeyBoard();

								break;

							// Same steps as the side menu's Herb case.
							case R.id.menu_herb:
								
								iv_Review.setVisibility(View.GONE);
								lnrSearch.setVisibility(View.VISIBLE);
								mLvSearch.setVisibility(View.VISIBLE);
								mAtvSearch.setVisibility(View.VISIBLE);
								mIvSearch.setVisibility(View.VISIBLE);
								mLvSearch.setAdapter(null);
								isHitAllowed = false;
								mAtvSearch.setCursorVisible(true);

								
								selectedType = 1;
								
								mAtvSearch.setText("");
								mAtvSearch.setHint("Like Turmeric");

								mTvTitle.setText("Herb");

								if (getSupportFragmentManager()
										.findFragmentById(
												R.id.fragment_container) != null) {
									mFragmentManager
											.popBackStack(
													null,
													FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								showKeyBoard();
								
								break;

							// Same steps as the side menu's Nutrient case.
							case R.id.menu_nutrient:
								
								iv_Review.setVisibility(View.GONE);
								lnrSearch.setVisibility(View.VISIBLE);
								mLvSearch.setVisibility(View.VISIBLE);
								mAtvSearch.setVisibility(View.VISIBLE);
								mIvSearch.setVisibility(View.VISIBLE);
								mLvSearch.setAdapter(null);
								isHitAllowed = false;
								mAtvSearch.setCursorVisible(true);

								
								selectedType = 4;
								
								mAtvSearch.setText("");
								mAtvSearch.setHint("Like Calcium");

								mTvTitle.setText("Nutrient");

								if (getSupportFragmentManager()
										.findFragmentById(
												R.id.fragment_container) != null) {
									mFragmentManager
											.popBackStack(
													null,
													FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								showKeyBoard();
								
								break;

							// Resets the suggestions to an empty array with an adapter of type 0
							// and closes the gate. It then clears the fragments and finishes the
							// activity.
							case R.id.menu_home:
								
								iv_Review.setVisibility(View.GONE);
								mAtvSearch.setText("");
								iv_Review.setVisibility(View.GONE);
								mArrSearchAutoSuggest = new SearchAutoSuggestResult[0];
								CustomSearchAdapter aarSearchAdapter = new CustomSearchAdapter(
										HomeScreenActivity.this, android.R.layout.simple_list_item_1,
										mArrSearchAutoSuggest, 0);
								mLvSearch.setAdapter(aarSearchAdapter);
								isHitAllowed = true;
								hideKeyBoard();
								
								if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
									mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
								}
								
								HomeScreenActivity.this.finish();
								overridePendingTransition(R.anim.left_to_right,R.anim.right_to_left);
								
								break;

							default:
								break;
							}
							// Returning true marks every menu item click as handled, including ids
							// that fall to the default.
							return true;
						}
					});
			popup.show();
			
			break;

		// Tapping the field reopens the gate and the list, so the next edit fetches suggestions
		// again.
		case R.id.et_search:
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			isHitAllowed = false;
			mAtvSearch.setCursorVisible(true);
			mLvSearch.setVisibility(View.VISIBLE);
			break;

		// The top back icon takes the same path as the system Back key.
		case R.id.ib_back:
			
			onBackPressed();

			break;

		// Searches by exact match against the suggestions already loaded. It does not send a new
		// request.
		case R.id.ib_search:
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);
			
			isHitAllowed = true;
			mLvSearch.setAdapter(null);
			mLvSearch.setVisibility(View.GONE);
			
			hideKeyBoard();
			// Blank or whitespace-only input falls to the else branch, which asks for the current
			// category.
			if (!mAtvSearch.getText().toString().trim().equalsIgnoreCase("")) {
				if (Utils.checkWIFI(HomeScreenActivity.this)) {
					
					// With no loaded suggestions, the no-results panel is shown and all fragments
					// are cleared.
					if ((mArrSearchAutoSuggest != null && mArrSearchAutoSuggest.length > 0)) {
						
					
									tracker.setScreenName("HomeScreenActivity");
									tracker.send(new HitBuilders.EventBuilder()
											.setCategory("Search")
											.setAction("Serach Keyword")
											.setLabel("Result Found").build());
									GoogleAnalytics.getInstance(
											HomeScreenActivity.this).getLogger()
											.setLogLevel(Logger.LogLevel.VERBOSE);

									Log.d("GOOGLE Analytics", "GOOGLE Analytics");

									// Compares each suggestion case-insensitively with the trimmed
									// text. With ["Turmeric", "Tulsi"] and input "tulsi", index 0
									// misses and, not being last, shows no toast; index 1 matches
									// and opens it. With input "tur", both miss and the toast
									// appears at index 1.
									for (int i = 0; i < mArrSearchAutoSuggest.length; i++) {
										
										String data = mArrSearchAutoSuggest[i].getRes();
										
										if (data != null
												&& data.equalsIgnoreCase(mAtvSearch
														.getText().toString().trim())) {
											
											System.out.print(data);
											System.out.println(i);
											// Stored so the review button can open reviews for
											// this entry.
											data_id=mArrSearchAutoSuggest[i].getDid().toString();
											if (selectedType == 2|| selectedType == 1) {		
												iv_Review.setVisibility(View.VISIBLE);
												review_title = mArrSearchAutoSuggest[i].getRes().toString();
											} else {
												iv_Review.setVisibility(View.INVISIBLE);
											}
										
											title = mAtvSearch.getText().toString().trim();
											String capitalizedString = title.substring(0,1).toUpperCase() + title.substring(1);
											RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_no_text_home);
											rl.setVisibility(View.INVISIBLE);
											
											
											// The fragment gets the suggestion's own text, so its
											// capitalisation comes from the service rather than
											// from what was typed.
											Fragment fragment = new HerbFragment(mArrSearchAutoSuggest[i].getRes().toString(), selectedType,
													Integer.parseInt(mArrSearchAutoSuggest[i].getDid().toString()));
											
											mAtvSearch.setCursorVisible(false);
									
											isHitAllowed = true;
											mLvSearch.setAdapter(null);
											mFragmentTransaction = mFragmentManager.beginTransaction();
											mFragmentTransaction.replace(R.id.fragment_container, fragment);
											mFragmentTransaction.addToBackStack(null);
											mFragmentTransaction.commit();
											
											// Leaves the for loop at the first match. The switch's
											// own break below still runs.
											break;
											
										} else if (i == mArrSearchAutoSuggest.length - 1) {
											
											// Shown once, when the last suggestion does not match
											// either.
											Toast.makeText(this, "Unable to search", Toast.LENGTH_SHORT).show();
											
										}
										
									}									
									
								
					} else {
						RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_no_text_home);
						rl.setVisibility(View.VISIBLE);
						if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null) {
							mFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
						}
						
					}
					
				} else {
					
					Toast.makeText(HomeScreenActivity.this,
							"No internet connection", Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				// Names the current category in the prompt. A type outside 1–4 leaves it empty,
				// giving "Please enter ".
				String message = "";
				if (selectedType == 1) {
					message = "Herb";
				} else if (selectedType == 2) {
					message = "Disease";
				} else if (selectedType == 3) {
					message = "Action";
				} else if (selectedType == 4) {
					message = "Nutrient";
				}
				Toast.makeText(this, "Please enter " + message,
						Toast.LENGTH_SHORT).show();
			}

			break;

		// Opens reviews for the last chosen entry, using the static data_id and review_title set
		// at selection time.
		case R.id.iv_review:
			hideKeyBoard();
			findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
			findViewById(R.id.web).setVisibility(View.VISIBLE);

			ReviewFragment reviewFragment = new ReviewFragment("GetReviews",
					selectedType, data_id, "Reviews on " + review_title);
			mFragmentTransaction = mFragmentManager.beginTransaction();
			mFragmentTransaction.replace(R.id.fragment_container, reviewFragment);
			mFragmentTransaction.addToBackStack(null);
			mFragmentTransaction.commit();
			mLvSearch.setAdapter(null);
			mLvSearch.setVisibility(View.GONE);
			break;

		default:
			break;
		}

	}

	/**
	 * Closes the menu panel and the list, then pops one fragment. When the container is left
	 * empty, it finishes the activity.
	 */
	@Override
	public void onBackPressed() {
		
		findViewById(R.id.ll_pop_up_menu).setVisibility(View.GONE);
		findViewById(R.id.web).setVisibility(View.VISIBLE);
		
		mLvSearch.setAdapter(null);
		isHitAllowed = true;
		// The pop runs immediately, so the check below sees the container after the pop. For
		// example, with one HerbFragment on the stack it pops, finds null and finishes.
		getSupportFragmentManager().popBackStackImmediate();
		if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
			hideKeyBoard();
			this.finish();
			overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
		}
	}

	/**
	 * Uses the search field's window token, so it closes the keyboard whichever view holds focus.
	 */
	private void hideKeyBoard() {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mAtvSearch.getWindowToken(),
				0);
	}

	/**
	 * Fetches suggestions for one piece of text. It reads the text on the main thread, calls the
	 * web service in the background, and installs the results on the main thread.
	 */
	private class AutoSearchSuggest extends AsyncTask<Void, Void, UserTemplate> {
		// Each task keeps its own text, so queued tasks each send the text they were started for.
		private String mStrSearchText;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Trimmed, so "  turm " is sent as "turm".
			mStrSearchText = mAtvSearch.getText().toString().trim();
		}

		@Override
		protected UserTemplate doInBackground(Void... arg0) {

			UserTemplate mUserTemplateRegister = null;
			WebServiceClient mWebServiceClient = new WebServiceClient(
					HomeScreenActivity.this);

			// selectedType is read when the background work runs, not when the task was created.
			mUserTemplateRegister = mWebServiceClient.getSearchAutoSuggest(
					selectedType + "", mStrSearchText);

			return mUserTemplateRegister;
		}

		@Override
		protected void onPostExecute(UserTemplate resultVal) {
			super.onPostExecute(resultVal);

			try {
				super.onPostExecute(resultVal);
				Log.d("", "-onPostExecute--" + resultVal);

				// A null result leaves the previous suggestions and adapter in place.
				if (resultVal != null) {

					mArrSearchAutoSuggest = resultVal.getSearchAutoSuggestResult();
					Log.d("", "-onPostExecute--" + mArrSearchAutoSuggest);

					// The adapter is built from the same array stored just above, which keeps list
					// positions and array indexes in line for onItemClick.
					CustomSearchAdapter aarSearchAdapter = new CustomSearchAdapter(
							HomeScreenActivity.this,
							android.R.layout.simple_list_item_1,
							mArrSearchAutoSuggest, selectedType);

					mLvSearch.setAdapter(aarSearchAdapter);

				}
			} catch (Exception e) {
				// A failure while applying the result is logged and the list is left as it was.
				e.printStackTrace();
			}

		}
	}

}
