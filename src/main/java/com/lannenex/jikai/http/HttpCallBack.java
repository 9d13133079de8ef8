package com.lannenex.jikai.http;

/**
 * Result of a request made through HttpManager. HttpManager shows the error toasts itself, so the
 * default bodies do nothing. Callbacks may arrive off the main thread (downloads).
 */
public abstract class HttpCallBack {

    /**
     * @param result the response body (a Gson tree: map, list, number or string), or the saved
     *               file path for a download
     */
    public abstract void onSuccess(Object result);

    /**
     * The server answered with an error code or unreadable data.
     */
    public void onError(String msg) {
    }

    /**
     * The request failed (network, timeout, I/O).
     */
    public void onFailure(String msg) {
    }

    /**
     * Progress of a transfer in bytes.
     */
    public void onLoading(long total, long current, boolean isUploading) {
    }
}
