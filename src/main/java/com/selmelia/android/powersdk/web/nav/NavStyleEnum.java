package com.selmelia.android.powersdk.web.nav;

/**
 * Colour scheme of the web header: White is a white bar with dark text, Red a red bar with light
 * text.
 */
public enum NavStyleEnum {
    White,
    Red
}
