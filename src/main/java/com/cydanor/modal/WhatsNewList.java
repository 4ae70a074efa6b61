/*
 * Holds the same four text values as the other what's-new holders in a different order; each
 * accessor only stores or returns its string, and a field stays null until set.
 */
package com.cydanor.modal;

public class WhatsNewList 
{
  private String Dated;
  private String PageId;
  private String Title;
  private String Id;
  
  
  public String getDated() {
	return Dated;
}
public void setDated(String dated) {
	Dated = dated;
}
public String getPageId() {
	return PageId;
}
public void setPageId(String pageId) {
	PageId = pageId;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}
public String getId() {
	return Id;
}
public void setId(String id) {
	Id = id;
}

}
