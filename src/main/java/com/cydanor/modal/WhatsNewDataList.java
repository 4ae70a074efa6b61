/*
 * Carries four text values, a page id, an id, a title and a date, through plain getters and
 * setters with no parsing or checks, so each stays null until set.
 */
package com.cydanor.modal;

public class WhatsNewDataList 
{
  private String PageId;
  private String Id;
  private String Title;
  private String Dated;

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
