/*
 * Builds END_POINT, the service base address, by appending the service path to HOST.
 */
package com.cydanor.controller;

public final class Urls {

    private static final String HOST = "http://svc.service-host.example";

    private static final String LIVE_HOST = "http://svc.service-host.example";
    public static String END_POINT = (HOST + "/Service1.svc").trim();
}
