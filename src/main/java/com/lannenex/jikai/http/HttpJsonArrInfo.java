/*
 * Same envelope as HttpJsonInfo, but the body is a list, for postJsonArray replies. httpCode is a
 * String, so checks compare it with "200" as text.
 */
package com.lannenex.jikai.http;

import java.util.List;

/**
 * Server reply whose body is an array.
 */
public class HttpJsonArrInfo {
    private String httpCode;
    private String promptMessage;
    private List<Object> body;

    public String getHttpCode() {
        return httpCode;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public List<Object> getBody() {
        return body;
    }
}
