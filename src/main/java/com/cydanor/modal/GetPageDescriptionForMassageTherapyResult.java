/*
 * Mutable holder of one page's Id, Title and Description, all kept as strings and null until set.
 * GetPageDescriptionForVibrantHealthResult has the same shape.
 */
package com.cydanor.modal;

public class GetPageDescriptionForMassageTherapyResult
{
    private String Description;

    private String Id;

    private String Title;

    public String getDescription ()
    {
        return Description;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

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
}
