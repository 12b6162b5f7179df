package com.selmelia.android.powesdk.album.sticker;

import android.graphics.Canvas;

/**
 * A sticker on the edited picture: selected (showing its frame) or not, and able to draw itself
 * onto the picture when it is saved.
 */
public interface PwrIMGStickerPortrait {

    boolean show();

    boolean dismiss();

    boolean isShowing();

    /**
     * Draws the sticker's content (without its frame) on a canvas laid out like its parent view.
     */
    void onSticker(Canvas canvas);
}
