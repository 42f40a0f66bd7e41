package com.quanolix.sikh;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Purchase;
import com.google.android.gms.ads.AdView;
import com.mitefen.sahib.daily.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class AdsTest extends AppTest {

	static AdView banner(Activity activity) {
		LinearLayout main = activity.findViewById(R.id.mainLayout);
		for (int i = 0; i < main.getChildCount(); i++)
			if (main.getChildAt(i) instanceof AdView)
				return (AdView) main.getChildAt(i);
		return null;
	}

	@Test
	public void bannersOnBothScreensAndAnInterstitialFromTheSecondStart() {
		DailyActivity daily = startDaily(0).get();
		assertEquals(View.VISIBLE, banner(daily).getVisibility());
		MyFavoriteActivity favourites = FavouritesTest.openFavourites(daily, 0).get();
		assertEquals(View.VISIBLE, banner(favourites).getVisibility());

		Intent next = pressSplashButton(0);
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void theAdFreeRowStartsThePurchaseThatTheStandInLeavesUnpaid() {
		ActivityController<DailyActivity> controller = startDaily(0);
		DailyActivity daily = controller.get();
		InAppPurchase.getInstance().mHelper = null;
		press(daily, "Menu");
		daily.findViewById(R.id.layout_adFree).performClick();
		assertEquals("Purchase failed: The purchase was not paid.", ShadowToast.getTextOfLatestToast());
		assertFalse(app().getSharedPreferences().getBoolean("IsSubscriptionDone", false));
		controller.pause().resume();
		idle(1500);
		assertEquals(View.VISIBLE, banner(daily).getVisibility());
	}

	@Test
	public void aPaidPurchaseRemovesTheAds() {
		ActivityController<DailyActivity> controller = startDaily(0);
		DailyActivity daily = controller.get();
		InAppPurchase.getInstance().mHelper = new IabHelper(daily, "key") {
			@Override
			public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
					OnIabPurchaseFinishedListener listener) {
				assertEquals(10101, requestCode);
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "paid"), new Purchase(sku));
			}
		};
		press(daily, "Menu");
		daily.findViewById(R.id.layout_adFree).performClick();
		assertTrue(app().getSharedPreferences().getBoolean("IsSubscriptionDone", false));
		controller.pause().resume();
		idle(1500);
		assertEquals(View.GONE, banner(daily).getVisibility());
		assertNull(pressSplashButton(0));
		InAppPurchase.getInstance().mHelper = null;
	}
}
