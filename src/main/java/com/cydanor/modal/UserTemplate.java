/*
 * Holds nine arrays of result objects, one per field, each reached through its own getter and
 * setter. Nothing is computed: every field starts as null, and a getter returns null until its
 * setter has run. toString reports only one of the nine arrays.
 */
package com.cydanor.modal;

public class UserTemplate {


    /**
     * Each field has the same name as its element type, and the accessors below write those types
     * out with their full package name.
     */
    private GetPageDescriptionForVibrantHealthResult[] GetPageDescriptionForVibrantHealthResult;

    private SubmitReviewsResult[] SubmitReviewsResult;

    private GetReviewsResult[] GetReviewsResult;

    private SearchAutoSuggestResult[] SearchAutoSuggestResult;

    private GeneralValuesResult[] GeneralValuesResult;

    private GetVersionNameResult[] GetVersionNameResult;

    private GetListForVibrantHealthIndexResult[] GetListForVibrantHealthIndexResult;

    private GetListForMassageTherapyIndexResult[] GetListForMassageTherapyIndexResult;

    private GetPageDescriptionForMassageTherapyResult[] GetPageDescriptionForMassageTherapyResult;

    /**
     * Creating an instance sets nothing, so all nine arrays stay null until they are set.
     */
    public UserTemplate(){}

    /**
     * Returns the stored array itself, so a caller that changes its elements changes what this
     * object holds.
     */
    public com.cydanor.modal.GetPageDescriptionForVibrantHealthResult[] getGetPageDescriptionForVibrantHealthResult() {
        return GetPageDescriptionForVibrantHealthResult;
    }

    /**
     * Like every setter here, this keeps the caller's array itself rather than a copy. Later
     * writes into that array show through the getter, and passing null clears the field.
     */
    public void setGetPageDescriptionForVibrantHealthResult(com.cydanor.modal.GetPageDescriptionForVibrantHealthResult[] getPageDescriptionForVibrantHealthResult) {
        GetPageDescriptionForVibrantHealthResult = getPageDescriptionForVibrantHealthResult;
    }

    public com.cydanor.modal.SubmitReviewsResult[] getSubmitReviewsResult() {
        return SubmitReviewsResult;
    }

    public void setSubmitReviewsResult(com.cydanor.modal.SubmitReviewsResult[] submitReviewsResult) {
        SubmitReviewsResult = submitReviewsResult;
    }

    public com.cydanor.modal.GetReviewsResult[] getGetReviewsResult() {
        return GetReviewsResult;
    }

    public void setGetReviewsResult(com.cydanor.modal.GetReviewsResult[] getReviewsResult) {
        GetReviewsResult = getReviewsResult;
    }

    @Override
    public String toString() {
        // Joining an array into a string gives its type and hash code, not its items, so even a
        // filled array prints no contents; the other eight arrays are left out entirely.
        return "ClassPojo [GetReviewsResult = " + GetReviewsResult + "]";
    }

    public com.cydanor.modal.SearchAutoSuggestResult[] getSearchAutoSuggestResult() {
        return SearchAutoSuggestResult;
    }

    public void setSearchAutoSuggestResult(com.cydanor.modal.SearchAutoSuggestResult[] searchAutoSuggestResult) {
        SearchAutoSuggestResult = searchAutoSuggestResult;
    }

    public com.cydanor.modal.GeneralValuesResult[] getGeneralValuesResult() {
        return GeneralValuesResult;
    }

    public void setGeneralValuesResult(com.cydanor.modal.GeneralValuesResult[] generalValuesResult) {
        GeneralValuesResult = generalValuesResult;
    }

    public com.cydanor.modal.GetVersionNameResult[] getGetVersionNameResult() {
        return GetVersionNameResult;
    }

    public void setGetVersionNameResult(com.cydanor.modal.GetVersionNameResult[] getVersionNameResult) {
        GetVersionNameResult = getVersionNameResult;
    }

    public com.cydanor.modal.GetListForVibrantHealthIndexResult[] getGetListForVibrantHealthIndexResult() {
        return GetListForVibrantHealthIndexResult;
    }

    public void setGetListForVibrantHealthIndexResult(com.cydanor.modal.GetListForVibrantHealthIndexResult[] getListForVibrantHealthIndexResult) {
        GetListForVibrantHealthIndexResult = getListForVibrantHealthIndexResult;
    }

    public com.cydanor.modal.GetListForMassageTherapyIndexResult[] getGetListForMassageTherapyIndexResult() {
        return GetListForMassageTherapyIndexResult;
    }

    public void setGetListForMassageTherapyIndexResult(com.cydanor.modal.GetListForMassageTherapyIndexResult[] getListForMassageTherapyIndexResult) {
        GetListForMassageTherapyIndexResult = getListForMassageTherapyIndexResult;
    }

    public com.cydanor.modal.GetPageDescriptionForMassageTherapyResult[] getGetPageDescriptionForMassageTherapyResult() {
        return GetPageDescriptionForMassageTherapyResult;
    }

    public void setGetPageDescriptionForMassageTherapyResult(com.cydanor.modal.GetPageDescriptionForMassageTherapyResult[] getPageDescriptionForMassageTherapyResult) {
        GetPageDescriptionForMassageTherapyResult = getPageDescriptionForMassageTherapyResult;
    }

}
