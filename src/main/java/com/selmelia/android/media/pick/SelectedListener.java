/*
 * Callbacks the adapter uses to report a selection change or ask for a preview.
 */
package com.selmelia.android.media.pick;

public interface SelectedListener {

    void onChecked();

    void onPreview(int position);
}
