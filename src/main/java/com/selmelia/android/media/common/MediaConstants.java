package com.selmelia.android.media.common;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * State handed between the media screens.
 */
public class MediaConstants {

    /**
     * The picture list that PreviewActivity shows, held weakly; the screen that opens the preview
     * keeps the list itself.
     */
    public static WeakReference<ArrayList<String>> picList;
}
