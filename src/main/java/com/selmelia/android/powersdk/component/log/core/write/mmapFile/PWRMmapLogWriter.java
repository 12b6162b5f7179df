/*
 * Converts each message's content to bytes and gives them to PWRMmapUtil. Its static mapped cache
 * buffers the bytes before they reach the log file, so every instance shares one buffer.
 */
package com.selmelia.android.powersdk.component.log.core.write.mmapFile;

import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

public class PWRMmapLogWriter implements PWRILogWriter {
	@Override
	public void write(PWRILogMessage message) {
		String content = message.getContent();
		Log.e("zzzzzzzz", "write: MmapLogWriter" + content);

		PWRMmapUtil.write(content.getBytes());
	}
	/**
	 * PWRMmapLogWriter的工厂类
	 */
	public static class Factory implements PWRILogWriter.PWRLogWriterFactory {

		/**
		 * 构建
		 */
		@Override
		public PWRILogWriter build() {
			return new PWRMmapLogWriter();
		}
	}
}
