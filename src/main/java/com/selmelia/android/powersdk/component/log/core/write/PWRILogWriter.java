/*
 * Contract for log sinks, each built by a factory and given one message at a time.
 */
package com.selmelia.android.powersdk.component.log.core.write;

import com.selmelia.android.powersdk.component.log.core.message.PWRILogMessage;

/**
 * 日志输出接口
 */
public interface PWRILogWriter {
	void write(PWRILogMessage message);

	/**
	 * 日志输出的工厂
	 */
	interface PWRLogWriterFactory {
		PWRILogWriter build();
	}
}
