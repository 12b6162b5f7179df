package com.selmelia.android.powersdk.web.nav;

/**
 * Parts of the web header, as bit flags: a header's nav type is the OR of the values of the parts
 * it shows.
 */
public enum NavTypeOption {
    Phone_Back(1L),
    Phone_Title(1L << 1),
    Phone_Close(1L << 2),
    Phone_Link(1L << 3);

    private final long value;

    NavTypeOption(long value) {
        this.value = value;
    }

    public long getValue() {
        return value;
    }
}
