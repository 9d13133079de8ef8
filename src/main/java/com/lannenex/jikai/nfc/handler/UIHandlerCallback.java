package com.lannenex.jikai.nfc.handler;

import android.os.Bundle;

/**
 * Receives the results the NFC worker sends through BaseHandler, on the main thread.
 */
public interface UIHandlerCallback {
    /**
     * @param bundle keys "tag", the tag value itself (the message) and "type" (result code)
     */
    void callback(Bundle bundle);
}
