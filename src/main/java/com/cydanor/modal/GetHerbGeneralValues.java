/*
 * Mutable holder of one herb's descriptive text fields: Herb_Id, Title, parts used, taste and
 * several name variants. Every field is a String, Herb_Id included, so numeric use needs parsing.
 * Any field that is never set stays null.
 */
package com.cydanor.modal;

public class GetHerbGeneralValues
{
    private String Parts_Used;

    private String M_Name;

    private String G_Name;

    private String Taste;

    private String Herb_Id;

    private String Title;

    private String H_Name;

    private String E_Name;
    
    private String HomeopathicName;
    
    /**
     * HomeopathicName and ChineseName have the only camel-case accessors here; the other accessors
     * keep the underscore field names, as in getParts_Used.
     */
    public String getHomeopathicName() {
		return HomeopathicName;
	}

	public void setHomeopathicName(String homeopathicName) {
		HomeopathicName = homeopathicName;
	}
    
	public String getChineseName() {
		return ChineseName;
	}

	public void setChineseName(String chineseName) {
		ChineseName = chineseName;
	}

	/**
	 * Declared after its accessors, which Java allows because methods may use fields declared
	 * later in the class.
	 */
	private String ChineseName;

    public String getParts_Used ()
    {
        return Parts_Used;
    }

    public void setParts_Used (String Parts_Used)
    {
        this.Parts_Used = Parts_Used;
    }

    public String getM_Name ()
    {
        return M_Name;
    }

    public void setM_Name (String M_Name)
    {
        this.M_Name = M_Name;
    }

    public String getG_Name ()
    {
        return G_Name;
    }

    public void setG_Name (String G_Name)
    {
        this.G_Name = G_Name;
    }

    public String getTaste ()
    {
        return Taste;
    }

    public void setTaste (String Taste)
    {
        this.Taste = Taste;
    }

    public String getHerb_Id ()
    {
        return Herb_Id;
    }

    public void setHerb_Id (String Herb_Id)
    {
        this.Herb_Id = Herb_Id;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getH_Name ()
    {
        return H_Name;
    }

    public void setH_Name (String H_Name)
    {
        this.H_Name = H_Name;
    }

    public String getE_Name ()
    {
        return E_Name;
    }

    public void setE_Name (String E_Name)
    {
        this.E_Name = E_Name;
    }

    @Override
    public String toString()
    {
        // Lists the eight fields declared first and leaves out HomeopathicName and ChineseName, so
        // those two never appear in this text.
        return "ClassPojo [Parts_Used = "+Parts_Used+", M_Name = "+M_Name+", G_Name = "+G_Name+", Taste = "+Taste+", Herb_Id = "+Herb_Id+", Title = "+Title+", H_Name = "+H_Name+", E_Name = "+E_Name+"]";
    }
}
