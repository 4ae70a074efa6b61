/*
 * Mutable holder of one grid entry's Id, Title, Gen_Type, User_Interaction and E_Status, all
 * strings.
 */
package com.cydanor.modal;

public class GridClickModal {
	private String Id;

    private String Title;

    private String Gen_Type;

    private String User_Interaction;

    private String E_Status;

    public String getId ()
    {
        return Id;
    }

    public void setId (String Id)
    {
        this.Id = Id;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getGen_Type ()
    {
        return Gen_Type;
    }

    public void setGen_Type (String Gen_Type)
    {
        this.Gen_Type = Gen_Type;
    }

    public String getUser_Interaction ()
    {
        return User_Interaction;
    }

    public void setUser_Interaction (String User_Interaction)
    {
        this.User_Interaction = User_Interaction;
    }

    public String getE_Status ()
    {
        return E_Status;
    }

    public void setE_Status (String E_Status)
    {
        this.E_Status = E_Status;
    }
    
    /**
     * Arguments follow the order Id, Title, Gen_Type, User_Interaction, E_Status. E_Status goes
     * through its setter and the rest are assigned directly, which gives the same result because
     * the setter only assigns. Nothing is validated, so null arguments are stored as null.
     */
    public GridClickModal(String Id, String Title, String Gen_Type,String User_Interaction,String E_Status){
    	this.Id=Id;
    	this.Title=Title;
    	this.Gen_Type=Gen_Type;
    	this.setE_Status(E_Status);
    	this.User_Interaction=User_Interaction;
    }
}
