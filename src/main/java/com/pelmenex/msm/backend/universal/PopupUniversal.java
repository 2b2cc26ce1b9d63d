/*
 * Logs alerts and confirmations instead of showing dialogs, then acts as if the positive button
 * was pressed by running that callback when it is present; neutral and negative callbacks never
 * run.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.PopupInterface;
import com.pelmenex.x.debug.Log;

public class PopupUniversal implements PopupInterface {

	@Override
	public void alert(String title, String message, String actionButtonTitle, Runnable callback) {
		Log.trace(this, "ALERT:", title, "|", message);
		if(callback != null)
			callback.run();
	}

	@Override
	public void confirm(String title, String message, String positiveButtonTitle, String neutralButtonTitle, String negativeButtonTitle, Runnable onPositiveClicked, Runnable onNeautralClicked, Runnable onNegativeCicked) {
		Log.trace(this, "CONFIRM:", title, "|", message);
		if(onPositiveClicked != null)
			onPositiveClicked.run();
	}
}
