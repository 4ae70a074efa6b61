/*
 * Mutable holder of a Status string and a Description string, both null until set through their
 * setters.
 */
package com.cydanor.modal;

public class SubmitReviewsResult
{
    private String Status;

    private String Description;

    public String getStatus ()
    {
        return Status;
    }

    public String getDescription ()
    {
        return Description;
    }

    public void setDescription (String Description)
    {
        this.Description = Description;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }
}
