package com.cydanor.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydanor.herbpathy.R;

public class NewHomeScreenFragment extends Fragment {
	
	private static final String TAG = "TestFragment";

	public static final String ARG_COLOR = "color";
	public static final String ARG_NAME = "name";
	private String color;
	private String name;

	/**
	 * Color and name go into the arguments bundle, so both survive system recreation.
	 */
	public static NewHomeScreenFragment newInstance(String name, String color) {
		NewHomeScreenFragment fragment = new NewHomeScreenFragment();
		Bundle args = new Bundle();
		args.putString(ARG_COLOR, color);
		args.putString(ARG_NAME, name);
		fragment.setArguments(args);
		fragment.setName(name);
		return fragment;
    }

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A fragment recreated by the system gets its name back from the arguments.
		if (name == null) name = getArguments().getString(ARG_NAME);
		Log.d(TAG, this.name + ": onCreateView");
		View v = inflater.inflate(R.layout.frag_new_home_screen, container, false);
		return v;
	}

	public void setName(String name){
            this.name = name;
    }

    public String getName(){
        return this.name;
    }
}
