/*
 * Holds one process-wide monitor session in a static volatile field and offers static shortcuts to
 * it. openSession reuses the current session unless it is missing or closed. closeSession closes
 * the session and clears the field. The shortcuts do nothing, or return null, when no session is
 * set.
 */
package com.selmelia.android.powersdk.component.monitor.session;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

public class PWRMonitorSessionManager {
	
	private static volatile PWRMonitorSession session;

	public static PWRMonitorSession openSession(){
		PWRMonitorSession monitorSession = getSession();
		// A closed session is replaced rather than reopened, because nothing clears the closed
		// flag.
		if(monitorSession == null || monitorSession.hasClosed()){
			PWRLogUtil.debug(">>>>>>>>>MonitorSessionManager->openSession()->new MonitorSession()");
			monitorSession  =new PWRMonitorSession();
		}
		PWRLogUtil.debug(">>>>>>>>>MonitorSessionManager->openSession()");
		session = monitorSession;
		return monitorSession;
	}
	
	public static String getMessage(){
		PWRMonitorSession session = getSession();
		if (session == null) {
			return null;
		}
		return session.getMessage();
	}
	
	public static PWRMonitorSession markThread(Object key){
		PWRMonitorSession session = getSession();
		if (session == null) {
			return null;
		}
		return session.markThread(key);
	}
	
	public static void write(String message){
		PWRMonitorSession session = getSession();
		if (session == null) {
			return;
		}
		session.write(message);
	}
	
	public static void closeSession(){
		PWRMonitorSession session = getSession();
		if (session == null) {
			return ;
		}
		session.close();
		PWRMonitorSessionManager.session = null;
	}

	public static PWRMonitorSession getSession() {
		return session;
	}

	public static boolean hasSession() {
		// getSession can return a session that is already closed, so this method also checks the
		// closed flag.
		return session != null && !session.hasClosed();
	}
}
