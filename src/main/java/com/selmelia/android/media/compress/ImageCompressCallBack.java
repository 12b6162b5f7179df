package com.selmelia.android.media.compress;

import java.util.ArrayList;

/**
 * Results of LubanCompressUtils: one path, a list of paths, or a failure text.
 */
public interface ImageCompressCallBack {

    void onSucceed(String path);

    void onFailure(String msg);

    void onListSucceed(ArrayList<String> list);
}
