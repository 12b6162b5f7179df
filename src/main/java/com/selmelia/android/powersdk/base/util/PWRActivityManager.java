/*
 * Keeps one shared static stack of activities, with the most recently created or re-created one on
 * top. handleCreate pushes an activity or moves it to the top, and removeActivity takes one out.
 * Callers can read the top, look one up by simple class name, or finish a group. The finish
 * methods only call finish() and leave the stack as it is, so entries stay until removeActivity
 * runs.
 */
package com.selmelia.android.powersdk.base.util;

import android.app.Activity;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.Stack;

public class PWRActivityManager {

	/**
	 * Public and mutable, and every method reads it directly, so whatever is pushed here is what
	 * getTopActivity and the lookups see.
	 */
	public static Stack<Activity> mActivityStack = new Stack<>();

	public static void handleCreate(Activity activity) {
		if (activity == null) {
			return;
		}
		// An activity that is already finishing is dropped instead of pushed, so it can never
		// become the top.
		if(activity.isFinishing()){
			removeActivity(activity);
			return;
		}
		if (!mActivityStack.contains(activity)) {
			mActivityStack.push(activity);
		} else {
			// A known activity that is not on top is moved there. A duplicate of the current top
			// is left alone, so the stack never holds the same activity twice.
			if(!activity.equals(mActivityStack.peek())){
				mActivityStack.remove(activity);
				mActivityStack.push(activity);
			}
		}
	}

	public static Activity getTopActivity() {
		if (mActivityStack == null || mActivityStack.empty()) {
			return null;
		}
		return mActivityStack.peek();
	}

	public static void removeActivity(Activity activity) {
		if (mActivityStack == null || mActivityStack.empty()) {
			return;
		}
		mActivityStack.remove(activity);
	}

	public static void finishActivity(Class<?> cls) {
		if (mActivityStack == null || mActivityStack.isEmpty()) {
			return;
		}
		// Indexing from 0 runs from the oldest activity to the newest. Every instance of exactly
		// cls is finished, but subclasses are not.
		for (int i = 0; i < mActivityStack.size(); i++) {
			final Activity activity = mActivityStack.get(i);
			if (activity.getClass().equals(cls)) {
				activity.finish();
			}
		}
	}

	public static void finishAllActivity() {
		if (mActivityStack == null || mActivityStack.isEmpty()) {
			return;
		}
		for (int i = 0; i < mActivityStack.size(); i++) {
			mActivityStack.get(i).finish();
		}
	}

	/**
	 * 除了栈顶的activity关闭其它的activity
	 * 
	 */
	public static void finishAllExcludeTop() {
		// The top is read before the loop, and activities are compared to it with equals, so only
		// that one instance survives, not others of its class.
		Activity top = getTopActivity();
		if (mActivityStack == null || mActivityStack.isEmpty()) {
			return;
		}
		for (int i = 0; i < mActivityStack.size(); i++) {
			Activity activity = mActivityStack.get(i);
			if (top != null && activity != null && top.equals(activity)) {
			} else {
				if (activity != null) {
					activity.finish();
				}
			}
		}
	}
	
	/**
	 * @param className activity的简单类名（区分大小写）
	 */
	public static Activity findActivity(String className){
		if(PwrValidateUtil.isBlank(className)){
			return null;
		}
		// Returns the oldest match. Matching is on the simple name, so classes with the same name
		// in different packages are not told apart.
		for (Activity a : mActivityStack) {
			if(a.getClass().getSimpleName().equals(className)){
				return a;
			}
		}
		return null;
	}
}
