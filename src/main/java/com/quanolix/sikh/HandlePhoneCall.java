package com.quanolix.sikh;

import android.app.Activity;
import android.content.Context;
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

	public static HandlePhoneCall getInstance() {
		if (instance == null)
			instance = new HandlePhoneCall();
		return instance;
	}

	public void registerListener(Context context, Activity activity) {
		UnRegisterListener(this.activity);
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
