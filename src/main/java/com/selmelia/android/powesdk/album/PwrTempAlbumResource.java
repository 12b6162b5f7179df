package com.selmelia.android.powesdk.album;

import com.selmelia.android.powesdk.album.entity.PwrImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The album's selection, shared by the album, its preview and the caller.
 */
public class PwrTempAlbumResource {

    /**
     * The pictures picked in the open album session, keyed by imageId in pick order.
     */
    public static Map<String, PwrImageItem> mTempAlbumImageMap = new LinkedHashMap<>();

    /**
     * The pictures handed back when the album was closed with "done"; the caller reads them.
     */
    public static List<PwrImageItem> mSelectedAlbumList = new ArrayList<>();
}
