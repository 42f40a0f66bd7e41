package com.quanolix.sikh;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.quanolix.adapter.ListAdapter;
import com.quanolix.database.DataBaseHelper;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The daily screen's base: the menu, fonts and Facebook helper as MyFavoriteActivity has them,
 * and the count of daily pages from the first start to today.
 */
public class BaseActivity extends Activity {

	protected MyApplication myApplication;
	protected Animation rightSwipe;
	protected RelativeLayout img_animation;
	protected ScrollView layout_scroll;
	protected boolean isSlideMenuOpen = false;
	protected AdView adView;
	protected UiLifecycleHelper uiHelper;
	protected MediaPlayer myMediaPlayer = null;
	protected boolean isShared = false;
	protected int[] quotes_index = new int[0];
	protected int selectedPage = -1;		// initially when user not selected any page
	protected ListAdapter adapter;
	final String TAG = getClass().getName();
	protected ImageButton volume_btn, alarm_btn;
	protected InAppPurchase inAppPurchase;
	protected String[] masterImgArray;
	protected int total_length;
	protected DataBaseHelper database;
	protected int noOfQuotes_to_show;
	protected String[] months = new DateFormatSymbols().getMonths();
	protected Typeface tf_bold, tf_italic, tf_regu, tf_item_text;

	private Session.StatusCallback statusCallback = new Session.StatusCallback() {

		@Override
		public void call(Session session, SessionState state, Exception exception) {  // For Facebook
			if (state.isOpened()) {
				Log.d("FacebookSampleActivity", "Facebook session opened");
			} else if (state.isClosed()) {
				Log.d("FacebookSampleActivity", "Facebook session closed");
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		myApplication = MyApplication.getInstance();
		myApplication.setDataName();
		alarm_btn = (ImageButton) findViewById(R.id.alarm_logo);
		volume_btn = (ImageButton) findViewById(R.id.volume_logo);
		loadFont();
		try {
			uiHelper = new UiLifecycleHelper(this, statusCallback);
			uiHelper.onCreate(savedInstanceState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the menu's lists only while img_animation is null; the ad-free row starts the
	 * purchase. Otherwise it hides the menu unless it is marked open.
	 */
	protected void slideMenuDisplay() {
		if (img_animation == null) {
			img_animation = (RelativeLayout) findViewById(R.id.anim_layout);
			ListView list_view = (ListView) findViewById(R.id.list_view);
			ArrayList<String> arrayList = new ArrayList<String>();
			RelativeLayout layout_adFree = (RelativeLayout) findViewById(R.id.layout_adFree);
			layout_adFree.setVisibility(View.VISIBLE);
			findViewById(R.id.layout_adFree_line).setVisibility(View.VISIBLE);
			layout_adFree.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					inAppPurchase.purchaseAdFree();
				}
			});

			for (int i = 0; myApplication.mAppsName.length > i; i++)
				arrayList.add(myApplication.mAppsName[i]);

			adapter = new ListAdapter(this, arrayList, myApplication.mAppsIcon);
			list_view.setAdapter(adapter);
			myApplication.setListViewHeightBasedOnChildren(list_view);
			list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
					try {
						isSlideMenuOpen = false;
						myApplication.openPlayStore(myApplication.mPackageName[position], BaseActivity.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} else if (!isSlideMenuOpen) {
			img_animation.setVisibility(View.GONE);
			layout_scroll.setVisibility(View.GONE);
		}
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	protected void loadFont() {
		tf_bold = Typeface.createFromAsset(this.getAssets(), "616.ttf");
		tf_italic = Typeface.createFromAsset(this.getAssets(), "616.ttf");
		tf_regu = Typeface.createFromAsset(this.getAssets(), "616.ttf");
		tf_item_text = Typeface.createFromAsset(this.getAssets(), "apple_chancery.ttf");
	}

	/**
	 * One page a day from the first start, saved on the first call, to today, both counted. Page p
	 * is that date plus p days: its month's index and day of the month go to item_month and
	 * item_day, and its quote number p, through getQuotesPos, to a passage.
	 */
	protected void calculateDays(Context context) {
		SharedPreferences preferences = myApplication.getSharedPreferences();
		Calendar today = Calendar.getInstance();
		if (!preferences.contains("firstStart"))
			myApplication.getEditor().putLong("firstStart", today.getTimeInMillis()).commit();

		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(preferences.getLong("firstStart", 0));
		ArrayList<Calendar> days = new ArrayList<Calendar>();
		while (day.get(Calendar.YEAR) < today.get(Calendar.YEAR)
				|| (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
						&& day.get(Calendar.DAY_OF_YEAR) <= today.get(Calendar.DAY_OF_YEAR))) {
			days.add((Calendar) day.clone());
			day.add(Calendar.DAY_OF_MONTH, 1);
		}

		noOfQuotes_to_show = days.size();
		quotes_index = new int[noOfQuotes_to_show];
		MyApplication.item_month = new String[noOfQuotes_to_show];
		MyApplication.item_day = new String[noOfQuotes_to_show];
		for (int p = 0; p < noOfQuotes_to_show; p++) {
			MyApplication.item_month[p] = String.valueOf(days.get(p).get(Calendar.MONTH));
			MyApplication.item_day[p] = String.valueOf(days.get(p).get(Calendar.DAY_OF_MONTH));
			quotes_index[p] = p;
		}
	}

	/** Turns a quote number into an index of the passage lists, cycling through them. */
	protected int getQuotesPos(int quoteNumber) {
		return quoteNumber % MyApplication.item_text.size();
	}
}
