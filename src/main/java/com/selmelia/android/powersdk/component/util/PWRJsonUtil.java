package com.selmelia.android.powersdk.component.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class PWRJsonUtil {
	
	/**
	 * 将json字符串转换为JSONObject对象
	 * <br>如果json格式字符串为空, 则返回 null<br>
	 * 否则返回 解码json字符的JSONObject对象<br>
	 * 
	 * @param jsonObj
	 * @return
	 * @throws JSONException
	 */
	public static JSONObject parseJson(String jsonObj) throws JSONException {
		JSONObject json = null;
		if(PwrValidateUtil.isBlank(jsonObj)) {
			return json;
		}
		
		// A parse error throws JSONException. Text that is an array or a primitive throws
		// ClassCastException at this cast.
		json = (JSONObject) new JSONTokener(jsonObj).nextValue();
		return json;
	}

	/**
	 * 将json字符串转换为JSONArray对象
	 * <br>如果json格式字符串为空, 则返回 null<br>
	 * 否则返回 解码json字符的JSONArray对象<br>
	 * 
	 * @param jsonObj
	 * @return
	 * @throws JSONException
	 */
	public static JSONArray parseJsonArray(String jsonObj) throws JSONException {
		JSONArray json = null;
		if(PwrValidateUtil.isBlank(jsonObj)) {
			return json;
		} 
		
		// A parse error throws JSONException. Text that is an object or a primitive throws
		// ClassCastException at this cast.
		json = (JSONArray) new JSONTokener(jsonObj).nextValue();
		return json;
	}

	/**
	 * 将json字符串转换为Map对象
	 * <br>如果json格式字符串为空, 则返回 null<br>
	 * 否则返回  对json字符转成的Map对象<br>
	 * 
	 * @param jsonObj
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, String> parseToMap(String jsonObj) throws JSONException {
		if(PwrValidateUtil.isBlank(jsonObj)) {
			return null;
		}
		
		JSONObject json = new JSONObject(jsonObj);
		return parseToMap(json);
	}

	/**
	 * 将JSONObject对象转换为Map对象
	 * <br>注意: 转成后仍然是只是第一层结构<br>
	 * 
	 * @param json
	 * @return
	 * @throws JSONException
	 */
	public static Map<String, String> parseToMap(JSONObject json) throws JSONException {
		Iterator<String> keys = json.keys();
		Map<String, String> result = new HashMap<String, String>();
		
		while(keys.hasNext()) {
			String key = keys.next();
			// getString turns every value into text, and nested objects and arrays become their
			// JSON text.
			String value = json.getString(key);
			result.put(key, value);
		} 
		
		return result;
	}

	/**
	 * 合并两JSONObject对象
	 * <br>把src中的元素合并到des中, src元素的优先级高<br>
	 * <br>其中如果原元素是{@link JSONObject},源元素也是{@link JSONObject},则继续新增该层元素<br>
	 * 源: <br>{"a":"avalue","b": {"c":"cvalue","d":"dvalue"}}<br>
	 * 目: <br>{"a":"aavalue","b":{"c":"c1value","e":"evalue"}}<br>
	 * 合并后: <br>{"a":"avalue","b":{"c":"cvalue","d":"dvalue","e":"evalue"}}<br>
	 * 
	 * @param src
	 * @param des
	 * @throws JSONException
	 */
	public static void extend(JSONObject src, JSONObject des) throws JSONException {
		
		Iterator<String> keys = src.keys();
		
		while(keys.hasNext()) {
			String key = keys.next();
			Object srcValue = src.get(key);
			
			// Only an object meeting an object recurses. Arrays and primitives in src overwrite.
			// When des holds a non-object at the key, optJSONObject gives null and src's object
			// replaces it. des is changed in place.
			if(srcValue instanceof JSONObject) {
				JSONObject dValue = des.optJSONObject(key);
				// 原值为{@link JSONObject}
				if(dValue == null) {
					des.put(key, srcValue);
				} else {
					// 原值也是{@link JSONObject}
					extend((JSONObject)srcValue, dValue);
				}
			} else {
				des.put(key, srcValue);
			}
		}
	}

	public static String[] jsonArr2StringArr(JSONArray ja) {
		// Null or empty input returns null, not an empty array.
		if (PwrValidateUtil.isEmpty(ja)) {
			return null;
		}
		String[] ret = new String[ja.length()];
		for (int i = 0; i < ja.length(); i++) {
			ret[i] = ja.optString(i);
		}
		return ret;
	}

	public static List<JSONObject> jsonArr2List(JSONArray ja) {
		if (PwrValidateUtil.isEmpty(ja)) {
			return null;
		}
		List<JSONObject> ret = new ArrayList<JSONObject>();
		for (int i = 0; i < ja.length(); i++) {
			// Elements that are not objects become null entries.
			ret.add(ja.optJSONObject(i));
		}
		return ret;
	}
	
}
