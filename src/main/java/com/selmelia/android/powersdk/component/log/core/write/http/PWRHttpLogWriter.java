/*
 * Uploads log data to a URL looked up from the message's tag. String messages are sent as text
 * with no locking. File messages are sent while the locker holds a key made from the message, and
 * the file is deleted only when send returns true. Messages of any other type are ignored.
 * Failures are only logged, so after a failed upload the file stays in place for a later attempt.
 */
package com.selmelia.android.powersdk.component.log.core.write.http;

import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.lock.PWRIKey;
import com.selmelia.android.powersdk.component.log.core.lock.PWRLogKeyFactory;
import com.selmelia.android.powersdk.component.log.core.lock.PWRLogLocker;
import com.selmelia.android.powersdk.component.log.core.message.PWRFileLogMessage;
import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.message.PWRStringLogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;

import java.io.File;

public class PWRHttpLogWriter implements PWRILogWriter {
	private PWRIUrlGetter httpGetter;
	private PWRIHttpConnection httpConnection;
	private PWRLogLocker locker;// 文件上传时加锁，避免文件内容发生变更

	public PWRHttpLogWriter(PWRIUrlGetter httpGetter, PWRIHttpConnection httpConnection, PWRLogLocker locker) {
		this.httpGetter = httpGetter;
		this.httpConnection = httpConnection;
		this.locker = locker;
	}

	@Override
	public void write(PWRILogMessage message) {
		// 根据TAG获取请求的URL
		String url = httpGetter.get(message.getTag());
		if (message instanceof PWRStringLogMessage) {// 判断为字符串
			try {
				httpConnection.send((String) message.getMessage(), url);
			} catch (Exception e) {
				// String.valueOf turns a null exception message into the text "null" before it is
				// logged.
				Log.e("HttpLogWriter", String.valueOf(e.getMessage()));
			}
		} else if (message instanceof PWRFileLogMessage) {// 如果为文件日志
			// The key comes from the same key factory the file writer uses. When both writers
			// share one locker, a file append with an equal key waits until the upload and delete
			// finish.
			PWRIKey key = PWRLogKeyFactory.generateKey(message);
			try {
				// 上传文件前加锁
				locker.acquire(key);
				// 获取文件并进行发送
				File file = (File) message.getMessage();
				// The file is kept when send throws or returns false.
				if (httpConnection.send(file, url)) {
					// 发送后删除文件
					file.delete();
				}
			} catch (Exception e) {
				Log.e("HttpLogWriter", String.valueOf(e.getMessage()));
			} finally {
				locker.release(key);
			}
		}
	}

	public static class Factory implements PWRILogWriter.PWRLogWriterFactory {
		private PWRIUrlGetter httpGetter;
		private PWRIHttpConnection httpConnection;
		private PWRLogLocker locker;

		public Factory(PWRIUrlGetter httpGetter, PWRIHttpConnection httpConnection, PWRLogLocker locker) {
			this.httpGetter = httpGetter;
			this.httpConnection = httpConnection;
			this.locker = locker;
		}

		@Override
		public PWRILogWriter build() {
			return new PWRHttpLogWriter(httpGetter, httpConnection, locker);
		}
	}

}
