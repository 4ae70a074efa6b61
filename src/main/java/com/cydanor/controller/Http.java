/*
 * Names the HTTP status codes 200, 201, 401, 403, 404, 409 and 500 as int constants for comparing
 * response codes by name.
 */
package com.cydanor.controller;

public class Http {

    public static final int OK_200 = 200;
    public static final int OK_201 = 201;
    public static final int AUTH_ERROR = 401;
    public static final int SERVER_ERROR = 500;
    public static final int EXPIRED = 403;
    public static final int ALREADY_EXIST = 409;
    public static final int NOT_FOUND = 404;
}
