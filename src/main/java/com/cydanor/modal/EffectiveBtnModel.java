/*
 * Mutable holder of a heading name and a status, both kept as strings and set by the constructor
 * or the setters.
 */
package com.cydanor.modal;

public class EffectiveBtnModel {
	String HeadName,HeadStatus;

	public String getHeadName() {
		return HeadName;
	}

	public void setHeadName(String headName) {
		HeadName = headName;
	}

	public String getHeadStatus() {
		return HeadStatus;
	}

	public void setHeadStatus(String headStatus) {
		HeadStatus = headStatus;
	}

	public EffectiveBtnModel(String HeadName, String HeadStatus){
		this.HeadName=HeadName;
		this.HeadStatus=HeadStatus;
	}
	
	
}
