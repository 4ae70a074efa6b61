/*
 * Mutable holder of a LabelName with its ServiceName and Type, all strings and null until set.
 */
package com.cydanor.modal;

public class Labels
{
    private String LabelName;

    private String ServiceName;

    private String Type;

    public String getLabelName ()
    {
        return LabelName;
    }

    public void setLabelName (String LabelName)
    {
        this.LabelName = LabelName;
    }

    @Override
    public String toString()
    {
        // Prints only LabelName; ServiceName and Type are left out.
        return "ClassPojo [LabelName = "+LabelName+"]";
    }

	public String getServiceName() {
		return ServiceName;
	}

	public void setServiceName(String serviceName) {
		ServiceName = serviceName;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}
}
