/*
 * Sends text or a file to a URL and reports success as a boolean, or fails by throwing.
 */
package com.selmelia.android.powersdk.component.log.core.write.http;

import java.io.File;

public interface PWRIHttpConnection {
	/**
	 * 发送字符串
	 */
	boolean send(String text, String url) throws Exception;

	/**
	 * 发送文件
	 */
	boolean send(File file, String url) throws Exception;
}
