package com.quanolix.sikh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mitefen.sahib.daily.R;
import com.mitefen.sahib.daily.Splash;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;

/** Starts the app as a user does: Splash, its button, then the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static MyApplication app() {
		return MyApplication.getInstance();
	}

	/** Splash started and its button pressed: the intent it starts within the given time. */
	static Intent pressSplashButton(long waitMillis) {
		Splash splash = Robolectric.setupActivity(Splash.class);
		idle(200);
		splash.findViewById(R.id.view_quote).performClick();
		idle(waitMillis);
		return shadowOf(splash).getNextStartedActivity();
	}

	static <T extends Activity> ActivityController<T> show(Class<T> activityClass, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup().visible();
		idle(1500);
		return controller;
	}

	/** The daily screen, with the first start saved the given number of days back. */
	static ActivityController<DailyActivity> startDaily(int daysBack) {
		Intent next = pressSplashButton(5000);
		Calendar first = Calendar.getInstance();
		first.add(Calendar.DAY_OF_MONTH, -daysBack);
		app().getEditor().putLong("firstStart", first.getTimeInMillis()).commit();
		return show(DailyActivity.class, next);
	}

	/** The pager's page for the given position, as its views show it. */
	static View page(Activity activity, int position) {
		ViewPager pager = activity.findViewById(R.id.viewPager);
		pager.setCurrentItem(position, false);
		idle(100);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View child = pager.getChildAt(i);
			if (child.getLeft() == pager.getScrollX())
				return child;
		}
		throw new AssertionError("no page at " + position);
	}

	/** Presses the button of the screen that bears the label. */
	static void press(Activity activity, String label) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		idle(300);
	}

	/** The drawable resource an image button of the screen shows. */
	static int image(Activity activity, int id) {
		return shadowOf(((ImageButton) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
