/*
 * Pairs a did with a Res string. Both are set by the only constructor and can be changed through
 * setters, and toString prints both.
 */
package com.cydanor.modal;

public class SearchAutoSuggestResult
{
    private String did;
    

    private String Res;
    
    public SearchAutoSuggestResult(String did,String res){
    	this.did=did;
    	this.Res=res;
    }

    public String getDid ()
    {
        return did;
    }

    public void setDid (String did)
    {
        this.did = did;
    }

    public String getRes ()
    {
        return Res;
    }

    public void setRes (String Res)
    {
        this.Res = Res;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [did = "+did+", Res = "+Res+"]";
    }
}
