/*
 * Routes the text written by the main thread and by worker threads into one PWRMonitorMessage
 * tree, kept under the session's root. A thread-local holds the current node of each thread.
 * markThread saves the caller's node under a key, attachThread starts a child of that saved node
 * on the running thread, and dettachThread ends it. After close, write, markThread and
 * attachThread only log and return.
 */
package com.selmelia.android.powersdk.component.monitor.session;

import android.os.Looper;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 监视会话
 */
public class PWRMonitorSession {
	
	/**
	 * Only the thread that builds the session starts with the root node; other threads have no
	 * node until attachThread.
	 */
	private ThreadLocal<PWRMonitorMessage> messageThreadLocal = new ThreadLocal<>();
	private Map<Object, PWRMonitorMessage> mParentMessageMap = new ConcurrentHashMap<>();
	private PWRMonitorMessage mRootMessage;
	/**
	 * This is the node of the task that detached most recently. The next write on the main thread
	 * nests under it.
	 */
	private volatile PWRMonitorMessage mLastDettachMessage;
	private volatile boolean closed;
	
	public PWRMonitorSession() {
		mRootMessage=new PWRMonitorMessage(null);
		messageThreadLocal.set(mRootMessage);
	}
	
	public String getMessage(){
		return  mRootMessage == null ? "" : mRootMessage.toString();
	}
	
	public void write(String message){
		if(hasClosed()){
			PWRLogUtil.debug(">>>>>>>>>MonitorSession->write()->hasClosed");
			return;
		}
		
		PWRMonitorMessage pwrMonitorMessage=messageThreadLocal.get();
		// On the main thread, a pending detached node makes this write start a new child of that
		// node and keep using it. Main-thread text that follows a finished task is therefore
		// indented under that task. The pending node is then cleared.
		if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
			synchronized (this) {
				if(mLastDettachMessage!=null){
					pwrMonitorMessage=new PWRMonitorMessage(mLastDettachMessage);
					messageThreadLocal.set(pwrMonitorMessage);
					mLastDettachMessage=null;
				}
			}
		}
		// A thread with no node drops the text.
		if(pwrMonitorMessage == null){
			return;
		}
		PWRLogUtil.debug(">>>>>>>>>MonitorSession->write()->append："+Thread.currentThread().getName());
		pwrMonitorMessage.append(message);
	}
	
	public  PWRMonitorSession markThread(Object key){
		if(hasClosed()){
			PWRLogUtil.debug(">>>>>>>>>MonitorSession->markThread()->hasClosed");
			return null;
		}
		PWRLogUtil.debug(">>>>>>>>>MonitorSession->markThread()："+Thread.currentThread().getName());
		if(messageThreadLocal.get() == null){
			mParentMessageMap.remove(key);
		}else{
			mParentMessageMap.put(key, messageThreadLocal.get());
		}
		return  this;
	}
	
	public  void attachThread(Object key){
		if(hasClosed()){
			PWRLogUtil.debug(">>>>>>>>>MonitorSession->attachThread()->hasClosed");
			return ;
		}
		PWRLogUtil.debug(">>>>>>>>>MonitorSession->attachThread():"+Thread.currentThread().getName());
		// If no node was saved for the key, the new node has no parent, so its text does not reach
		// getMessage.
		messageThreadLocal.set(new PWRMonitorMessage(mParentMessageMap.get(key)));
	}
	
	public void dettachThread(Object key){
		PWRLogUtil.debug(">>>>>>>>>MonitorSession->dettachThread():"+Thread.currentThread().getName());
		synchronized (this) {
			mLastDettachMessage =messageThreadLocal.get();
		}
		mParentMessageMap.remove(key);
		messageThreadLocal.remove();
	}

	public boolean hasClosed() {
		return closed;
	}
	
	public void close(){
		closed =true;
		// Only the calling thread's node is cleared; the other threads stop writing because of the
		// closed flag.
		messageThreadLocal.remove();
	}
}
