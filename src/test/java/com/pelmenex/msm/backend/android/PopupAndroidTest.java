/*
 * Checks the dialogs PopupAndroid builds. confirm shows a non-cancelable dialog with the launcher
 * icon and three buttons, and each button runs only its own callback. alert shows only the
 * positive button. Callbacks record their names in one shared buffer, and click() reports the
 * button text with what ran, such as Yes=yes.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.pelmenex.msm.R;
import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.backend.PopupInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PopupAndroidTest {

	/**
	 * Collects the names of the callbacks that ran; click() empties it before each press, so the
	 * result holds only that press.
	 */
	private final StringBuilder ran = new StringBuilder();

	private Runnable mark(final String name) {
		return new Runnable() {
			@Override
			public void run() {
				ran.append(name);
			}
		};
	}

	private String click(AlertDialog dialog, int which) {
		Button button = dialog.getButton(which);
		ran.setLength(0);
		button.performClick();
		// Idling first lets any callback posted by the click run before the buffer is read.
		Launch.idle();
		return button.getText() + "=" + ran;
	}

	@Test
	public void confirmShowsTheLauncherIconAndEachButtonRunsItsOwnCallback() {
		PopupInterface popup = Launch.backend(Launch.activity()).getPopup();
		popup.confirm("Rate us", "Like it?", "Yes", "Never", "Later", mark("yes"), mark("never"), mark("later"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(R.drawable.ic_launcher, shadowOf(dialog).getIconId());
		// Not cancelable, so the dialog can only be closed by one of its buttons.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("Yes=yes", click(dialog, DialogInterface.BUTTON_POSITIVE));
		assertEquals("Never=never", click(dialog, DialogInterface.BUTTON_NEUTRAL));
		assertEquals("Later=later", click(dialog, DialogInterface.BUTTON_NEGATIVE));
	}

	@Test
	public void alertHasOnlyItsActionButton() {
		PopupInterface popup = Launch.backend(Launch.activity()).getPopup();
		popup.alert("Saved", "Progress saved.", "OK", mark("ok"));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// alert leaves the other two buttons in the dialog, but hidden.
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getVisibility());
		assertEquals("OK=ok", click(dialog, DialogInterface.BUTTON_POSITIVE));
	}
}
