/*
 * Holds three arrays, WhatsNewDataList, WhatsNewPageList and PageList, each set and returned by
 * reference. Changing a returned array therefore changes this object's data. Each field shares its
 * name with its element type, which Java tells apart by context, and an array that is never set is
 * null.
 */
package com.cydanor.modal;

public class GetListForMassageTherapyIndexResult
{
    private WhatsNewDataList[] WhatsNewDataList;

    private WhatsNewPageList[] WhatsNewPageList;

    private PageList[] PageList;

    public WhatsNewDataList[] getWhatsNewDataList ()
    {
        return WhatsNewDataList;
    }

    public void setWhatsNewDataList (WhatsNewDataList[] WhatsNewDataList)
    {
        this.WhatsNewDataList = WhatsNewDataList;
    }

    public WhatsNewPageList[] getWhatsNewPageList ()
    {
        return WhatsNewPageList;
    }

    public void setWhatsNewPageList (WhatsNewPageList[] WhatsNewPageList)
    {
        this.WhatsNewPageList = WhatsNewPageList;
    }

    public PageList[] getPageList ()
    {
        return PageList;
    }

    public void setPageList (PageList[] PageList)
    {
        this.PageList = PageList;
    }

    
}
