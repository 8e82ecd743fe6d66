/*
 * Tracks every activity in the process by registering itself as the lifecycle callback. Creation
 * and destruction maintain the list of living activities, start and stop maintain the started
 * list, and resume and pause set and clear the current one. The query methods only read this
 * state, matching either by instance or by fully qualified class name. exitApplication walks the
 * living list and finishes each activity not already finishing.
 */
package com.cn.bravatix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：登记已创建的 Activity，记下已启动的和当前（resumed）的那个。
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

	/**
	 * Holds activities between onActivityCreated and onActivityDestroyed, in creation order.
	 */
	private final List<Activity> activities = new ArrayList<Activity>();

	private final List<Activity> started = new ArrayList<Activity>();

	private Activity current;

	@Override
	public void onCreate() {
		super.onCreate();
		// Without this registration none of the callbacks below fire, and every list stays empty.
		registerActivityLifecycleCallbacks(this);
	}

	/** 已创建、未销毁且未在结束中 **/
	public boolean isActivityAlive(Activity activity) {
		return activity != null && activities.contains(activity) && !activity.isFinishing();
	}

	/** 是否为当前（resumed）的 Activity **/
	public boolean isCurrentActivity(Activity activity) {
		return activity != null && activity == current;
	}

	/** 该类的 Activity 是否已启动（onStart 之后、onStop 之前） **/
	public boolean isActivityRunning(String className) {
		return find(started, className);
	}

	/** 该类的 Activity 是否已创建且未销毁 **/
	public boolean hasActivity(String className) {
		return find(activities, className);
	}

	private static boolean find(List<Activity> list, String className) {
		for (Activity a : list) {
			// Compares the full class name, such as com.cn.melritia.activity.AboutActivity, not
			// the simple name, so any instance of that class counts.
			if (a.getClass().getName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** 结束所有登记的 Activity **/
	public void exitApplication() {
		// Iterates over a copy so the list may change while the loop calls finish.
		for (Activity a : new ArrayList<Activity>(activities)) {
			if (!a.isFinishing()) {
				a.finish();
			}
		}
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		activities.add(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
		started.add(activity);
	}

	@Override
	public void onActivityResumed(Activity activity) {
		current = activity;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		// A late pause of an older activity, arriving after a newer one resumed, must not clear
		// the newer one.
		if (current == activity) {
			current = null;
		}
	}

	@Override
	public void onActivityStopped(Activity activity) {
		started.remove(activity);
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
		// Removing from both lists keeps a destroyed activity out of every query.
		started.remove(activity);
	}
}
