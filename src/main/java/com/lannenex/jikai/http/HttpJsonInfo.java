package com.lannenex.jikai.http;

/**
 * Server reply: httpCode "200" ok, "300" login expired, else promptMessage is the error.
 */
public class HttpJsonInfo {
    private String httpCode;
    private String promptMessage;
    private Object body;

    public String getHttpCode() {
        return httpCode;
    }

    public String getPromptMessage() {
        return promptMessage;
    }

    public Object getBody() {
        return body;
    }
}
