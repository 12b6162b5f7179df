/*
 * Exposes a view's position, pivot, per-axis scale, rotation and size, plus one overall scale
 * value that can be set outright or changed by a difference.
 */
package com.selmelia.android.powesdk.album.sticker;

public interface PwrIMGViewPortrait {

    void setX(float x);

    void setY(float y);

    float getX();

    float getY();

    float getPivotX();

    float getPivotY();

    float getScaleX();

    float getScaleY();

    void setScaleX(float scaleX);

    void setScaleY(float scaleY);

    float getRotation();

    void setRotation(float r);

    int getWidth();

    int getHeight();

    float getScale();

    void setScale(float newScale);

    void addScale(float diffScale);
}
