package net.peltarel.android.licensing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicenseCheckerTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final LicenseChecker checker = new LicenseChecker(context, new AESObfuscator(new byte[20], "com.pelvotec", "device"));

	@Test
	public void withNoStoreClientTheAppIsRefused() {
		final List<Object> outcome = new ArrayList<Object>();
		checker.checkAccess(new LicenseCheckerCallback() {
			@Override
			public void allow() {
				outcome.add("allow");
			}

			@Override
			public void dontAllow(DontAllowReason reason, AcquireLicenseHelper helper) {
				outcome.add(reason);
			}
		});
		assertEquals(1, outcome.size());
		assertEquals(LicenseCheckerCallback.DontAllowReason.MISSING_MARKET_CLIENT, outcome.get(0));
	}

	@Test
	public void aPassedSubscriptionCheckHoldsForADayAndOnlyOnThisDevice() {
		assertTrue(checker.needCheckSubscribe());
		checker.saveCheckSubscribePassTime();
		assertFalse(checker.needCheckSubscribe());
		LicenseChecker otherDevice = new LicenseChecker(context, new AESObfuscator(new byte[20], "com.pelvotec", "other"));
		assertTrue(otherDevice.needCheckSubscribe());
	}
}
