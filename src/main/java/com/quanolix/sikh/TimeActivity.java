package com.quanolix.sikh;

import android.Manifest;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TimePicker;

/** Picks the time of the daily reminder; setting it turns the reminder on. */
public class TimeActivity extends Activity {

	private TimePicker timePicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.time);
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
			requestPermissions(new String[] { Manifest.permission.POST_NOTIFICATIONS }, 0);
	}

	public void onSetTime(View view) {
		MyApplication myApplication = MyApplication.getInstance();
		myApplication.getEditor().putInt("alarmHour", timePicker.getHour())
				.putInt("alarmMinute", timePicker.getMinute()).commit();
		myApplication.setNotification(true);
		finish();
	}
}
