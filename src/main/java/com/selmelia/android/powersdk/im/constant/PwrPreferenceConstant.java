/*
 * Holds the preference key prefix for the user's recent emoji list.
 */
package com.selmelia.android.powersdk.im.constant;

public class PwrPreferenceConstant {
    public static final String NEAR_EMOJI_LIST = "nearEmojiList_";//用户自定义近期表情
}
