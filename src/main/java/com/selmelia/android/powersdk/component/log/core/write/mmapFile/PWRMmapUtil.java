/*
 * Buffers log bytes in a 1024-byte memory-mapped cache file and moves them to c.log in the log
 * directory when the buffer fills or leftover cache data is found. write drives the process: about
 * once a day it deletes dated files more than seven days old, at most once a minute it checks that
 * the log directory is under 50 MB, and then it puts the bytes into the shared buffer, calling
 * flush on overflow. flush unmaps the static mapping and sets it to null, and the next
 * getMappedByteBuffer maps the emptied cache again. Paths come from PWRConfig, which must be set
 * up first.
 */
package com.selmelia.android.powersdk.component.log.core.write.mmapFile;

import android.text.TextUtils;
import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.PWRConfig;
import com.selmelia.android.powersdk.component.util.PWRDateUtil;
import com.selmelia.android.powersdk.component.util.PWRFileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.nio.BufferOverflowException;
import java.nio.MappedByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PWRMmapUtil {

	/**
	 * Result of the last directory size check, reused until the next check. mLastTime and
	 * mCurrentDay start at zero, so the first write runs both the size check and the sweep.
	 */
	private static boolean isCanWriteToSDCard;
	private static long mLastTime;
	private static long mCurrentDay;

	public static void upload() {
		String path = getLogPath() + File.separator + "c.log";
		File logFile = new File(path);
		String content = PWRFileUtil.getStringFromPath(path);
	}

	/**
	 * flush mappedByteBuffer from cache.log to c.log
	 */
	public static void flush() {
		// This call is outside the try, so an unconfigured cache path throws RuntimeException to
		// the caller.
		String cachePath = getCachePath();
		String path = getLogPath() + File.separator + "c.log";
		File cacheFile = new File(cachePath);
		if(!cacheFile.exists()){
			return;
		}

		FileChannel cacheFileChannel = null;
		FileChannel logFileChannel = null;
		RandomAccessFile cacheRaf = null;
		RandomAccessFile logRaf = null;

		try {
			File logFile = new File(path);
			if(!logFile.exists()){
				logFile.getParentFile().mkdirs();
				logFile.createNewFile();
			}
			cacheRaf = new RandomAccessFile(cacheFile, "rw");
			logRaf = new RandomAccessFile(logFile, "rw");
			cacheFileChannel = cacheRaf.getChannel();

			logFileChannel = logRaf.getChannel();
			long cacheLen = cacheFileChannel.size();
			long logLen = logFileChannel.size();
			Log.e("zzzzzzzz", "flush: "+cacheLen+"---"+logLen );
			MappedByteBuffer srcByteBuffer = cacheFileChannel.map(FileChannel.MapMode.READ_WRITE, 0,cacheLen);
			// Trailing zero bytes are the unused part of the mapped cache and are not copied.
			while (cacheLen > 0 && srcByteBuffer.get((int) (cacheLen - 1)) == 0) {
				cacheLen--;
			}
			// A READ_WRITE mapping past the end grows c.log, so it gains exactly cacheLen bytes.
			// For example, a cache holding 300 bytes of text and 724 zero bytes gives cacheLen
			// 300, and a 5000-byte c.log becomes 5300 bytes.
			MappedByteBuffer destByteBuffer = logFileChannel.map(FileChannel.MapMode.READ_WRITE, logLen,cacheLen);
			for (int i = 0; i < cacheLen; i++) {
				byte b = srcByteBuffer.get(i);
				destByteBuffer.put(b);
			}
			unmap(srcByteBuffer);
			unmap(destByteBuffer);

			// 清空缓存文件
			FileWriter fw = new FileWriter(cacheFile);
			fw.write("");
			fw.flush();
			fw.close();
			// Dropping the shared mapping makes the next getMappedByteBuffer map the emptied cache
			// again, with the write position back at 0.
			unmap(mappedByteBuffer);
			mappedByteBuffer = null;

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (cacheFileChannel != null){
					cacheFileChannel.close();
				}
				if(logFileChannel != null){
					logFileChannel.close();
				}

				if (cacheRaf != null) {
					cacheRaf.close();
				}
				if(logRaf != null){
					logRaf.close();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void write(byte[] log) {

		/**
		 * 1.删除过期日志 2.判断日志有没有达到上限 3.写入日志
		 */

		if (!isDay()) {
			/**
			 * 删除过期日志
			 */
			long current = System.currentTimeMillis();
			// 604,800,000 ms is seven days. The sweep time is saved next, so isDay stays true for
			// the following 24 hours.
			deleteExpiredFile(current - 7 * 24 * 60 * 60 * 1000l);
			mCurrentDay = current;
		}

		long time = System.currentTimeMillis();
		Log.e("zzzzzzzzz", "write: " + mLastTime);
		// 1分钟检测一次日志文件是否超过限制大小
		if (time - mLastTime > 1 * 60 * 1000) {
			// The limit is measured once per 60,000 ms. Between checks, the stored result decides
			// whether bytes are kept or silently dropped.
			isCanWriteToSDCard = isCanWriteSDCard();
			// This is updated only when the size is checked, so the size is rechecked once a
			// minute.
			mLastTime = time;
		}

		Log.e("zzzzzz", "writeisCanWriteToSDCard : " + isCanWriteToSDCard);

		if (!isCanWriteToSDCard) {
			return;
		}

		if (log == null) {
			return;
		}
		Log.e("zzzzzz", "write log: " + log.toString());
		try {

			MappedByteBuffer mMappedByteBuffer = getMappedByteBuffer();

			if (mMappedByteBuffer != null) {
				// A put of a whole array either copies all of it or throws BufferOverflowException
				// with nothing copied, and the handler below relies on that.
				mMappedByteBuffer.put(log);
			}
		} catch (BufferOverflowException e) {
			String todayStr = PWRDateUtil.getYYYYMMdd("yyyy-MM-dd",System.currentTimeMillis());
			// flush() moves the cache to c.log and clears the buffer, so the retry writes into an
			// empty 1024-byte buffer. A record longer than 1024 bytes is written in pieces, with a
			// flush each time the buffer fills.
			flush();
			MappedByteBuffer mMappedByteBuffer = getMappedByteBuffer();
			// A 2500-byte record goes in as 1024 bytes, a flush, 1024 bytes, a flush, and then 452
			// bytes that stay buffered.
			int offset = 0;
			while (mMappedByteBuffer != null && offset < log.length) {
				int n = Math.min(mMappedByteBuffer.remaining(), log.length - offset);
				if (n == 0) {
					// flush() failed and the buffer is still full; the rest of the record is dropped.
					break;
				}
				mMappedByteBuffer.put(log, offset, n);
				offset += n;
				if (offset < log.length) {
					flush();
					mMappedByteBuffer = getMappedByteBuffer();
				}
			}

			e.printStackTrace();
		} catch (ReadOnlyBufferException e) {
			e.printStackTrace();
		}

	}

	private static MappedByteBuffer mappedByteBuffer;

	/**
	 * Returns true while the last sweep falls within the past 86,400,000 ms. A sweep time at or
	 * after now gives false, so a clock set back causes a new sweep.
	 */
	private static boolean isDay() {
		long current = System.currentTimeMillis();
		Log.e("zzzzzzzzz", "isDay: "+mCurrentDay);
		return mCurrentDay < current && mCurrentDay + 24 * 60 * 60 * 1000l > current;
	}

	/***
	 * 检测日志目录大小是否未超过限制（50MB）
	 *
	 * @return boolean
	 */
	private static boolean isCanWriteSDCard() {
		// The limit is 52,428,800 bytes. Any failure to measure, such as a missing log path,
		// leaves flag false and blocks writing until the next check.
		boolean flag = false;
		try {
			File file = new File(getLogPath());

			double size = PWRFileUtil.getFileSizes(file);

			double d = 50 * 1024 * 1024;
			if (size < d) {
				flag = true;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Deletes files whose name, up to the first dot, parses as a yyyy-MM-dd day at or before
	 * deleteTime. A name that does not parse, such as c.log, gives 0 and the file is kept. An
	 * error on one name is logged and the loop goes on.
	 */
	private static void deleteExpiredFile(long deleteTime) {
		String log_path = getLogPath();
		Log.e("zzzzzzzz", "deleteExpiredFile: " + log_path);
		File dir = new File(getLogPath());
		if (dir.isDirectory()) {
			String[] fileNames = dir.list();
			if (fileNames != null) {
				for (String fileName : fileNames) {
					try {
						if (TextUtils.isEmpty(fileName)) {
							continue;
						}

						String[] split = fileName.split("\\.");
						if (split.length > 0) {
							String s = split[0];
							long fileTime = getDateTime(s);
							if (fileTime > 0 && fileTime <= deleteTime) {
								File f = new File(getLogPath(), fileName);

								f.delete();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						Log.e("zzzzzzzz", "deleteExpiredFile: " + e.getMessage());

					}
				}
			}
		}
	}

	/**
	 * Returns midnight of the day in the default time zone as epoch milliseconds, or 0 when
	 * parsing fails.
	 */
	public static long getDateTime(String date) {

		long time = 0;

		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

			time = format.parse(date).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return time;
	}

	/**
	 * TextUtils.isEmpty treats null as empty, so nothing can be buffered or flushed until a cache
	 * path is configured.
	 */
	private static String getCachePath() {
		String cachePath = PWRConfig.getInstance().getCachePath();
		if(TextUtils.isEmpty(cachePath)){
			throw new RuntimeException("init method is not invoked");
		}
		return cachePath+File.separator+"cache.log";
	}

	private static String getLogPath() {
		String logPath = PWRConfig.getInstance().getLogPath();
		return logPath;
	}

	/**
	 * Returns the shared mapping and creates it when it is missing. If the cache file is gone, the
	 * old mapping is dropped and a new file is created. Bytes already in an unmapped cache are
	 * flushed to c.log first. Mapping 1024 bytes READ_WRITE pads an empty file with zeros, which
	 * is why flush trims trailing zeros. An IOException gives null.
	 */
	public static MappedByteBuffer getMappedByteBuffer() {
		Log.e("zzzzzzzzz", "getMappedByteBuffer: " + (mappedByteBuffer != null));
		File cacheFile = new File(getCachePath());
		if(!cacheFile.exists()){
			mappedByteBuffer = null;
		}
		if (mappedByteBuffer != null) {
			return mappedByteBuffer;
		} else {
			try {
				RandomAccessFile fi;
				if (!cacheFile.exists()) {
					cacheFile.getParentFile().mkdirs();
					cacheFile.createNewFile();

				}
				fi = new RandomAccessFile(cacheFile,
						"rw");
				FileChannel fc = fi.getChannel();
				Log.e("zzzzzzzzz", "getMappedByteBuffer fci.size(): " + fc.size());
				// 缓存文件中有旧数据时先转存到日志文件
				if(fc.size() > 0){
					String todayStr = PWRDateUtil.getYYYYMMdd("yyyy-MM-dd",System.currentTimeMillis());
					flush();
				}
				MappedByteBuffer buffer = fc.map(FileChannel.MapMode.READ_WRITE, 0, 1024);
				// The mapping stays valid after the file is closed.
				fi.close();

				if (buffer != null) {

					mappedByteBuffer = buffer;
					return mappedByteBuffer;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return null;
	}

	/**
	 * Releases a mapping at once through the private unmap method of sun.nio.ch.FileChannelImpl,
	 * found by reflection. Where that fails, the Throwable is only printed and the mapping stays.
	 * A null buffer is ignored.
	 */
	private static void unmap(MappedByteBuffer bb) {
		if(bb == null){
			return;
		}
		try {
			Class<?> clazz = Class.forName("sun.nio.ch.FileChannelImpl");
			Method m = clazz.getDeclaredMethod("unmap", MappedByteBuffer.class);
			m.setAccessible(true);
			m.invoke(null, bb);
		} catch (Throwable ignore) {
			ignore.printStackTrace();
		}
	}
}
