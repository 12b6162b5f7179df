package com.selmelia.android.powersdk.component.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对gson的一些功能的简单封装
 */
public class PWRGsonUtil {

	/**
	 * 实体转换为json
	 * 
	 * @param object
	 * @return
	 */
	public static String entity2Json(Object object) {

		// A new Gson with default settings is built on every call, so null fields are left out of
		// the output.
		Gson gson = new Gson();

		return gson.toJson(object);
	}

	/**
	 * 实体列表转换为json
	 * 
	 * @param list
	 * @return
	 */
	public static String entityList2Json(List list) {

		Gson gson = new Gson();

		return gson.toJson(list);
	}

	/**
	 * map 转换为json
	 * 
	 * @param map
	 * @return
	 */
	public static String map2Json(HashMap<String, String> map) {

		Gson gson = new Gson();

		return gson.toJson(map);
	}

	/**
	 * json 转 实体
	 * 
	 * @param json
	 * @param typeClass
	 * @return
	 */
	public static <T> T json2Entity(String json, Class<T> typeClass) {

		Gson gson = new Gson();

		// A null json gives null. Malformed JSON throws Gson's unchecked syntax exception, which
		// is not caught here.
		T t = gson.fromJson(json, typeClass);

		return t;
	}

	/**
	 * json 转 实体列表
	 * 
	 * @param json
	 * @param typeToken
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> json2EntityList(String json,
			TypeToken<List<T>> typeToken) {
		Gson gson = new Gson();
		// The TypeToken carries the element type, so elements come back as T.
		List<T> list = (List<T>) gson.fromJson(json, typeToken.getType());
		return list;
	}

	/**
	 * json 转 map <String, Object>类型
	 * 
	 * @param json
	 * @param typeToken
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static <T> Map<String, T> json2Map(String json,
			TypeToken<Map<String, T>> typeToken) {

		Gson gson = new Gson();
		// The TypeToken carries the value type, so values come back as T.
		Map<String, T> map = (Map<String, T>) gson.fromJson(json, typeToken.getType());

		return map;
	}

}
