/*
 * Drives the heart button on the daily and favourites screens and checks the application's list of
 * saved passage indexes, the counter on each favourites page, and the toasts and dialogs. It also
 * checks that a fresh application object reads the list back. openFavourites is how the menu,
 * music and share tests reach the favourites screen.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.mitefen.sahib.daily.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

public class FavouritesTest extends AppTest {

	/**
	 * Reads the message of the most recent dialog; the cast means that dialog must be an
	 * AlertDialog.
	 */
	static String dialogMessage() {
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
	}

	@Test
	public void heartAddsAndRemovesTheShownPassageAndTheListOutlivesARestart() {
		ActivityController<DailyActivity> controller = startDaily(1);
		DailyActivity daily = controller.get();
		daily.findViewById(R.id.start_logo).performClick();
		assertEquals(Arrays.asList(1), app().favItems);
		assertEquals(R.drawable.favorites_selected, image(daily, R.id.start_logo));
		assertEquals("Quote added to Favorites.", ShadowToast.getTextOfLatestToast());

		daily.findViewById(R.id.start_logo).performClick();
		assertEquals(Arrays.asList(), app().favItems);
		assertEquals(R.drawable.favorites_unselected, image(daily, R.id.start_logo));
		assertEquals("Quote removed from Favorites.", ShadowToast.getTextOfLatestToast());

		// Page 0 is marked and left marked, so the list read back after the pause should be [0].
		page(daily, 0);
		daily.findViewById(R.id.start_logo).performClick();
		controller.pause();
		idle(100);

		// A new application object on the same base context plays the part of a restart; attach is
		// not public on Application, hence the reflection call.
		MyApplication restarted = new MyApplication();
		ReflectionHelpers.callInstanceMethod(Application.class, restarted, "attach",
				ClassParameter.from(Context.class, app().getBaseContext()));
		restarted.onCreate();
		restarted.readFavtItem();
		assertEquals(Arrays.asList(0), restarted.favItems);
	}

	/** Marks the passages of the given pages on the daily screen, then opens "My Favorites". */
	static ActivityController<MyFavoriteActivity> openFavourites(DailyActivity daily, int... pages) {
		for (int p : pages) {
			page(daily, p);
			daily.findViewById(R.id.start_logo).performClick();
		}
		// The favourites row is clicked only after the menu has been opened and given time.
		daily.onSlideMenu(null);
		idle(100);
		daily.findViewById(R.id.layout_favtItem).performClick();
		Intent next = shadowOf(daily).getNextStartedActivity();
		// A null result means no screen was started, which the empty-list test relies on.
		return next == null ? null : show(MyFavoriteActivity.class, next);
	}

	@Test
	public void favouritesScreenShowsAndRemovesTheShownFavourite() {
		DailyActivity daily = startDaily(2).get();
		// Pages 2, 0 and 1 map to passages 2, 0 and 1, and the list keeps the order they were
		// marked in.
		MyFavoriteActivity favourites = openFavourites(daily, 2, 0, 1).get();
		assertEquals(Arrays.asList(2, 0, 1), app().favItems);
		for (int p = 0; p < 3; p++) {
			assertEquals((p + 1) + " / 3", text(page(favourites, p), R.id.date));
			assertEquals(MyApplication.item_text.get(app().favItems.get(p)), text(page(favourites, p), R.id.text_item));
		}
		// Here the heart removes the shown entry: position 1 (passage 0) goes, leaving [2, 1], and
		// the counter reads 1 / 2.
		page(favourites, 1);
		favourites.findViewById(R.id.start_logo).performClick();
		idle(100);
		assertEquals(Arrays.asList(2, 1), app().favItems);
		assertEquals("1 / 2", text(page(favourites, 0), R.id.date));

		favourites.findViewById(R.id.start_logo).performClick();
		idle(100);
		assertEquals(Arrays.asList(1), app().favItems);
		// Removing the last entry brings up a dialog, and dismissing it closes the screen.
		favourites.findViewById(R.id.start_logo).performClick();
		idle(100);
		assertEquals("No favorites are left.", dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		idle(100);
		assertTrue(favourites.isFinishing());
	}

	@Test
	public void withNoFavouritesTheMenuRowShowsTheInfoAndStays() {
		DailyActivity daily = startDaily(0).get();
		assertNull(openFavourites(daily));
		assertTrue(dialogMessage().startsWith("You have no favorites yet."));
		assertFalse(daily.isFinishing());
	}
}
