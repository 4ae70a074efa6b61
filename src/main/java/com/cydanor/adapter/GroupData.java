/*
 * Pairs a header string with its list of ChildData reviews; ExpandableListAdapter shows the header
 * as a group row and each list element as a child row.
 */
package com.cydanor.adapter;

import java.util.ArrayList;

public class GroupData {
	
	private String Header;
	  
	private ArrayList<ChildData> ChildItems;
	 
	public String getHeader() {
		return Header;
	}

	public void setHeader(String header) {
		this.Header = header;
	}

	public ArrayList<ChildData> getChildItems(){
		return ChildItems;
	}
	
	public void setChildItems(ArrayList<ChildData> list){
		this.ChildItems = list;
	} 
	
}
