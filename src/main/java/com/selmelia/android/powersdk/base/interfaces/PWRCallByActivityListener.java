package com.selmelia.android.powersdk.base.interfaces;

/**
 * Implemented by fragments that take commands from their host activity.
 */
public interface PWRCallByActivityListener {

    boolean callByActivity(int command, Object... data);
}
