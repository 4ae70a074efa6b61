package com.cydanor.dataBean;

/**
 * Pairs a title with an int id. Values are stored exactly as given, with no checks.
 */
public class GridDataBean {
	
	private String Title;
	private int Id;
	
	public GridDataBean(String Title, int Id) {
		this.Title=Title;
		this.Id=Id;
	}

	public String getTitle() {
		return Title;
	}

	public int getId() {
		return Id;
	}

}
