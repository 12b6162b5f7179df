/*
 * Keeps an indented text log as a tree of nodes. Each node starts with a line naming the thread
 * that created it, and append adds lines that begin with an arrow. toString prints a node and then
 * its children, depth-first, in the order they were attached.
 */
package com.selmelia.android.powersdk.component.monitor.session;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 监控的信息保存
 */
class PWRMonitorMessage {
	
	/**
	 * A copy-on-write list lets another thread attach a child while toString walks this list.
	 */
	private List<PWRMonitorMessage> mChilds=new CopyOnWriteArrayList<>();
	private PWRMonitorMessage mParent;
	private StringBuffer message;
	/**
	 * The indent grows by two spaces per level, because each node adds its parent's indent to its
	 * own. A root gets 2 spaces, its child 4 and a grandchild 6.
	 */
	private String mSpaceChar="  ";
	
	public PWRMonitorMessage(PWRMonitorMessage parent) {
		super();
		this.mParent=parent;
		if(parent!=null){
			mSpaceChar=mSpaceChar+parent.mSpaceChar;
		}
		this.message=new StringBuffer("\n"+mSpaceChar+"执行线程【"+Thread.currentThread().getName()+"】");
		if(parent!=null){
			parent.mChilds.add(this);
		}
		
	}

	public void append(String message){
		PWRLogUtil.debug(">>>>>>>>>MonitorMessage->append():"+Thread.currentThread().getName()+";"+message);
		this.message.append("\n"+mSpaceChar+"->"+message);
		
	}
	
	@Override
	public String toString() {
		if(mChilds.size()==0){
			PWRLogUtil.debug(">>>>>>>>>MonitorMessage->toString()->childs.size() == 0");
			return this.message.toString();
		}else{
			StringBuffer sb=new StringBuffer(this.message.toString());
			for (PWRMonitorMessage m:mChilds) {
				sb.append(m.toString());
			}
			PWRLogUtil.debug(">>>>>>>>>MonitorMessage->toString()->for (MonitorMessage m:childs)");
			return sb.toString();
		}
	}
}
