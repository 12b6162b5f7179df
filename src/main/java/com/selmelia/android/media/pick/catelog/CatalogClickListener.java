/*
 * Callback that receives the adapter position of the tapped catalog row.
 */
package com.selmelia.android.media.pick.catelog;

public interface CatalogClickListener {
    void onClickCatalog(int position);
}
