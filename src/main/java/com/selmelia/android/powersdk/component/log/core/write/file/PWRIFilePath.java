/*
 * Maps a log message, or a level and tag, to the file path it is written to.
 */
package com.selmelia.android.powersdk.component.log.core.write.file;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;

/**
 * 路径处理器
 */
public interface PWRIFilePath {
	String build(PWRILogMessage message);// 构建路径

	String build(int level, String tag);// 构建路径
}
