/*
 * Fetches the login configuration from the server, turns it into a PwrLoginConfig and caches it in
 * preferences under a key for the selected region. getConfig sends the request on an IO thread and
 * reports back on the main thread. On success, analysisConfig parses the JSON and fills the tab
 * and ucConfig fields by hand. It also replaces the current environment's channel, tag,
 * channel-tag and second-tag rows in the database. The result is then stored in
 * PwrEnvConfigManager and saved locally, and getLocalConfig reads that saved copy back for the
 * same region key.
 */
package com.selmelia.android.powersdk.page.splash;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrChannelTag;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrSecondTag;
import com.selmelia.android.powersdk.base.bean.PwrTab;
import com.selmelia.android.powersdk.base.bean.PwrTabProperty;
import com.selmelia.android.powersdk.base.bean.PwrTag;
import com.selmelia.android.powersdk.base.constant.PwrAppConstant;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrChannelTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrSecondTagDb;
import com.selmelia.android.powersdk.base.database.greendao.PwrTagDb;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.page.PWRApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class PwrSplashModel extends PWRBaseModel {


	/**
	 * Created lazily on the first getPreferenceModel call and then shared by all instances; only
	 * saveLocalConfig goes through it.
	 */
	private static PwrPreferenceModel preferenceModel;

	private static PwrPreferenceModel getPreferenceModel() {
		if(preferenceModel == null){
			preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication());
		}
		return preferenceModel;
	}

	public PwrSplashModel() {
	}

	/**
	 * 获取config参数
	 */
	public void getConfig(final PWRBaseApiListener<PwrLoginConfig> listener){
		// The request runs on an IO scheduler, and both callbacks are delivered on the main
		// thread, so the listener is called on the main thread.
		PWRBaseHttpUtil.getLdApiService(PWRApiService.class).loginPage(1, PwrAppConstant.APP_ID)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PWRBaseObserver<JSONObject>(){
					@Override
					public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
						JSONObject data = value.getData();
						// Empty or missing data fails with a fixed message and leaves the env
						// manager, the database and the cache untouched.
						if(PwrValidateUtil.isEmpty(data)){
							if(listener!=null) {
								listener.onFail("服务器返回数据错误");
							}
							return;
						}
						// Any exception from parsing, database writes or saving ends in onFail
						// with an empty message. Steps finished before the throw, such as database
						// rows already replaced, are not rolled back.
						try {
							PwrLoginConfig loginConfig = analysisConfig(data);
							PwrEnvConfigManager.getInstance().setLoginConfig(loginConfig);
							// analysisConfig returns null only for a null object, so these
							// fallbacks to an empty URL and zero apply only in that case.
							PwrEnvConfigManager.getInstance().setUcUrl(loginConfig == null ?
									"" : loginConfig.getUcUrl());
							PwrEnvConfigManager.getInstance().setFlushWork(loginConfig == null ?
									0 : loginConfig.getFlushWork());

							saveLocalConfig(loginConfig);
							if(listener!=null) {
								listener.onSuccess(loginConfig);
							}
						} catch (Exception e) {
							e.printStackTrace();
							if(listener!=null) {
								listener.onFail("");
							}
						}
					}

					@Override
					public void onError(PWRHttpExceptionHandle.ResponseException exceptionHandle) {
						if(listener!=null) {
							listener.onFail(exceptionHandle.message);
						}
					}
				});
	}

	/**
	 * Builds the config in layers. First fastjson maps the matching top-level fields. Then a blank
	 * ucUrl gets a built-in default, and ucConfig's values override three fields. tabList is
	 * rebuilt by dealTabList, and channels and second tags are written to the database for the
	 * current env id. A parse failure gives an empty config instead of null, so the later steps
	 * still run and still clear the env's stored rows.
	 */
	public PwrLoginConfig analysisConfig(JSONObject jsonObject) throws JSONException{
		if(jsonObject == null){
			return null;
		}
		PwrLoginConfig loginConfig = null;
		try{
			loginConfig = JSON.parseObject(jsonObject.toJSONString(), PwrLoginConfig.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		if(loginConfig == null){
			loginConfig = new PwrLoginConfig();
		}

		if(PwrValidateUtil.isBlank(loginConfig.getUcUrl())){
			loginConfig.setUcUrl("http://uc.example");
		}
		// Without ucConfig, the public key, verification-code flag and login mode stay as fastjson
		// set them.
		JSONObject ucConfig = jsonObject.getJSONObject("ucConfig");
		if(ucConfig != null){
			loginConfig.setPublicKey(PwrJsonUtil.getNotNullString(ucConfig, "pkey"));
			loginConfig.setShowVerificationCode(ucConfig.getIntValue("showVerificationCode"));
			loginConfig.setLoginMode(PwrJsonUtil.getNotNullString(ucConfig, "loginMode"));
		}
		dealTabList(loginConfig, jsonObject);

		// The env id scopes every database delete and insert below, so rows of other environments
		// are kept.
		String env = PwrEnvConfigManager.getInstance().getEnvId();
		dealChannelAndTag(loginConfig, env);
		dealSecondTag(loginConfig, env);
		return loginConfig;
	}

	/**
	 * 处理tabList字段的数据（底部tab）
	 * @param loginConfig
	 * @param jsonObject
	 */
	private void dealTabList(PwrLoginConfig loginConfig, JSONObject jsonObject){
		// A missing or empty tabList gives an empty list, not null. Null entries are skipped, and
		// tabs keep array order. displayOrder is stored as given and is not used for sorting.
		JSONArray tabListArray = jsonObject.getJSONArray("tabList");
		if(PwrValidateUtil.isEmpty(tabListArray)){
			loginConfig.setTabList(new ArrayList<PwrTab>());
			return;
		}
		List<PwrTab> tabList = new ArrayList<>();
		for(int i = 0; i < tabListArray.size(); i++){
			JSONObject tab = tabListArray.getJSONObject(i);
			if(tab == null){
				continue;
			}
			PwrTab pwrTab = new PwrTab();
			pwrTab.setTabId(tab.getIntValue("tabId"));
			pwrTab.setCode(PwrJsonUtil.getNotNullString(tab, "tabNo"));
			pwrTab.setDisplayOrder(tab.getIntValue("displayOrder"));

			// The server key is spelled propertieList; a tab without it keeps a null property.
			JSONArray propertyArray = tab.getJSONArray("propertieList");
			if(!PwrValidateUtil.isEmpty(propertyArray)){
				pwrTab.setTabProperty(getProperty(propertyArray));
			}
			tabList.add(pwrTab);
		}
		loginConfig.setTabList(tabList);
	}

	/**
	 * The deletes run before the empty check, so a config with no channels still clears this env's
	 * channels, tags and links. Tag displayOrder restarts for each channel: channel A with tags x
	 * and y plus channel B with tag z give x=1, y=2, z=1. Each tag also adds one link row that
	 * carries its channel id and tag code.
	 */
	private void dealChannelAndTag(PwrLoginConfig loginConfig, String env){
		List<PwrChannel> channelList = loginConfig.getChannelList();
		PwrChannelDb.getInstance().deleteByEnvId(env);
		PwrTagDb.getInstance().deleteByEnvId(env);
		PwrChannelTagDb.getInstance().deleteByEnvId(env);
		List<PwrChannelTag> channelTagList = new ArrayList<>();
		List<PwrTag> pwrTagList = new ArrayList<>();

		if(!PwrValidateUtil.isEmpty(channelList)){
			for(PwrChannel channel : channelList){
				channel.setOwnerId(env);
				String channelId = channel.getChannelId();

				List<PwrTag> tagList = channel.getTagList();
				int sequence = 0;
				for(PwrTag tag : tagList){
					sequence++;
					tag.setDisplayOrder(sequence);
					tag.setOwnerId(env);
					PwrChannelTag pct = new PwrChannelTag();
					pct.setOwnerId(env);
					pct.setChannelId(channelId);
					pct.setTagCode(tag.getTagCode());
					channelTagList.add(pct);
				}
				pwrTagList.addAll(tagList);
			}
		}

		// Inserts run only after every channel, tag and link carries the env id as owner.
		PwrChannelDb.getInstance().addBatch(channelList);
		PwrTagDb.getInstance().addBatch(pwrTagList);
		PwrChannelTagDb.getInstance().addBatch(channelTagList);
	}

	/**
	 * Second tags are numbered across the whole list, 1 to n in list order, unlike the per-channel
	 * tag numbering. The env's old rows are removed even when the new list is empty.
	 */
	private void dealSecondTag(PwrLoginConfig loginConfig, String env){
		List<PwrSecondTag> secondTagList = loginConfig.getSecondTagList();
		PwrSecondTagDb.getInstance().deleteByOwnerId(env);
		if(PwrValidateUtil.isEmpty(secondTagList)){
			return;
		}
		int sequence = 0;
		for(PwrSecondTag st : secondTagList){
			st.setOwnerId(env);
			sequence++;
			st.setDisplayOrder(sequence);
		}

		PwrSecondTagDb.getInstance().addBatch(secondTagList);
	}

	/**
	 * Each entry's jsonCode selects one setter for its jsonValue. Unknown codes are ignored, and a
	 * repeated code keeps the last value.
	 */
	private PwrTabProperty getProperty(JSONArray propertyArray){
		if(PwrValidateUtil.isEmpty(propertyArray)){
			return null;
		}

		PwrTabProperty tabProperty = new PwrTabProperty();

		for(int i = 0; i < propertyArray.size(); i++){
			JSONObject pObj = propertyArray.getJSONObject(i);
			String code = PwrJsonUtil.getNotNullString(pObj, "jsonCode");
			String value = PwrJsonUtil.getNotNullString(pObj, "jsonValue");
			switch (code) {
				case "icon_pic_url"://普通icon图片
					tabProperty.setPicUrl(value);
					break;
				case "icon_pic_url_select"://选择状态icon图片
					tabProperty.setPicUrlSel(value);
					break;
				case "icon_word"://文字
					tabProperty.setWord(value);
					break;
				case "icon_color_select"://选择
					tabProperty.setWordColorSel(value);
					break;
				case "icon_color"://普通
					tabProperty.setWordColor(value);
					break;
				case "app_id"://本地服务appId
					tabProperty.setAppId(value);
					break;
				case "targetAppId":// 微应用的target
					tabProperty.setTargetAppId(value);
					break;
				case "visitType":// 访问类型
					tabProperty.setVisitType(value);
					break;
				case "redirect_url"://访问地址
					tabProperty.setRedirectUrl(value);
					break;
				case "webview_url": // webview地址
					tabProperty.setWebViewUrl(value);
					break;
				case "tab_effect"://tab动效
					tabProperty.setTabEffect(value);
					break;
				case "showRule"://点击规则
					// A non-numeric value falls back to 0: "2" gives 2 and "abc" gives 0;
					// visit_mode below works the same way.
					int showRule = 0;
					try {
						showRule = Integer.parseInt(value);
					}catch (Exception e){}
					tabProperty.setShowRule(showRule);
					break;
				case "visit_mode": // 模式配置
					int visitMode = 0;
					try {
						visitMode = Integer.parseInt(value);
					}catch (Exception e){}
					tabProperty.setVisitMode(visitMode);
					break;

			}
		}
		return tabProperty;
	}


	/**
	 * 获取本地缓存的config参数
	 * 
	 */
	public static PwrLoginConfig getLocalConfig() {
		// Reads through its own preference instance rather than the shared static one. Returns
		// null when nothing was saved for the region or the saved text fails to parse.
		PwrPreferenceModel preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication().getApplicationContext());
		if(preferenceModel == null){
			return null;
		}
		// The key is built the same way as in saveLocalConfig, so with no region selected both use
		// the default and meet at loginConfig_000000.
		String region = preferenceModel.getString("pwr.selectedRegion", "000000");

		String loginConfigJson = preferenceModel.getString("loginConfig_" + region, "");
		if(PwrValidateUtil.isBlank(loginConfigJson)){
			return null;
		}
		PwrLoginConfig loginConfig = null;
		try{
			loginConfig = JSONObject.parseObject(loginConfigJson, PwrLoginConfig.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return loginConfig;
	}

	/**
	 * Serializes the whole config as JSON under the region-specific key, replacing any earlier
	 * copy for that region.
	 */
	public static void saveLocalConfig(PwrLoginConfig loginConfig){
		String region = getPreferenceModel().getString("pwr.selectedRegion", "000000");
		getPreferenceModel().putString("loginConfig_" + region, JSONObject.toJSONString(loginConfig));
	}

}
