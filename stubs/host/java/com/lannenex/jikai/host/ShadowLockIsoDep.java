// Device stand-in for the NFC lock: the phone's IsoDep under Robolectric, handing each command to the placed Lock.
package com.lannenex.jikai.host;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

import java.io.IOException;

/**
 * IsoDep of a tag from {@link Lock#tag()}: each transceive goes to the Lock placed with the tag's
 * id ({@link Lock#place}); none there is a lost tag. Name it in {@code @Config(shadows = ...)}.
 */
@Implements(IsoDep.class)
public class ShadowLockIsoDep extends ShadowIsoDep {

    private Tag tag;

    @Override
    @Implementation
    protected void __constructor__(Tag tag) {
        this.tag = tag;
    }

    @Override
    @Implementation
    protected byte[] transceive(byte[] data) throws IOException {
        Lock lock = tag == null ? null : Lock.placed(tag.getId());
        if (lock == null) throw new TagLostException("Tag was lost.");
        return lock.transceive(data);
    }
}
