/*
 * Accepts purchase and restore requests but does nothing with them and never runs the callbacks.
 */
package com.pelmenex.msm.backend.universal;

import com.pelmenex.msm.backend.IapInterface;

public final class IapUniversal implements IapInterface {

	@Override
	public void buy(String sku, Runnable callback) {
			
	}

	@Override
	public void restore(RestoreListener callback) {

	}
}
