/*
 * JSON helpers over two libraries: the first two methods take fastjson types, and the rest parse,
 * convert and merge org.json objects. Blank input to the parsers and empty arrays to the
 * converters give null rather than an empty result.
 */
package com.selmelia.android.powersdk.base.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONTokener;

public class PwrJsonUtil {

	public static String getNotNullString(JSONObject result, String key) {
		if(result == null) {
			return "";
		}
		
		// fastjson returns null for a missing key, which is turned into "" here.
		String str = result.getString(key);
		if(str == null) {
			return "";
		}
		
		return str;
	}
	
	public static List<String> getListFromJsonArray(JSONArray tagNameArr) {
		if(tagNameArr == null) {
			return Collections.emptyList();
		}
		// The array is written back out as JSON text and parsed again as a list of Strings; a null
		// array gives an immutable empty list.
		return JSON.parseArray(tagNameArr.toJSONString(), String.class);
	}
	
    public static org.json.JSONObject parseJson(String strJson) throws JSONException {
        if(TextUtils.isEmpty(strJson)) {
            return null;
        }
        // nextValue returns whatever type the text starts with, so text that is not an object
        // makes this cast throw a ClassCastException.
        return (org.json.JSONObject) new JSONTokener(strJson).nextValue();
    }
    
    public static org.json.JSONArray parseJsonArray(String strJson) throws JSONException {
        if(TextUtils.isEmpty(strJson)) {
            return null;
        }
        return (org.json.JSONArray) new JSONTokener(strJson).nextValue();
    }
    
    public static Map<String, String> parseToMap(String strJson) throws JSONException {
        if(TextUtils.isEmpty(strJson)) {
            return null;
        }
        return parseToMap(new org.json.JSONObject(strJson));
    }
    
    public static Map<String, String> parseToMap(org.json.JSONObject stringK) throws JSONException {
        final Iterator<String> iterator = stringK.keys();
        final Map<String, String> data = new HashMap<String, String>();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // getString turns each value into its string form, so nested objects and arrays end up
            // as their JSON text.
            String value = stringK.getString(key);
            data.put(key, value);
        }
        return data;
    }
    
    /**
     * src的内容覆盖des
     * des可能被修改
     * @param src
     * @param des
     * @throws JSONException
     */
    public static void extend(org.json.JSONObject src, org.json.JSONObject des) throws JSONException {
        // Deep merge: where both sides hold an object under a key, the merge recurses into it, and
        // any other value from src replaces the one in des, arrays included. For example src
        // {"a":{"x":1}} into des {"a":{"y":2},"b":3} leaves des as {"a":{"y":2,"x":1},"b":3}.
        Iterator<String> keys = src.keys();
        while(keys.hasNext()) {
            String key = keys.next();
            Object obj = src.get(key);
            if(obj instanceof org.json.JSONObject) {
                org.json.JSONObject val = (org.json.JSONObject) obj;
                org.json.JSONObject tmp = des.optJSONObject(key);
                if(tmp == null) {
                    // When des has no object under this key, src's object is put in directly and
                    // is not merged.
                    des.put(key, obj);
                } else {
                    extend(val, tmp);
                }
            } else {
                des.put(key, obj);
            }
        }
    }
    
    /** 
     * jsonArray转stringArr
     * @param jsonArr1
     * @return
     */
    public static String[] jsonArr2StringArr(org.json.JSONArray jsonArr1) {
        if(PwrValidateUtil.isEmpty(jsonArr1)) {
            return null;
        }
        String[] strings = new String[jsonArr1.length()];
        for(int i = 0; i < jsonArr1.length(); i++) {
            // optString converts each element to its string form.
            strings[i] = jsonArr1.optString(i);
        }
        return strings;
    }
    
    /** 
     * jsonArr转list
     * @param jsonArr
     * @return
     */
    public static List<org.json.JSONObject> jsonArr2List(org.json.JSONArray jsonArr) {
        if(PwrValidateUtil.isEmpty(jsonArr)) {
            return null;
        }
        
        List<org.json.JSONObject> list = new ArrayList<org.json.JSONObject>();
        for(int i = 0; i < jsonArr.length(); i++) {
            // optJSONObject gives null for an element that is not an object, so the list can hold
            // nulls.
            list.add(jsonArr.optJSONObject(i));
        }
        
        return list;
    }
}
