/*
 * Splash screen that copies this build's fixed settings into the shared MyApplication instance,
 * then sends the user to DailyActivity, sometimes by way of a full-screen ad. onCreate reads the
 * subscription flag and posts message 0. The handler stores the settings, then runs message 1,
 * which uses a launch counter to decide whether to load an interstitial. onViewQuote starts a
 * five-second timer (message 2) and a blocking progress dialog, and either that timer or the ad's
 * close callback opens DailyActivity. cancelProgressBar hides the dialog and also drops the
 * pending timer, so each path that calls it stops the timed navigation.
 */
package com.mitefen.sahib.daily;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.quanolix.sikh.DailyActivity;
import com.quanolix.sikh.MyApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/*
 * to change this master change values of following variables
 * 
 *  1. MasterName 
 *  2. dataBaseName 
 *  3. about_master
 *  4. masterImageArray
 *  5. app_icon
 *  6. ringtone_file 
 *  7. adUnitId
 *  8. base64EncodedPublicKey
 *  9. inApp_productId
 */

public class Splash extends Activity {

	// it can be shifted to SharedPreferences
	private boolean isHasCategory = true;

	// add app name
	private final String MasterName = "Jap Ji Sahib";
	private String dataBaseName = "japsahibdaily";

	private String top_title = "Jap Ji Sahib";
	private String rate_googlePlay_msg = "Rate Jap Ji Sahib Daily now on Google Play Store.";
	private String share_msg = "Share Jap Ji Sahib Daily with your fellow devotees!";
	private final String about_master = "Jap Ji Sahib teaches that all humans have the capacity to attain enlightenment.";

	private final String adUnitId = "YOUR_AD_UNIT_ID";
	private final String adUnitFscreen = "YOUR_INTERSTITIAL_AD_UNIT_ID";
	private int[] masterImageArray = { R.drawable.daily };
	private int app_icon = R.drawable.launch_icon;
	private int ringtone_file = R.raw.punjabi_devotional;
	/**
	 * Read once in onCreate from the "IsSubscriptionDone" preference; when true, no interstitial
	 * is loaded or shown.
	 */
	private boolean IsSubscriptionDone;

	private String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	private String inApp_productId = "make_ad_free_japsahib";

	// dont change anything below

	private InterstitialAd interstitial;
	/**
	 * Runs the startup steps in order on the main thread: what 0, then what 1 right after it; what
	 * 2 is the delayed move to DailyActivity, and other values are ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				try {
					// Each drawable id gets a trailing comma, so the single entry gives "<id>,"
					// and MyApplication receives one string instead of an array.
					StringBuffer imageName = new StringBuffer();
					int length = masterImageArray.length;
					for (int i = 0; i < length; i++)
						imageName.append(masterImageArray[i] + ",");

					MyApplication app = MyApplication.getInstance();
					app.setDataBaseName_db(dataBaseName);
					app.setAdUnitId(adUnitId);
					app.setMastername(MasterName);
					app.setAbout_master(about_master);
					app.setHasCategory(isHasCategory);
					app.setApp_icon(app_icon);
					app.setTop_title(top_title);
					app.setMusic_raw(ringtone_file);
					app.setMasterImgNames(imageName.toString());
					app.setRateGooglePlay_msg(rate_googlePlay_msg);
					app.setShare_msg(share_msg);
					app.setIn_app_billPublicKey(base64EncodedPublicKey);
					app.setIn_app_productsId(inApp_productId);
				} catch (Exception e) {
					Log.e("", "exception :" + e);
					e.printStackTrace();
				}
				// Posted only after the settings are stored, so case 1 runs with MyApplication
				// filled; it is still posted if a setter throws.
				mHandler.sendEmptyMessageDelayed(1, 0);
				break;

			case 1:
				// Launch counter that defaults to 1. On the first run val is 1, so no ad loads and
				// 2 is saved. After that val is 2, an ad loads for unsubscribed users, and the
				// counter stays at 2.
				int val = MyApplication.getInstance().getSharedPreferences()
						.getInt("isShowFulScreenAd", 1);

				if (!IsSubscriptionDone) {
					if (val > 1)
						disFullScreenAd();
				}

				if (val < 2) {
					MyApplication.getInstance()
							.getEditor()
							.putInt("isShowFulScreenAd", ++val);
					MyApplication.getInstance().getEditor().commit();
				}

				break;
			// Reached only if cancelProgressBar has not removed the five-second timer from
			// onViewQuote; FLAG_ACTIVITY_CLEAR_TOP together with finish keeps this screen off the
			// back stack.
			case 2:
				cancelProgressBar();
				displayToast("Load Next Screen: " + isNextActivityCalled);
				isNextActivityCalled = true;
				Intent intent = new Intent(Splash.this, DailyActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		};
	};

	private ProgressDialog mProgressDialog = null;
	private boolean isNextActivityCalled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		IsSubscriptionDone = MyApplication.getInstance().getSharedPreferences()
				.getBoolean("IsSubscriptionDone", false);

		mHandler.sendEmptyMessageDelayed(0, 100);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		displayToast("onUserLeaveHint");
		cancelProgressBar();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The fallback timer starts before the dialog appears; if an ad is already loaded it is shown
	 * at once, and onAdOpened then cancels the timer.
	 */
	public void onViewQuote(View view) {
		mHandler.sendEmptyMessageDelayed(2, 5000);
		progressBar();
		if (interstitial != null && interstitial.isLoaded()
				&& !IsSubscriptionDone)
			interstitial.show();
	}

	private void progressBar() {
		mProgressDialog = ProgressDialog.show(this, "", "", true);
		mProgressDialog.setCancelable(false);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	/**
	 * Works even when no dialog is showing, because it still removes any pending what-2 message.
	 */
	private void cancelProgressBar() {
		try {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
				mProgressDialog = null;
			}
			mHandler.removeMessages(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The empty body makes the back key do nothing on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isNextActivityCalled = true;
		// Clears the dialog and any pending navigation so the handler cannot start DailyActivity
		// after this activity is destroyed.
		cancelProgressBar();
	}

	/**
	 * Loads a new interstitial. onAdLoaded shows it at once only while the onViewQuote dialog is
	 * up; otherwise onViewQuote shows it later.
	 */
	private void disFullScreenAd() {
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(adUnitFscreen);

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);

		// Set the AdListener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				displayToast("onAdLoaded");
				if (!IsSubscriptionDone && mProgressDialog != null) {
					cancelProgressBar();
					interstitial.show();
				}
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				isNextActivityCalled = true;
				Intent intent = new Intent(Splash.this, DailyActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				displayToast("onAdClosed " + isNextActivityCalled);
			}

			@Override
			public void onAdLeftApplication() {
				displayToast("onAdLeftApplication");
				super.onAdLeftApplication();
			}

			@Override
			public void onAdOpened() {
				displayToast("onAdOpened");
				cancelProgressBar();
				super.onAdOpened();
			}
		});
	}

	// Debug messages are not shown.
	private void displayToast(String string) {
	}

}
