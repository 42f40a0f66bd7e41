/*
 * Checks the daily reminder. The alarm button opens a time picker, and setting 7:30 schedules an
 * alarm that repeats daily from the next 7:30. Firing it posts a notification that opens the
 * splash screen. A second press cancels the alarm.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import com.mitefen.sahib.daily.R;
import com.mitefen.sahib.daily.Splash;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Calendar;

public class ReminderTest extends AppTest {

	@Test
	public void alarmButtonSetsADailyReminderThatNotifiesAndTurnsItOff() throws Exception {
		ActivityController<DailyActivity> controller = startDaily(0);
		DailyActivity daily = controller.get();
		daily.findViewById(R.id.alarm_logo).performClick();
		Intent next = shadowOf(daily).getNextStartedActivity();
		TimeActivity time = show(TimeActivity.class, next).get();
		TimePicker picker = time.findViewById(R.id.time_picker);
		picker.setHour(7);
		picker.setMinute(30);
		time.findViewById(R.id.set_time).performClick();
		assertTrue(time.isFinishing());
		// Pausing and resuming the daily screen is what brings its alarm icon up to date after the
		// picker closes.
		controller.pause().resume();
		idle(100);
		assertEquals(R.drawable.alarm_yes_logo, image(daily, R.id.alarm_logo));

		AlarmManager alarms = (AlarmManager) daily.getSystemService(Context.ALARM_SERVICE);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, at.get(Calendar.MINUTE));
		// The trigger must be the next 7:30: later than now and at most a day away, so a time
		// already past today falls on tomorrow.
		assertTrue(at.getTimeInMillis() > System.currentTimeMillis());
		assertTrue(at.getTimeInMillis() <= System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);

		// Sending the scheduled pending intent fires the reminder as the alarm manager would.
		alarm.operation.send();
		idle(100);
		NotificationManager notifications = (NotificationManager) daily.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertEquals(Splash.class.getName(),
				shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

		// Pressing the button while a reminder is set clears it, leaving no scheduled alarm.
		daily.findViewById(R.id.alarm_logo).performClick();
		assertEquals(R.drawable.alarm_no_logo, image(daily, R.id.alarm_logo));
		assertNull(shadowOf(alarms).getNextScheduledAlarm());
	}
}
