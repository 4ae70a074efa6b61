/*
 * Mutable holder of a Name, a Dated value and the Reviews text, all plain strings. Dated is stored
 * exactly as given, with no date parsing.
 */
package com.cydanor.modal;

public class GetReviewsResult
{
    private String Name;

    private String Dated;

    private String Reviews;

    public String getName ()
    {
        return Name;
    }

    public void setName (String Name)
    {
        this.Name = Name;
    }

    public String getDated ()
    {
        return Dated;
    }

    public void setDated (String Dated)
    {
        this.Dated = Dated;
    }

    public String getReviews ()
    {
        return Reviews;
    }

    public void setReviews (String Reviews)
    {
        this.Reviews = Reviews;
    }
}
