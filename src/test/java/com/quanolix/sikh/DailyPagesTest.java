/*
 * Checks that the daily pager holds one page per day, ends on today's page, and gives each page
 * its date and a passage picked by cycling through the five passages.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.mitefen.sahib.daily.R;

import org.junit.Test;

import java.text.DateFormatSymbols;
import java.util.Calendar;

public class DailyPagesTest extends AppTest {

	@Test
	public void onePageADayFromTheFirstStartOpenOnTodayAndPassagesCycle() {
		DailyActivity daily = startDaily(6).get();
		ViewPager pager = daily.findViewById(R.id.viewPager);
		assertEquals(7, pager.getAdapter().getCount());
		assertEquals(6, pager.getCurrentItem());
		assertEquals(5, MyApplication.item_text.size());

		String[] months = new DateFormatSymbols().getMonths();
		Calendar day = Calendar.getInstance();
		// Page 0 is six days back, so after six one-day steps page 6 carries today's month name
		// and day.
		day.add(Calendar.DAY_OF_MONTH, -6);
		for (int p = 0; p <= 6; p++) {
			View page = page(daily, p);
			assertEquals(months[day.get(Calendar.MONTH)] + " " + day.get(Calendar.DAY_OF_MONTH),
					text(page, R.id.date));
			// With five passages, page 5 wraps back to passage 0 and page 6 to passage 1.
			assertEquals(MyApplication.item_text.get(p % 5), text(page, R.id.text_item));
			assertEquals(MyApplication.item_meaning.get(p % 5), text(page, R.id.text_meaning));
			assertEquals(MyApplication.item_shlokas.get(p % 5), text(page, R.id.category_name));
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
	}
}
