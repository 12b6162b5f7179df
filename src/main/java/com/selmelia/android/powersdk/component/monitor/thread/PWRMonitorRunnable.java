/*
 * Wraps a task. On creation it marks the session's current node, using itself as the key. During
 * run it attaches a child node, runs the task and then detaches.
 */
package com.selmelia.android.powersdk.component.monitor.thread;

import com.selmelia.android.powersdk.component.monitor.session.PWRMonitorSession;
import com.selmelia.android.powersdk.component.monitor.session.PWRMonitorSessionManager;

class PWRMonitorRunnable implements Runnable {
	private Runnable mRun;
	private PWRMonitorSession mSession;
	
	public PWRMonitorRunnable(Runnable run) {
		mRun=run;
		mSession= PWRMonitorSessionManager.markThread(this);
	}

	@Override
	public void run() {
		if(mSession != null){
			mSession.attachThread(this);
		}
		mRun.run();
		if(mSession != null){
			mSession.dettachThread(this);
			// Clearing the field makes any later run of this same instance skip the session.
			mSession = null;
		}
	}
	
}
