/*
 * Reports a completed action to Tapjoy by its string name.
 */
package com.pelmenex.msm.backend;

public interface TapjoyInterface {

	public void actionComplete(String action);
}
