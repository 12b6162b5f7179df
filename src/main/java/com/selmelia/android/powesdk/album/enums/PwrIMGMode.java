package com.selmelia.android.powesdk.album.enums;

/**
 * Editing modes for an image; NONE sits beside the three tools.
 */
public enum PwrIMGMode {
    NONE,
    DOODLE, //涂鸦
    MOSAIC, //马赛克
    CLIP //裁剪
}
