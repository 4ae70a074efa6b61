/*
 * Builds a full-width green navigation button from a label and routing data, and on touch swaps
 * the fragment shown in HomeScreenActivity's fragment_container. Touch handling reads and writes
 * static fields of HomeScreenActivity and NewHomeScreenActivity. Those activities must therefore
 * have set their popup, navigation bar, fragment manager and fade-in animation before any button
 * is touched. A press fades the button in. A release picks a fragment from the type string,
 * typeFragmt and the label, then commits it with a back-stack entry.
 */
package com.cydanor.modal;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cydanor.herbpathy.R;
import com.cydanor.view.BodyPartFragment;
import com.cydanor.view.DescriptionFragment;
import com.cydanor.view.EffectiveButtonsFragment;
import com.cydanor.view.EffectiveDetailGridViewFragment;
import com.cydanor.view.GridFragment;
import com.cydanor.view.HomeScreenActivity;
import com.cydanor.view.MateriaMedicaFragment;
import com.cydanor.view.NewHomeScreenActivity;

public class CustomButton extends Button {
Button btn;
private String servicename;
private String strType;
private int typeFragmt,did;
private String title;
/**
 * Static, so all buttons share one value. Each constructor overwrites it, and the release handler
 * sets it back to this button's own text before passing it to the new fragment.
 */
public static String mstrlabelTxt;
	
	public CustomButton(Context context,final String text,final String type,final String methodName,int typeFragmt,int did,String title) {
		super(context);
		mstrlabelTxt=text;
		this.typeFragmt=typeFragmt;
		this.did = did;	
		this.title = title;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		this.setLayoutParams(params);
		// The label is shown upper-cased, but the routing below tests the original text, mostly
		// ignoring case.
		this.setText(text.toUpperCase());
		this.setTextSize(18);
		this.setGravity(Gravity.CENTER);
		this.setPadding(10, 10, 10, 10);
		this.setBackgroundResource(R.drawable.green_btn);
		this.setTextColor(Color.WHITE); 
		
	
		this.setOnTouchListener(new OnTouchListener(){
	    	public boolean onTouch(View v, MotionEvent event) {
	    			// Runs for every touch event, moves and cancels included, before the action is
	    			// examined.
	    			HomeScreenActivity.llPopUp.setVisibility(View.GONE);
	    			HomeScreenActivity.rlNavg.setVisibility(View.VISIBLE);
	    			final int action  = MotionEventCompat.getActionMasked(event);
	    			switch(action){
	    			case MotionEvent.ACTION_DOWN:
	    				 v.startAnimation(NewHomeScreenActivity.animationFadeIn);
	                     NewHomeScreenActivity.animationFadeIn.setDuration(1000);
	    				break;

	    			 case MotionEvent.ACTION_UP :
	    				servicename=methodName;
	    				mstrlabelTxt = text;
	    				 // A transaction is begun on every release. If type is none of
	    				 // threebuttons, grid or staticdata, nothing is replaced, but the empty
	    				 // transaction is still added to the back stack and committed.
	    				 HomeScreenActivity.mFragmentTransaction = HomeScreenActivity.mFragmentManager.beginTransaction();
	     		    	 // Materia Medica opens MateriaMedicaFragment for any typeFragmt. With
	     		    	 // typeFragmt 2, Body Part (s) opens BodyPartFragment, and every other
	     		    	 // label opens EffectiveButtonsFragment.
	     		    	 if(type.equals("threebuttons"))
	     		    	 {
	     		    		if(text.equalsIgnoreCase("Materia Medica")){
	     		    			HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new MateriaMedicaFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    			
	     		    		}
	     		    		else{
	     		    			if(CustomButton.this.typeFragmt==2)
	     		    				{
	     		    					if(text.equalsIgnoreCase("Body Part (s)")){
	     		    						HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new BodyPartFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    					}
	     		    					else{
	     		    						HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new EffectiveButtonsFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    					}
	     		    				}
	     		    			else
	     		    				HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new EffectiveButtonsFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    		}
			                
		                }
	     		    	 
	     		    	if(type.equals("grid")){
	     		    		// For typeFragmt 3 or 4 the label picks the code: Effective gives EA,
	     		    		// Highly Effective gives HEA, and both Most Effective and Super
	     		    		// Effective give MEA. For example, Super Effective with typeFragmt 4
	     		    		// opens the detail grid with MEA. Any other label keeps strType from
	     		    		// the previous release, which is null on the first.
	     		    		if(CustomButton.this.typeFragmt==3 || CustomButton.this.typeFragmt==4){
	     		    			if(text.equalsIgnoreCase("Effective"))
				                {
				                	 strType = "EA";
				                }
				                if(text.equalsIgnoreCase("Highly Effective"))
				                {
				                	 strType = "HEA";
				                }
				                if(text.equalsIgnoreCase("Most Effective"))
				                {
				                	 strType = "MEA";
					                	
					             }
				                if(text.equalsIgnoreCase("Super Effective"))
					            {
				                	strType = "MEA";
					                	
					            }
				                HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new EffectiveDetailGridViewFragment(CustomButton.this.typeFragmt,did,title,text,servicename,strType));
						     	     		    		}
	     		    		else{
	     		    			// With typeFragmt 1, only the label Nutrients opens the detail
	     		    			// grid, always with EA. Other labels, and all other typeFragmt
	     		    			// values, open GridFragment.
	     		    			if(CustomButton.this.typeFragmt ==1){
	     		    				if(text.equalsIgnoreCase("Nutrients")){
	     		    					strType = "EA";
	     		    					if(text.equalsIgnoreCase("Effective")) {
					                	 strType = "EA";

	     		    					}
	     		    					if(text.equalsIgnoreCase("Highly Effective")) {
					                	strType = "HEA";
	     		    					}
	     		    					if(text.equalsIgnoreCase("Most Effective")) {
					                	 strType = "MEA";
	     		    					}

	     		    					HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new EffectiveDetailGridViewFragment(CustomButton.this.typeFragmt,did,title, text,servicename,strType));

	     		    				}
	     		    				else {
	     		    					HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new GridFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    				}

	     		    			}
	     		    			
	     		    			else
	     		    			HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new GridFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    		}
	     		    		}
	     		    	if(type.equals("staticdata")){
	     		    		HomeScreenActivity.mFragmentTransaction.replace(R.id.fragment_container,new DescriptionFragment(CustomButton.this.typeFragmt,did,title,mstrlabelTxt,servicename));
	     		    	}
	     		    	// The back-stack entry lets Back return to the fragment that was replaced.
	     		    	HomeScreenActivity.mFragmentTransaction.addToBackStack(null);
	     		    	HomeScreenActivity.mFragmentTransaction.commit();
	
	    							// The release case has no break and falls into this empty
	    							// default, so nothing else runs.
	    							default:
	    			}
	    			

	    		// Returning false leaves the event unconsumed, so the Button still handles it as
	    		// usual, including its pressed state and any click listener.
	    		return false;
	    	}
	    });
	}
}
