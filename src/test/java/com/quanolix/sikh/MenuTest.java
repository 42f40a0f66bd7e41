/*
 * Checks the slide-out menu on both screens and the store links it opens. It covers which rows
 * show, that a touch on the page closes the menu, and that rating and the app list start a view
 * intent on the store page.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.mitefen.sahib.daily.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MenuTest extends AppTest {

	/**
	 * Store path shared by the app-store address and the web address that rating can open.
	 */
	static final String STORE_PAGE = "details?id=com.mitefen.sahib.daily";

	@Test
	public void menuOpensWithItsRowsAndATouchOnThePageClosesIt() {
		DailyActivity daily = startDaily(0).get();
		press(daily, "Menu");
		View menu = daily.findViewById(R.id.anim_layout);
		assertEquals(View.VISIBLE, menu.getVisibility());
		assertEquals(View.VISIBLE, daily.findViewById(R.id.layout_adFree).getVisibility());
		assertEquals("Jap Ji Sahib Daily", ((ListView) daily.findViewById(R.id.list_view)).getAdapter().getItem(0));

		// A bare ACTION_DOWN at (1, 1) on the page's clickable layer is the touch that must hide
		// the menu.
		page(daily, 0).findViewById(R.id.layout_clickable)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		idle(300);
		assertEquals(View.GONE, menu.getVisibility());

		MyFavoriteActivity favourites = FavouritesTest.openFavourites(daily, 0).get();
		press(favourites, "Menu");
		assertEquals(View.VISIBLE, favourites.findViewById(R.id.anim_layout).getVisibility());
		// The ad-free row is expected in the daily menu but not in the favourites menu.
		assertEquals(View.GONE, favourites.findViewById(R.id.layout_adFree).getVisibility());
		favourites.findViewById(R.id.layout_home).performClick();
		assertTrue(favourites.isFinishing());
	}

	/** An app that opens the address, as a store app or a browser would. */
	static void handle(Activity activity, String address) {
		// Registers a view handler for this exact address only, so the package manager resolves it
		// while other addresses stay unresolved.
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = "org.example.viewer";
		app.activityInfo.name = "Viewer";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(address)), app);
	}

	@Test
	public void rateOpensTheStorePageOrItsWebPageWithoutAStoreApp() {
		DailyActivity daily = startDaily(0).get();
		// With activity checking on, starting an intent that nothing resolves throws instead of
		// being recorded, so only a registered address can be opened.
		shadowOf(daily.getApplication()).checkActivities(true);
		// Only the web address resolves at this point, so the rating dialog must open it.
		handle(daily, "https://play.google.com/store/apps/" + STORE_PAGE);
		press(daily, "Rate");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Rate Jap Ji Sahib Daily now on Google Play Store.", FavouritesTest.dialogMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("https://play.google.com/store/apps/" + STORE_PAGE,
				shadowOf(daily).getNextStartedActivity().getDataString());

		// Once the store address resolves too, rating from the menu row is expected to open it
		// instead.
		handle(daily, "market://" + STORE_PAGE);
		press(daily, "Menu");
		daily.findViewById(R.id.layout_rateApp).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		assertEquals("market://" + STORE_PAGE, shadowOf(daily).getNextStartedActivity().getDataString());
	}

	@Test
	public void moreAppsRowOpensItsStorePage() {
		DailyActivity daily = startDaily(0).get();
		press(daily, "Menu");
		ListView apps = daily.findViewById(R.id.list_view);
		// Row 0 is the app's own entry, shown above as the first item; activity checking is off in
		// this test.
		apps.performItemClick(apps.getChildAt(0), 0, 0);
		assertEquals("market://" + STORE_PAGE, shadowOf(daily).getNextStartedActivity().getDataString());
	}
}
