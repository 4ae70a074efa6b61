/*
 * Plain holder for a date, a page id, an id and a title as strings; nothing is parsed or
 * validated, so the date is kept exactly as it was given.
 */
package com.cydanor.modal;

public class WhatsNewPageList 
{
  private String Dated;
  private String PageId;
  private String Id;
  private String Title;
  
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
public String getId() {
	return Id;
}
public void setId(String id) {
	Id = id;
}
public String getTitle() {
	return Title;
}
public void setTitle(String title) {
	Title = title;
}

}
