/*
 * Password-setting ViewModel that only passes the application to its base class and adds nothing
 * else.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;

/**
 * 设置密码viewModel
 */
public class PWRSetPasViewModel extends PWRBaseViewModel {
	public PWRSetPasViewModel(Application application) {
		super(application);
	}
}
