/*
 * Click callbacks for workbench search, agency selection and user selection, each given a View.
 */
package com.selmelia.android.powersdk.page.table;

import android.view.View;

public interface WorkbenchClickListener {

    void onSearch(View view);

    void onAgencySelect(View view);

    void onUserSelect(View view);
}
