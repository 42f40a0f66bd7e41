package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitefen.sahib.daily.R;
import com.mitefen.sahib.daily.Splash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashButtonOpensDailyScreenOnTodaysPage() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		splash.findViewById(R.id.view_quote).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DailyActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		DailyActivity daily = Robolectric.buildActivity(DailyActivity.class, next).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		ViewPager pager = daily.findViewById(R.id.viewPager);
		assertEquals(1, pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		StringBuilder shown = new StringBuilder();
		for (int id : new int[] { R.id.top_title, R.id.date, R.id.category_name, R.id.text_item, R.id.text_meaning })
			shown.append(((TextView) page.findViewById(id)).getText()).append('\n');
		System.out.print(shown);
		assertEquals(MyApplication.item_text.get(0), ((TextView) page.findViewById(R.id.text_item)).getText().toString());
		assertNotNull(((ImageView) page.findViewById(R.id.master_image)).getDrawable());
	}
}
