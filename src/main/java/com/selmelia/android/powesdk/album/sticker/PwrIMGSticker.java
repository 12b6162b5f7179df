/*
 * Joins the sticker portrait and view portrait contracts into one type without adding members.
 */
package com.selmelia.android.powesdk.album.sticker;

public interface PwrIMGSticker extends PwrIMGStickerPortrait, PwrIMGViewPortrait {

}
