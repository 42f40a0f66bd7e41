package com.quanolix.sikh;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mitefen.sahib.daily.Splash;

/**
 * The daily reminder: a notification that opens the app. It takes the icon and name from
 * resources, as the alarm may start the app in a process where Splash has not run.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.createNotificationChannel(new NotificationChannel("daily",
				context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		PendingIntent openApp = PendingIntent.getActivity(context, 0,
				new Intent(context, Splash.class), PendingIntent.FLAG_IMMUTABLE);
		Notification notification = new Notification.Builder(context, "daily")
				.setSmallIcon(R.drawable.launch_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.reminder_text))
				.setContentIntent(openApp)
				.setAutoCancel(true).build();
		manager.notify(1, notification);
	}
}
