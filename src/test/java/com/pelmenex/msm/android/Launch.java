/*
 * Helpers for Robolectric tests of the Android activity: they create the activity, read its
 * backend field, drain the main looper, and run what the app queued for the game thread.
 */
package com.pelmenex.msm.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.pelmenex.msm.backend.android.BackendAndroid;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Test helper: starts MsmActivity, reaches its backend, runs the main looper and what the app posted to the game thread. */
public final class Launch {

	public static MsmActivity activity() {
		return Robolectric.setupActivity(MsmActivity.class);
	}

	public static BackendAndroid backend(MsmActivity activity) {
		return activity.backend;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void runPosted(AndroidApplication application) {
		// Runnables are copied and the queue cleared before any of them runs, so one posted during
		// this pass waits for the next call instead of changing the list being walked.
		Array<Runnable> posted = new Array<Runnable>(application.getRunnables());
		application.getRunnables().clear();
		for (Runnable runnable : posted) runnable.run();
	}

	public static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Only the message text of each log entry under the tag is kept.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}
}
