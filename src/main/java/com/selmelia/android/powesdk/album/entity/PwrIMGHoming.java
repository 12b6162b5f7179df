/*
 * A mutable holder for x, y, scale and rotation. set overwrites all four at once so an instance
 * can be reused, and toString prints them.
 */
package com.selmelia.android.powesdk.album.entity;

/**
 * A position, scale and rotation that the editor's picture is animated to.
 */
public class PwrIMGHoming {

    public float x, y;
    public float scale;
    public float rotate;

    public PwrIMGHoming(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    public void set(float x, float y, float scale, float rotate) {
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotate = rotate;
    }

    @Override
    public String toString() {
        return "PwrIMGHoming{x=" + x + ", y=" + y + ", scale=" + scale + ", rotate=" + rotate + '}';
    }
}
