/*
 * Decodes a bitmap from the app's assets. A null uri, an empty path or an asset that cannot be
 * opened gives null, and the stream is closed after decoding.
 */
package com.selmelia.android.powesdk.album.decoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an "asset:" uri, whose path names a file in the app's assets.
 */
public class PwrIMGAssetFileDecoder extends PwrIMGDecoder {

    private Context mContext;

    public PwrIMGAssetFileDecoder(Context context, Uri uri) {
        super(uri);
        mContext = context;
    }

    @Override
    public Bitmap decode(BitmapFactory.Options options) {
        Uri uri = getUri();
        if (uri == null) {
            return null;
        }
        String path = uri.getPath();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        path = path.substring(1);
        try (InputStream in = mContext.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }
}
