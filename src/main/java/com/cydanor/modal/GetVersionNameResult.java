/*
 * Holds a VersionCode and a VersionName, both as strings, so comparing codes numerically needs
 * parsing first. For example, as strings "9" sorts after "10".
 */
package com.cydanor.modal;

public class GetVersionNameResult
{
    private String VersionCode;

    private String VersionName;

    public String getVersionCode ()
    {
        return VersionCode;
    }

    public void setVersionCode (String VersionCode)
    {
        this.VersionCode = VersionCode;
    }

    public String getVersionName ()
    {
        return VersionName;
    }

    public void setVersionName (String VersionName)
    {
        this.VersionName = VersionName;
    }
}
