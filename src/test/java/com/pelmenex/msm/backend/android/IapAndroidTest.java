/*
 * Runs in-app purchases against an InAppBillingService bound in place of the store's service, then
 * checks when the purchase callback fires. An unpaid purchase never runs it. A paid one runs it
 * only once the activity's posted runnables run. A third purchase of the same item pays again, so
 * a paid item can be bought more than once.
 */
package com.pelmenex.msm.backend.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.android.vending.billing.InAppBillingService;
import com.pelmenex.msm.android.Launch;
import com.pelmenex.msm.android.MsmActivity;
import com.pelmenex.msm.backend.IapInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IapAndroidTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final InAppBillingService play = new InAppBillingService(app);
	private final int[] paid = {0};
	private MsmActivity activity;
	private IapInterface iap;

	/** Buys the pack; the purchase screen closes with its result, first delivered to another request code. */
	private void buy() {
		iap.buy("com.gravybaby.msm.coins1000", () -> paid[0]++);
		int requestCode = shadowOf(activity).getLastIntentSenderRequest().requestCode;
		Intent result = new Intent();
		int resultCode = play.finishPurchase(result);
		// The result is sent first under 5001, a code the purchase did not use, so only the later
		// delivery under the recorded request code may complete the purchase.
		shadowOf(activity).callOnActivityResult(5001, resultCode, result);
		shadowOf(activity).callOnActivityResult(requestCode, resultCode, result);
	}

	@Test
	public void unpaidRunsNothingPaidIsPostedOnceConsumedAndBoughtAgain() {
		// Registered before the activity starts, so the activity's billing bind reaches play.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.android.vending", "InAppBillingService"), play);
		activity = Launch.activity();
		iap = Launch.backend(activity).getIap();

		buy();
		Launch.runPosted(activity);
		assertEquals(0, paid[0]);

		play.setPaid(true);
		buy();
		// A paid purchase still runs nothing until the posted runnables run.
		assertEquals(0, paid[0]);
		Launch.runPosted(activity);
		assertEquals(1, paid[0]);

		buy();
		Launch.runPosted(activity);
		assertEquals(2, paid[0]);
	}
}
