/*
 * Mutable holder that pairs a heading name with an integer status, both set by the constructor and
 * changeable through setters.
 */
package com.cydanor.dataBean;

public class MateriaMedicaData {
	
	private String HeadName;
	private int HeadStatus;
	
	public MateriaMedicaData(String HeadName, int HeadStatus) {
		this.HeadName=HeadName;
		this.HeadStatus=HeadStatus;
	}

	public String getHeadName() {
		return HeadName;
	}

	public void setHeadName(String headName) {
		HeadName = headName;
	}

	public int getHeadStatus() {
		return HeadStatus;
	}

	public void setHeadStatus(int headStatus) {
		HeadStatus = headStatus;
	}
	
	

}
