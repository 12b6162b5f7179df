/*
 * Holds one album bucket: its name, id and image items.
 */
package com.selmelia.android.powesdk.album.entity;

import java.util.List;

public class PwrImageBucket {

    public String bucketName;
    public String bucketId;
    public List<PwrImageItem> imageList;

}
