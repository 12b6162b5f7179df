/*
 * A plain holder of public, mutable fields that gathers everything the input box is set up with:
 * the root layout, a shared MediaPlayer, callbacks for its buttons, recording, photos and
 * permissions, the current user id and the feature switches. It has no logic of its own apart from
 * toString, so callers fill the fields directly before passing the wrapper on.
 */
package com.selmelia.android.powersdk.im.widget.inputbox;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

/**
 * 输入框所有的参数集合
 */
public class InputBoxParamWrapper {
	/************************** 输入框传进来的参数 ***********************/
	// 根布局
	public ViewGroup rootLayout;
	public InputBoxModel.MeetListener meetListener;
	public InputBoxModel.VoipListener voipListener;
	public InputBoxModel.OnContentClickListener onContentClickListener;
	public InputBoxModel.OnSendBtnClickListener onSendBtnClickListener;
	public View shadeArea;
	public InputBoxModel.ScrollToBottomListener scrollToBottomListener;
	public InputBoxModel.OnHideAtBtnListener onHideAtBtnListener;
	public InputBoxModel.OnHideLatestPhotoListener onHideLatestPhotoListener;
	public InputBoxModel.OnLatestPhotoListener onLatestPhotoListener;
	public InputBoxModel.OnVoiceRecorderStartListener voiceRecorderStartListener;
	public InputBoxModel.OnVoiceRecorderSuccessListener voiceRecorderSuccessListener;
	public MediaPlayer mediaPlayer;

	/************************** 控制单个功能的开关 ***********************/
	public String curUserId;
	/**
	 * Switches that are never set keep Java's default of false, so every feature below stays off
	 * until the caller turns it on.
	 */
	public boolean isMember;
	public boolean needSocket;
	// 开启markdown
	public boolean enableMarkdown;
	// 功能1：文件功能开关
	public boolean enableShowFile;
	// 功能2：图片功能开关
	public boolean enableShowPic;
	// 功能3：音频功能开关
	public boolean enableShowSound;
	// 功能4：截屏功能开关
	public boolean enableShowShot;
	// 功能6：视频通话功能开关
	public boolean enableShowVoip;
	// 功能7：会议功能开关
	public boolean enableShowMeet;
	public boolean enableSendMsg;

	public InputBoxModel.OnCameraPermissionListener onCameraPermissionListener;
	public InputBoxModel.OnVoicePermissionListener onVoicePermissionListener;

	@Override
	public String toString() {
		// Prints only the boolean switches and leaves out curUserId, the views, the listeners and
		// the media player.
		return "InputBoxParamWrapper{" + "isMember=" + isMember + ", needSocket=" + needSocket + ", enableMarkdown="
				+ enableMarkdown + ", enableShowFile=" + enableShowFile + ", enableShowPic=" + enableShowPic
				+ ", enableShowSound=" + enableShowSound + ", enableShowShot=" + enableShowShot + ", enableShowVoip="
				+ enableShowVoip + ", enableShowMeet=" + enableShowMeet + ", enableSendMsg=" + enableSendMsg + '}';
	}
}
