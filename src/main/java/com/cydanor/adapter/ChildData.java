/*
 * Holds one review entry (the review text, the reviewer's name and a date string). Both review
 * adapters call toString on each value and render it with Html.fromHtml, so all three must be set
 * before the entry is shown.
 */
package com.cydanor.adapter;

public class ChildData {
	
	private String Child_Review;
	private String Child_Review_User_Name;
	private String Child_Review_User_date;
	
	public String getChild_Review_User_Name() {
		return Child_Review_User_Name;
	}

	public void setChild_Review_User_Name(String Child_Review_User_Name) {
		this.Child_Review_User_Name= Child_Review_User_Name;
	}
	public String getChild_Review_User_date() {
		return Child_Review_User_date;
	}

	public void setChild_Review_User_date(String string) {
		this.Child_Review_User_date= string;
	}
	public String getChild_Review() {
		return Child_Review;
	}

	public void setChild_Review(String child) {
		this.Child_Review =child;
	}

}
