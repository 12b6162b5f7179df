/*
 * Model paired with PwrAssistantViewModel; it adds nothing to PWRBaseModel.
 */
package com.selmelia.android.powersdk.im.ui.assistant;

import com.selmelia.android.powersdk.base.activity.PWRBaseModel;

public class PwrAssistantModel extends PWRBaseModel {
}
