/*
 * Appends each log message as a newline-terminated line to a file whose path the path builder
 * derives from the message, and leaves all disk work to the injected file writer. The size check,
 * any delete and the append all happen while the locker holds a key made from the message. The
 * factory builds writers that share the same writer, path builder and locker.
 */
package com.selmelia.android.powersdk.component.log.core.write.file;

import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.lock.PWRIKey;
import com.selmelia.android.powersdk.component.log.core.lock.PWRLogKeyFactory;
import com.selmelia.android.powersdk.component.log.core.lock.PWRLogLocker;
import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

/**
 * 使用文件存储日志
 */
public class PWRFileLogWriter implements PWRILogWriter {
	private PWRIFileWriter writer; // 输出模块
	private PWRIFilePath pathBuilder; // 文件地址
	private PWRLogLocker locker;// 锁
	public static final String separator = "\n";// 换行符

	/**
	 * @param writer
	 *            文件输出
	 * @param pathBuilder
	 *            输出路径
	 */
	public PWRFileLogWriter(PWRIFileWriter writer, PWRIFilePath pathBuilder, PWRLogLocker locker) {
		this.locker = locker;
		this.writer = writer;
		this.pathBuilder = pathBuilder;
	}

	@Override
	public void write(PWRILogMessage message) {
		// 获取key
		PWRIKey key = PWRLogKeyFactory.generateKey(message);
		// 输出内容
		String content = message.getMessage() + separator;

		// 输出路径
		String path = pathBuilder.build(message);
		try {
			// 加锁操作--文件锁
			locker.acquire(key);
			// 删除超出阈值（2MB）的文件
			if (writer.getFileSize(path) > 2097152L) {
				// The check is strict: a file of exactly 2,097,152 bytes (2 × 1024 × 1024) is
				// still appended to, but one byte more gets it deleted, so this message starts a
				// new file.
				writer.deleteFile(path);
			}
			// 输出文件
			writer.writeFileEnd(content.getBytes(), path);

		} catch (Exception e) {
			// Any failure, including one from acquire, is only logged, so the message is lost. The
			// release in finally still runs.
			Log.e("netstudy", e.getMessage(), e);
		} finally {
			// 释放锁
			locker.release(key);
		}
	}

	/**
	 * PWRFileLogWriter的工厂类
	 */
	public static class Factory implements PWRILogWriter.PWRLogWriterFactory {
		private PWRIFileWriter writer;
		private PWRIFilePath pathBuilder;
		private PWRLogLocker locker;

		public Factory(PWRIFileWriter writer, PWRIFilePath pathBuilder, PWRLogLocker locker) {
			this.writer = writer;
			this.pathBuilder = pathBuilder;
			this.locker = locker;
		}

		/**
		 * 构建
		 */
		@Override
		public PWRILogWriter build() {
			return new PWRFileLogWriter(writer, pathBuilder, locker);
		}
	}

}
