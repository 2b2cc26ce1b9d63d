/*
 * Logs a fixed message for each completed action, without including the action id.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.TapjoyInterface;
import com.pelmenex.x.debug.Log;

public final class TapjoyUniversal implements TapjoyInterface {

	@Override
	public void actionComplete(String id) {
		Log.trace(this, "Tapjoy action complete");
	}
}
