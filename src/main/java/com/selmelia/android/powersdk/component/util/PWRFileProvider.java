/*
 * Extends the androidx FileProvider without adding any behavior of its own.
 */
package com.selmelia.android.powersdk.component.util;

import androidx.core.content.FileProvider;

public class PWRFileProvider extends FileProvider {

}
