/*
 * Native dialog contract: confirm takes three button labels with a Runnable for each, and alert
 * takes one button and one Runnable.
 */
package com.pelmenex.msm.backend;

public interface PopupInterface {

	public void confirm(String title, String message, String positiveButton, String neutralButton,
			String negativeButton, Runnable positive, Runnable neutral, Runnable negative);
	public void alert(String title, String message, String buttonText, Runnable clicked);
	
}
