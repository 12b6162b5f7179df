/*
 * Stores the logged-in user as a JSON string under the "loginedUser" preference key and reads it
 * back. Reads never return null: they fall back to an empty user object. refreshLoginedUser pushes
 * a user into the activity and fragment base classes and clears the user cache.
 */
package com.selmelia.android.powersdk.base.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.fragment.PWRBaseFragment;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

public class LoginedUserUtils {

	public static PwrLoginedUser getLoginedUser(Context context) {
		// A null context falls back to the application context. A missing key yields "", which
		// parses to no JSON object and so produces a fresh empty user.
		String userString = PwrPreferenceModel.instance(context == null ? PWRContextUtil.getApplication() : context).getString("loginedUser", "");
		JSONObject jsonObject = null;
		try {
			// Parsing to a generic JSONObject first separates text that is not JSON at all from
			// JSON that fails to bind to PwrLoginedUser.
			jsonObject = JSON.parseObject(userString);
		} catch (Exception e) {
			e.printStackTrace();
		}

		PwrLoginedUser loginedUser = null;
		if(jsonObject != null) {
			try {
				loginedUser = JSON.parseObject(userString, PwrLoginedUser.class);
			} catch (Exception e) {
				e.printStackTrace();
				//如果PwrLoginedUser反序列化失败，就新建一个对象
				loginedUser = new PwrLoginedUser();
			}
		}else {
			loginedUser = new PwrLoginedUser();
		}
		
		return loginedUser;
	}

	public static void setLoginedUser(Context context, PwrLoginedUser loginedUser) {
		// Unlike the getter, this has no null-context fallback, so the caller must pass a usable
		// context.
		PwrPreferenceModel.instance(context).putString("loginedUser", JSONObject.toJSONString(loginedUser));
	}

	public static void refreshLoginedUser(PwrLoginedUser loginedUser) {
		PWRBaseActivity.setLoginedUser(loginedUser);
		PWRBaseFragment.setLoginedUser(loginedUser);
		// Pushes the given user to both base classes before clearing the cache, so they hold the
		// new user rather than a cached copy.
		PwrLoginedUser.clearLoginedUserCache();
	}
}
