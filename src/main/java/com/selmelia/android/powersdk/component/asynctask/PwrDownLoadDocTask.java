/*
 * Downloads a URL to a file on AbstractTask's background thread. params[0] holds the source URL
 * and params[1] the save path. The file is truncated and then written in 10 KB chunks, and each
 * chunk publishes a percentage. onProgressUpdate stores that percentage and passes it to an
 * optional ProgressBar and Callback. On success the result message is the save path, and network
 * errors become failure results with fixed messages.
 */
package com.selmelia.android.powersdk.component.asynctask;

import android.content.Context;
import android.widget.ProgressBar;

import com.selmelia.android.powersdk.component.bean.PwrParams;
import com.selmelia.android.powersdk.component.bean.PwrResults;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 异步下载文档
 */
public class PwrDownLoadDocTask extends AbstractTask {
	private Callback mCallback;
	//当前进度
	private int percent;
	//路径
	private String saveUrl;
	//进度条对象
	private WeakReference<ProgressBar> mProgressBarWeakReference;
	//下载状态
	private boolean finished = true;

	public PwrDownLoadDocTask(WeakReference<Context> contextWeakReference, boolean isShowProgressDialog, WeakReference<ProgressBar> progressBarWeakReference){
		super(contextWeakReference, isShowProgressDialog);
		mProgressBarWeakReference = progressBarWeakReference;
	}

	public void setCallback(Callback callback) {
		this.mCallback = callback;
	}

	public interface Callback {

		//返回当前进度
		void onProgress(int count);

		void onCanceled(String url);
	}

	@Override
	protected void onCancelled() {
		// saveUrl is null here if the task is cancelled before doHttpRequest assigns it.
		if (null != mCallback) {
			mCallback.onCanceled(saveUrl);
		}
	}



	public int getPercent() {
		return percent;
	}

	@Override
	protected PwrResults doHttpRequest(PwrParams... pwrParams) {
		HttpURLConnection urlConnection = null;
		InputStream is = null;
		RandomAccessFile randomFile = null;
		String path = (String) pwrParams[0].getObject();
		saveUrl = (String) pwrParams[1].getObject();
		PwrResults pwrResults;
		try {
			urlConnection = (HttpURLConnection) new URL(path).openConnection();
				// Only the connect timeout is set; reads use the connection's default timeout.
				urlConnection.setAllowUserInteraction(true);
				urlConnection.setConnectTimeout(1000 * 15);
				// getContentLength returns -1 when the server gives no length, and then no
				// progress is published.
				int fileLength = urlConnection.getContentLength();
				is = urlConnection.getInputStream();
				File file = new File(saveUrl);
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				// 获取一个可读写的随机存取文件类对象
				randomFile = new RandomAccessFile(file, "rw");
				// Truncating to zero makes each download replace any earlier file at this path
				// instead of overwriting only part of it.
				randomFile.setLength(0);
				long nPos = 0;
				randomFile.seek(nPos);
				byte buffer[] = new byte[1024 * 10];
				int offset = 0;
				int readLength=0;
				while (finished && (readLength = is.read(buffer)) != -1) {
					randomFile.write(buffer, 0, readLength);
					offset += readLength;
					if (fileLength > 0) {
						// Example: 51200 bytes read out of 102400 publishes 50. The second value,
						// 0, is not read by onProgressUpdate.
						publishProgress((int) (offset * 100.0F / fileLength), 0);
					}
					// Stops as soon as the declared length has been read, without waiting for end
					// of stream.
					if (offset==fileLength){
						break;
					}
					// Pauses 10 ms per chunk. An interrupt during the sleep reaches the generic
					// catch and is reported as "下载失败,格式或者路径错误".
					Thread.sleep(10);

				}
				is.close();
				randomFile.close();
				urlConnection.disconnect();
				// The save path becomes the result message. Without a success callback,
				// AbstractTask toasts it when the dialog flag is on.
				pwrResults =  new PwrResults(true, saveUrl);

		}catch (ConnectException e){
			e.printStackTrace();
			pwrResults = new PwrResults(false, "连接服务器失败");

		}catch (ConnectTimeoutException e){
			e.printStackTrace();
			pwrResults = new PwrResults(false , "连接超时");

		}catch (SocketTimeoutException e){
			e.printStackTrace();
			pwrResults = new PwrResults(false , "连接超时");

		}catch (Exception e){
			e.printStackTrace();
			pwrResults = new PwrResults(false, "下载失败,格式或者路径错误");

		}
		finally {
			this.finished = false;
			// Closing again here covers the exception paths, where the closes in the try block
			// were skipped.
			try {
				if (is != null) {
					is.close();
				}
				if (randomFile != null) {
					randomFile.close();
				}
				if(urlConnection != null){
					urlConnection.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		return pwrResults;
	}


	@Override
	protected void onProgressUpdate(Integer ... values) {
		// Runs on the main thread. percent is what getPercent returns, so it lags the background
		// write by one update.
		percent = values[0];
		ProgressBar progressBar = mProgressBarWeakReference == null ? null : mProgressBarWeakReference.get();
		if(progressBar != null){
			progressBar.setProgress(values[0]);
		}
		if (null != mCallback) {
			mCallback.onProgress(values[0]);
		}
		super.onProgressUpdate(values);
	}


}
