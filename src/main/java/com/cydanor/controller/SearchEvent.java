/*
 * Event object reporting an auto-suggest search outcome: a type of SUCCESS, CONNECTION_ERROR or
 * ERROR, plus the result array when built with the two-argument constructor; the one-argument
 * constructor leaves that array null.
 */
package com.cydanor.controller;

import com.cydanor.modal.SearchAutoSuggestResult;

public class SearchEvent {
    private EventType type;
    private SearchAutoSuggestResult[] searchList;

    public SearchEvent(EventType type) {
        this.type = type;
    }


    public SearchEvent(EventType event, SearchAutoSuggestResult[] searchList) {
        this.searchList=searchList;
        this.type=event;
    }

    public EventType getEventType() {
        return type;
    }

    public SearchAutoSuggestResult[] getSearchList(){
    return searchList;}
    public enum EventType {
        SUCCESS, CONNECTION_ERROR,ERROR
    }
}
