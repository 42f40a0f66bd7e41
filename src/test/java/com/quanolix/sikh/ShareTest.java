/*
 * Checks the share list on the daily and favourites screens. It covers copying the passage to the
 * clipboard, sending to WhatsApp only when its package is installed, and a chooser of other text
 * apps that leaves out the Facebook and WhatsApp apps. It also covers the Facebook row, whose post
 * goes through the session and request classes.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import com.mitefen.sahib.daily.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

public class ShareTest extends AppTest {

	/** Opens the share list and picks the row. */
	static ListView share(Activity activity, int row) {
		// The row is clicked by position with a null view, so the list's item handler must not
		// need the row view.
		press(activity, "Share");
		ListView list = activity.findViewById(R.id.share_itemList_view);
		list.performItemClick(null, row, row);
		idle(600);
		return list;
	}

	/**
	 * Registers an app that answers a plain-text send, so the package manager offers it as a share
	 * target; this does not install a package.
	 */
	static void textSharingApp(Activity activity, String packageName) {
		ResolveInfo app = new ResolveInfo();
		app.activityInfo = new ActivityInfo();
		app.activityInfo.packageName = packageName;
		app.activityInfo.name = packageName + ".Share";
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), app);
	}

	@Test
	public void eachShareOptionWorksFromBothScreens() {
		DailyActivity daily = startDaily(0).get();
		String passage = MyApplication.item_text.get(0);
		textSharingApp(daily, "org.example.notes");
		textSharingApp(daily, "com.facebook.katana");
		textSharingApp(daily, "com.whatsapp");
		Activity favourites = FavouritesTest.openFavourites(daily, 0).get();

		for (Activity screen : Arrays.asList(daily, favourites)) {
			// Row 3 copies the passage; the checks below also pin the order of the four rows.
			ListView list = share(screen, 3);
			ArrayList<Object> rows = new ArrayList<Object>();
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				rows.add(list.getAdapter().getItem(i));
			assertEquals(Arrays.asList("WhatsApp", "Facebook", "Other Apps", "Copy to Clipboard"), rows);
			ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
			assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains(passage));
			assertEquals("Copied to clipboard.", ShadowToast.getTextOfLatestToast());

			// The WhatsApp app is only registered as a send target, not installed, so row 0 must
			// report it missing.
			share(screen, 0);
			assertEquals("Sorry, WhatsApp is not installed in your phone!", ShadowToast.getTextOfLatestToast());

			share(screen, 2);
			Intent chooser = shadowOf(screen).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			// Of the three registered send apps only the notes app is left in the chooser, and no
			// initial intents are added.
			assertEquals("org.example.notes", target.getPackage());
			assertTrue(target.getStringExtra(Intent.EXTRA_TEXT).contains(passage));
			assertEquals(0, chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS).length);
		}

		// Installing the package is what makes row 0 send straight to WhatsApp.
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(daily.getPackageManager()).installPackage(whatsapp);
		share(favourites, 0);
		Intent sent = shadowOf(favourites).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("com.whatsapp", sent.getPackage());
		assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(passage));
	}

	@Test
	public void facebookRowPostsThePassageFromBothScreens() {
		DailyActivity daily = startDaily(0).get();
		share(daily, 1);
		assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
		// Clearing the toasts means the second check sees only the toast from the favourites
		// screen.
		ShadowToast.reset();
		share(FavouritesTest.openFavourites(daily, 0).get(), 1);
		assertEquals("Shared on Facebook.", ShadowToast.getTextOfLatestToast());
	}
}
