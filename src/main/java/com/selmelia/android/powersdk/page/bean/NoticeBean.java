/*
 * Three observable on/off switches for bell notices (bar, voice and shake), which data-bound views
 * can both read and change.
 */
package com.selmelia.android.powersdk.page.bean;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableBoolean;

//小铃铛设置
public class NoticeBean extends BaseObservable {
    public ObservableBoolean isBarNotice = new ObservableBoolean();
    public ObservableBoolean isVoiceNotice = new ObservableBoolean();
    public ObservableBoolean isShakeNotice = new ObservableBoolean();
}
