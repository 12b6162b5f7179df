/*
 * Path-based file operations that file log writers use to append bytes, read sizes, delete and
 * open files.
 */
package com.selmelia.android.powersdk.component.log.core.write.file;

import java.io.File;
import java.io.IOException;

public interface PWRIFileWriter {
	Boolean writeFileEnd(byte[] msg, String path) throws IOException;// 文件结尾输出内容

	long getFileSize(String path);// 获取文件大小

	boolean deleteFile(String path);// 删除文件

	File getFile(String path);// 获取文件
}
