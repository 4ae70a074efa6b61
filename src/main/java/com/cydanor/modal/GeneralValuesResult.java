/*
 * Holds an array of GetHerbGeneralValues records and an array of Labels, each stored and returned
 * by reference.
 */
package com.cydanor.modal;

public class GeneralValuesResult
{
	private GetHerbGeneralValues[] GetHerbGeneralValues;

	private Labels[] labels;
	
    public Labels[] getLabels() {
		return labels;
	}

	public void setLabels(Labels[] labels) {
		this.labels = labels;
	}

	public GetHerbGeneralValues [] getGetHerbGeneralValues ()
    {
        return GetHerbGeneralValues;
    }

    public void setGetHerbGeneralValues (GetHerbGeneralValues [] GetHerbGeneralValues)
    {
        this.GetHerbGeneralValues = GetHerbGeneralValues;
    }

    @Override
    public String toString()
    {
        // Java arrays do not override toString, so this prints each array's type and hash, not its
        // elements.
        return "ClassPojo [labels = "+labels+", GetHerbGeneralValues = "+GetHerbGeneralValues+"]";
    }
}
