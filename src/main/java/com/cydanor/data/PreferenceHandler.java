/*
 * Static helpers that read and write string and boolean values in one private SharedPreferences
 * file named PREF_NAME. Every call looks the file up again through the Context it is given. Writes
 * use commit(), which saves synchronously on the calling thread; its success result is not passed
 * back to the caller.
 */
package com.cydanor.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class PreferenceHandler {

	public static final int MODE=Activity.MODE_PRIVATE;
	public static final String PREF_NAME="HERBPATHY";
	
	public static final String DONOT_SHOW_DIALOG = "donot_show_dialog";
	
	private Context _context;
	
	public PreferenceHandler(Context c){
		_context=c;
	}

	public static void writeString(Context context,String key,String value){
		getEditor(context).putString(key, value).commit();
	}
	
	public static String readString(Context context,String key,String defValue){
		return getPreferences(context).getString(key, defValue);
	}
	
	public static void writeBoolean(Context context,String key,boolean value){
		getEditor(context).putBoolean(key, value).commit();
	}
	
	/**
	 * Returns defValue when the key is absent; a key stored with another type throws
	 * ClassCastException.
	 */
	public static boolean readBoolean(Context context,String key,boolean defValue){
		return getPreferences(context).getBoolean(key, defValue);
	}
	
	public static SharedPreferences getPreferences(Context context){
		return context.getSharedPreferences(PREF_NAME, MODE);
	}

	public static Editor getEditor(Context context){
		return getPreferences(context).edit();
	}

}
