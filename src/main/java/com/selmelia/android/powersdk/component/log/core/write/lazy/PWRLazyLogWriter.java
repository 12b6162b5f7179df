/*
 * Writes every message to a file at once and uploads that file no more than once per duration
 * milliseconds. After each file write it compares the time since the last upload, or since
 * construction, with the duration. Once that much time has passed, it wraps the file at the
 * message's path in a file message and passes it to the HTTP writer. Each instance keeps its own
 * clock, so writers built by one factory share the file and HTTP writers but time their uploads
 * apart.
 */
package com.selmelia.android.powersdk.component.log.core.write.lazy;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;
import com.selmelia.android.powersdk.component.log.core.write.PWRILogWriter;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFilePath;
import com.selmelia.android.powersdk.component.log.core.write.file.PWRIFileWriter;

import java.util.Date;

public class PWRLazyLogWriter implements PWRILogWriter {
	private long duration;
	private long time;
	private PWRILogWriter fileLogWriter;
	private PWRILogWriter httpLogWriter;
	private PWRIFilePath filePathBuilder;
	private PWRIFileWriter writer;
	private PWRILogMessage.LogMessageFactory fileLogMessageFactory;

	public PWRLazyLogWriter(long duration, PWRILogWriter httpLogWriter, PWRILogWriter fileLogWriter,
			PWRIFilePath filePathBuilder, PWRILogMessage.LogMessageFactory fileLogMessageFactory, PWRIFileWriter writer) {
		this.duration = duration;
		// Because the clock starts at construction, the first upload waits a full duration instead
		// of happening on the first write.
		this.time = new Date().getTime();
		this.httpLogWriter = httpLogWriter;
		this.fileLogWriter = fileLogWriter;
		this.filePathBuilder = filePathBuilder;
		this.fileLogMessageFactory = fileLogMessageFactory;
		this.writer = writer;
	}

	@Override
	public void write(PWRILogMessage message) {
		// 先写文件
		fileLogWriter.write(message);
		long now = new Date().getTime();
		// 执行上传逻辑
		if (duration <= (now - this.time)) {
			// The clock moves before the upload, so a failed upload is tried again only after
			// another full duration.
			this.time = now;
			PWRILogMessage fileMessage = fileLogMessageFactory.build(
					writer.getFile(filePathBuilder.build(message)), message.getLevel(),
					message.getTag(), false);
			httpLogWriter.write(fileMessage);
		}
	}

	public static class Factory implements PWRILogWriter.PWRLogWriterFactory {
		private long duration;
		private PWRILogWriter fileLogWriter;
		private PWRILogWriter httpLogWriter;
		private PWRIFilePath filePathBuilder;
		private PWRIFileWriter writer;
		private PWRILogMessage.LogMessageFactory fileLogMessageFactory;

		public Factory(long duration, PWRILogWriter httpLogWriter, PWRILogWriter fileLogWriter,
				PWRIFilePath filePathBuilder, PWRILogMessage.LogMessageFactory fileLogMessageFactory,
				PWRIFileWriter writer) {
			this.duration = duration;
			this.httpLogWriter = httpLogWriter;
			this.fileLogWriter = fileLogWriter;
			this.filePathBuilder = filePathBuilder;
			this.fileLogMessageFactory = fileLogMessageFactory;
			this.writer = writer;
		}

		@Override
		public PWRILogWriter build() {
			return new PWRLazyLogWriter(duration, httpLogWriter, fileLogWriter, filePathBuilder,
					fileLogMessageFactory, writer);
		}
	}
}
