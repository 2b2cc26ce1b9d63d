/*
 * In-app purchase contract: buy a product by id with a Runnable, or restore, getting product ids
 * through RestoreListener.
 */
package com.pelmenex.msm.backend;

public interface IapInterface {
	public interface RestoreListener {

		public void onRestored(String[] productIds);

	}
	public void restore(RestoreListener listener);
	public void buy(String productId, Runnable success);
}
