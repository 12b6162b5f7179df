package com.selmelia.android.media.seletion;

/**
 * A picture path with its index in the list that shows it.
 */
public class MediaNode {

    private int index;
    private String path;

    public MediaNode(int index, String path) {
        this.index = index;
        this.path = path;
    }

    public int getIndex() {
        return index;
    }

    public String getPath() {
        return path;
    }
}
