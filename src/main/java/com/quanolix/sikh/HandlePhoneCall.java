package com.quanolix.sikh;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Silences the music stream while a call rings or is on, and restores it when the phone is idle
 * again. One listener at a time, for the activity that registered last.
 */
public class HandlePhoneCall {

	private static HandlePhoneCall instance;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;
	private Activity activity;
	private boolean isPermissionAsked;

	public static HandlePhoneCall getInstance() {
		if (instance == null)
			instance = new HandlePhoneCall();
		return instance;
	}

	/** Without the phone state permission, asks for it once a process and does not listen. */
	public void registerListener(Context context, Activity activity) {
		UnRegisterListener(this.activity);
		if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			if (!isPermissionAsked)
				activity.requestPermissions(new String[] { Manifest.permission.READ_PHONE_STATE }, 0);
			isPermissionAsked = true;
			return;
		}
		final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		phoneStateListener = new PhoneStateListener() {
			@Override
			public void onCallStateChanged(int state, String incomingNumber) {
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
						state == TelephonyManager.CALL_STATE_IDLE ? AudioManager.ADJUST_UNMUTE
								: AudioManager.ADJUST_MUTE, 0);
			}
		};
		this.activity = activity;
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	public void UnRegisterListener(Activity activity) {
		if (phoneStateListener != null && this.activity == activity) {
			telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;
			this.activity = null;
		}
	}
}
