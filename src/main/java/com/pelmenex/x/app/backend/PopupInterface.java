/*
 * Declares cross-platform alert and confirmation popups, with a fallback implementation that shows
 * nothing and answers at once. Callers fill an AlertData or ConfirmData through chained setters
 * and pass it with an optional Delegate. PopupUniversal checks the data's required fields, then
 * calls the delegate synchronously, before confirm or alert returns. Confirm results carry a
 * ConfirmResult whose value orders the answers from negative to positive.
 */
package com.pelmenex.x.app.backend;

import com.pelmenex.x.debug.Log;

/**
 * Cross-platform interface that allow easy
 * invocation of "Alert" type popup as well as various 
 * confirmation dialogs.
 * 
 */
public interface PopupInterface {
	
	//--------------------------------------------------------------------------
	// DEFAULT UNIVERSAL POPUP
	//--------------------------------------------------------------------------
	public static class PopupUniversal implements PopupInterface {
		public PopupUniversal() {
			// Nothing needed here
		}
		
		/**
		 * <p>Answers with the default choice of the given data.</p>
		 */
		@Override
		public void confirm(ConfirmData data, Delegate callback) {
			// Checks run in a fixed order and the first failure throws, so data missing both title
			// and description is reported as missing its description.
			if (data == null) {
				throw new IllegalArgumentException("confirmData cannot be null.");
			} else if (data.getDescription() == null) {
				throw new IllegalArgumentException("confirmData has to have description text");
			} else if (data.getTitle() == null) {
				throw new IllegalArgumentException("confirmData has to have title text");
			} else if (data.getPositiveButton() == null && data.getNegativeButton() == null && data.getNeutralButton() == null) { 
				throw new IllegalArgumentException("confirmData has to have at least 1 choice");
			} else if (data.getDefaultChoice() == null) {
				// The default choice is required here because it becomes the only answer this
				// implementation can give.
				throw new IllegalArgumentException("universal PopupInterface requires confirmData to have a non-null default choice");
			}
			// A null callback is allowed; the data is still validated, but no result is reported.
			if (callback != null) {
				// The answer is delivered on the calling thread before confirm returns.
				callback.onConfirmResult(data, data.getDefaultChoice());
			}
		}

		@Override
		public void alert(AlertData data, Delegate callback) {
			// Call to action is checked first, then description, then title.
			if (data == null) {
				throw new IllegalArgumentException("alertData cannot be null.");
			} else if (data.getCallToAction() == null) {
				throw new IllegalArgumentException("alertData has to have call to action text");
			} else if (data.getDescription() == null) {
				throw new IllegalArgumentException("alertData has to have description text");
			} else if (data.getTitle() == null) {
				throw new IllegalArgumentException("alertData has to have title text");
			}
			if (callback != null) {
				// Reported immediately, as though the call to action had been chosen.
				callback.onCallToAction(data);
			}
		}
		
		@Override
		public void alert(String str) {
			if (str == null) {
				throw new IllegalArgumentException("message cannot be null.");
			}
			// Only logs the message; no delegate is involved.
			Log.trace(this, "Alert: '", str, "'.");
		}
	}
	
	//--------------------------------------------------------------------------
	// UNIVERSAL POPUP DATA
	//--------------------------------------------------------------------------	
	public static class AlertData {
		/**
		 * Each field stays null until set, and nulls are only rejected when the data reaches an
		 * alert call.
		 */
		private String title, description, callToAction;
		
		public AlertData() {
			// Leaves every field null, for use with the chained setters.
			this(null, null, null);
		}
		
		public AlertData(String title, String description, String callToAction) {
			this.title = title;
			this.description = description;
			this.callToAction = callToAction;
		}
		
		/**
		 * Setters return this, so new AlertData().setTitle(a).setDescription(b).setCallToAction(c)
		 * builds a full alert in one expression.
		 */
		public AlertData setTitle(String s) {
			title = s;
			return this;
		}
		
		public String getTitle() {
			return title;
		}
		
		public AlertData setDescription(String s) {
			description = s;
			return this;
		}
		
		public String getDescription() {
			return description;
		}
		
		public AlertData setCallToAction(String s) {
			callToAction = s;
			return this;
		}
		
		public String getCallToAction() {
			return callToAction;
		}
	}
	
	public enum ConfirmResult {
		/**
		 * Values run -1, 0, 1 from negative to positive, so answers can be compared numerically.
		 */
		Negative("Negative", -1),
		Neutral("Neutral", 0),
		Positive("Positive", 1)
		;
		private final String name;
		private final int value;
		
		private ConfirmResult(final String name, final int value) {
			this.name = name;
			this.value = value;
		}
		
		public String getName() {
			return name;
		}
		
		public int getValue() {
			return value;
		}
	}
	
	public static class ConfirmData {
		/**
		 * A null button text means that button is absent.
		 */
		private String title, description, positiveButton, negativeButton, neutralButton;
		/**
		 * The answer PopupUniversal reports; it may be left null for other implementations.
		 */
		private ConfirmResult defaultChoice;
		
		public ConfirmData() {
			// All fields start null, including the default choice.
			this(null, null, null, null, null, null);
		}
		
		public ConfirmData(String title, String description, String positiveButton, String negativeButton, String neutralButton, ConfirmResult defaultChoice) {
			this.title = title;
			this.description = description;
			this.positiveButton = positiveButton;
			this.negativeButton = negativeButton;
			this.neutralButton = neutralButton;
			this.defaultChoice = defaultChoice;
		}
		
		//--------------------------------------------------------------------------
		// METHODS
		//--------------------------------------------------------------------------
		public ConfirmData setDefaultChoice(ConfirmResult result) {
			defaultChoice = result;
			return this;
		}
		
		public ConfirmResult getDefaultChoice() {
			return defaultChoice;
		}
	
		public ConfirmData setTitle(String s) {
			title = s;
			return this;
		}
		
		public String getTitle() {
			return title;
		}
		
		public ConfirmData setDescription(String s) {
			description = s;
			return this;
		}
		
		public String getDescription() {
			return description;
		}

		public ConfirmData setPositiveButton(String s) {
			positiveButton = s;
			return this;
		}
		
		public String getPositiveButton() {
			return positiveButton;
		}
		
		public ConfirmData setNeutralButton(String s) {
			neutralButton = s;
			return this;
		}
		
		public String getNeutralButton() {
			return neutralButton;
		}
		
		public ConfirmData setNegativeButton(String s) {
			negativeButton = s;
			return this;
		}
		
		public String getNegativeButton() {
			return negativeButton;
		}
	}
	
	//--------------------------------------------------------------------------
	// DELEGATE CALLBACK
	//--------------------------------------------------------------------------
	public static class Delegate {
		/**
		 * Both methods are empty, so a subclass overrides only the results it needs.
		 */
		public void onCallToAction(AlertData data) { }
		public void onConfirmResult(final ConfirmData data, final ConfirmResult result) { }
	}
	
	//--------------------------------------------------------------------------
	// PUBLIC API
	//--------------------------------------------------------------------------
	public void confirm(ConfirmData data, Delegate callback);
	/**
	 * PopupUniversal answers through callback.onCallToAction once title, description and call to
	 * action are all present.
	 */
	public void alert(AlertData data, Delegate callback);

	/**
	 * <p>Shows a simple alert with the given message.</p>
	 * 
	 * @param str Warning message
	 */
	public void alert(String str);
}
