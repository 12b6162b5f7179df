/*
 * Decodes the local file that the uri's path names, passing options to BitmapFactory. A null uri,
 * an empty path or a missing file gives null.
 */
package com.selmelia.android.powesdk.album.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

/**
 * Reads a "file:" uri.
 */
public class PwrIMGFileDecoder extends PwrIMGDecoder {

    public PwrIMGFileDecoder(Uri uri) {
        super(uri);
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
