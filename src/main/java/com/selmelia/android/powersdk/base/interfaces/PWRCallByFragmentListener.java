package com.selmelia.android.powersdk.base.interfaces;

/**
 * Implemented by activities that take commands from their fragments.
 */
public interface PWRCallByFragmentListener {

    void callByFragment(int command, Object... data);
}
