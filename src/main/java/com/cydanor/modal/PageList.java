/*
 * Mutable holder of one list entry with Id, PageId, Title and Dated, all strings. Id and PageId
 * are separate fields, and Dated is kept as text with no date parsing.
 */
package com.cydanor.modal;

public class PageList
{
    private String Dated;

    private String PageId;

    private String Id;

    private String Title;

    public String getDated ()
    {
        return Dated;
    }

    public void setDated (String Dated)
    {
        this.Dated = Dated;
    }

    public String getPageId ()
    {
        return PageId;
    }

    public void setPageId (String PageId)
    {
        this.PageId = PageId;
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
