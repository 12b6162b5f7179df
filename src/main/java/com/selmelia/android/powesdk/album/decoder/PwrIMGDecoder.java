package com.selmelia.android.powesdk.album.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

/**
 * Reads the picture that a uri names; the editor decodes through it twice, first for the bounds.
 */
public abstract class PwrIMGDecoder {

    private Uri uri;

    public PwrIMGDecoder(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public Bitmap decode() {
        return decode(null);
    }

    /**
     * The decoded picture, or null (always null while options.inJustDecodeBounds is set).
     */
    public abstract Bitmap decode(BitmapFactory.Options options);
}
