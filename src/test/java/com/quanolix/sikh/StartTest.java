/*
 * Walks from the splash screen's quote button to the daily screen, then checks the daily page's
 * title, passage and image.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.mitefen.sahib.daily.R;
import com.mitefen.sahib.daily.Splash;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start; it prints what the daily screen shows. */
public class StartTest extends AppTest {

	@Test
	public void splashButtonOpensDailyScreenOnTodaysPage() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		idle(200);
		splash.findViewById(R.id.view_quote).performClick();
		// The daily screen starts 5000 ms after the press: nothing is started at 4900, it appears
		// 100 later, and the splash finishes.
		idle(4900);
		assertNull(shadowOf(splash).getNextStartedActivity());
		idle(100);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		DailyActivity daily = show(DailyActivity.class, next).get();
		ViewPager pager = daily.findViewById(R.id.viewPager);
		// Reached this way, the pager is expected to hold only today's page.
		assertEquals(1, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		StringBuilder shown = new StringBuilder();
		// The page's five text fields are printed in this order, one per line.
		for (int id : new int[] { R.id.top_title, R.id.date, R.id.category_name, R.id.text_item, R.id.text_meaning })
			shown.append(text(page, id)).append('\n');
		System.out.print(shown);
		assertEquals("Jap Ji Sahib", text(page, R.id.top_title));
		assertEquals(MyApplication.item_text.get(0), text(page, R.id.text_item));
		assertNotNull(((ImageView) page.findViewById(R.id.master_image)).getDrawable());
	}
}
