package com.selmelia.android.powersdk.base.util;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers for display strings: file names, URL query parameters, unread badges, masked phone
 * numbers and emails, and letter index headers.
 */
public class PwrStringUtils {

	/**
	 * 功能描述：算法，获取显示的文件名
	 * @param fileName
	 * @param extendName
	 * @param num
	 * @return
	 */

	public static String getShowFileName(String fileName, String extendName, int num) {
		// A blank name returns "" before any defaults are applied.
		if (PwrValidateUtil.isBlank(fileName)) {
			return "";
		}

		// Zero or negative num falls back to 20 characters. num is the limit on the base name
		// only, not including the extension.
		if (num <= 0) {
			num = 20;
		}

		if (extendName == null) {
			extendName = "";
		}

		String showName = "";
		int i = fileName.lastIndexOf(".");
		// For a name starting with its only dot, such as ".gitignore", the whole name becomes the
		// extension and the base name stays empty. The extendName argument is ignored in this
		// case.
		if (i == 0) {// 无文件名
			extendName = fileName;
		} else if (i > 0) {// 如果有文件名则截取到文件名，去到扩展名。
			// The file's own extension is dropped and replaced by extendName. For example,
			// "report.doc" with "pdf" gives "report.pdf".
			showName = fileName.substring(0, i);
			if (!PwrValidateUtil.isBlank(extendName)) {
				extendName = "." + extendName;
			}
		} else if (i < 0) {// 如果没有，则使用默认,文件名也为全家名称。
			// No dot: extendName is appended as given, with no dot added.
			showName = fileName;
		}

		// For num 20 and a 25-character base name, the first 18 characters, "..." and the last 2
		// characters are kept, giving 23 characters in all.
		if (showName.length() > num) {
			int showNum = num - 2;
			// 保留前面部分和最后两位，中间用...代替
			showName = showName.substring(0, showNum) + "..." + showName.substring(showName.length() - 2);
		}

		String desc = showName + extendName;

		return desc;
	}

	/**
	 * 去掉前面的/
	 * @param oldUrl
	 * @return
	 */
	public static String getQiniuFilePath(String oldUrl) {
		if (PwrValidateUtil.isBlank(oldUrl)) {
			return "";
		}

		// Only one leading slash is removed, so "//a" becomes "/a".
		return oldUrl.startsWith("/") ? oldUrl.substring(1) : oldUrl;
	}

	/**
	 * 往url添加参数，返回新的url
	 * @param url
	 * @param key
	 * @param value
	 * @return
	 */
	public static String appendParam(String url, String key, String value) {
		// Any existing "?" means a query is already present, so the new pair is joined with "&".
		// Key and value are concatenated as given.
		if (!url.contains("?")) {
			url = url + "?";
		} else {
			url = url + "&";
		}

		url = url + key + "=" + value;
		return url;
	}

	/**
	 * 往url添加多个参数，返回新的url
	 * @param url
	 * @param paramMap
	 * @return
	 */
	public static String appendParams(String url, Map<String, String> paramMap) {
		if (PwrValidateUtil.isBlank(url)) {
			return "";
		}

		if (paramMap == null || paramMap.isEmpty()) {
			return url;
		}

		String newUrl = url;
		// Pairs are appended in the map's iteration order.
		for (Map.Entry<String, String> entry : paramMap.entrySet()) {
			newUrl = appendParam(newUrl, entry.getKey(), entry.getValue());
		}

		return newUrl;
	}

	/**
	 * 未读数标记需要，超过99则显示99+
	 * @param unReadCount
	 * @return
	 */
	public static String getUnreadNum(int unReadCount) {
		String unreadCount = String.valueOf(unReadCount);
		// For example, 100 gives "99+" and 99 gives "99". Zero and negative counts are returned as
		// their digits.
		if (unReadCount > 99) {
			unreadCount = "99+";
		}
		return unreadCount;
	}

	/**
	 *  把手机号中间4位省略为****
	 *  返回格式为    138****0000
	 * @param phoneNum
	 * @return
	 */
	public static String getPhone(String phoneNum) {
		if (PwrValidateUtil.isBlank(phoneNum)) {
			return "";
		}

		// Requires at least 11 characters, or substring throws. Anything after the 11th character
		// is dropped. For example, 13800000000 gives 138****0000.
		return phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, 11);
	}

	/**
	 * 把用户邮箱@前除首尾外的字符转化为*
	 * 例如 将 abc123@163.com 转化为 a****3@163.com
	 */
	public static String getEmail(String email) {
		if (PwrValidateUtil.isBlank(email)) {
			return "";
		}

		String userName = email.split("@")[0];
		StringBuilder stars = new StringBuilder();
		if (userName.length() == 1) {
			return "*" + email.substring(1);
		}
		for (int i = 0; i < userName.length() - 2; i++) {
			stars.append("*");
		}

		return email.substring(0, 1) + stars + email.substring(userName.length() - 1);
	}

	/**
	 * 返回字符串首字母
	 * @param str
	 * @return
	 */
	public static String getFirstLetter(String str) {
		if (PwrValidateUtil.isBlank(str)) {
			return "";
		}
		// Uppercases using the root locale, so the result can feed getLetterBar, which accepts
		// only A-Z.
		return (str.substring(0, 1)).toUpperCase(Locale.ROOT);
	}

	/**
	 * 首字母为A-Z，返回对应的字母。不为A-Z的返回#
	 * @param firstLetter
	 * @return
	 */
	public static String getLetterBar(String firstLetter) {
		if (PwrValidateUtil.isBlank(firstLetter)) {
			return "#";
		}
		char first = firstLetter.charAt(0);
		String letterBar = "#";
		// Only ASCII uppercase counts. Lowercase, digits and other scripts all map to "#".
		if (first >= 'A' && first <= 'Z') {
			letterBar = String.valueOf(first);
		}
		return letterBar;
	}

	/**
	 * Splits values for SQL IN lists into parts of at most 500, which keeps each query well under
	 * SQLite's limit of 999 bound parameters. Returns null for a null or empty list.
	 */
	public static List<List<String>> splitListForSql(List<String> values) {
		if (values == null || values.isEmpty()) {
			return null;
		}
		List<List<String>> parts = new ArrayList<>();
		for (int i = 0; i < values.size(); i += 500) {
			parts.add(new ArrayList<>(values.subList(i, Math.min(i + 500, values.size()))));
		}
		return parts;
	}

}
