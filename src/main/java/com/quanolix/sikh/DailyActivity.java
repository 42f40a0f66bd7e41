/*
 * Shows one quote per page in a swipeable pager covering a run of days, with a slide-out menu, a
 * share list, favourites, looping background music, a reminder toggle and a banner ad. Most
 * delayed UI work goes through mHandler, keyed by message number: 0 and 1 close and open the slide
 * menu, 2 runs deferred resume work, 3 stops the music player, 4 hides the share list, 5 enables
 * menu scrolling, 6 hands the quote to the Facebook helper and 7 writes favourites. The flags
 * isSlideMenuOpen and isShareMenuOpen are shared by the page touch listener, the click handlers
 * and the handler, and while isSlideMenuOpen is true the favourite, rate, alarm and volume buttons
 * do nothing. isShared marks a trip out to another screen or app, so the next onResume skips
 * rebuilding the pager and database state.
 */
package com.quanolix.sikh;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quanolix.adapter.ListAdapter;
import com.quanolix.database.DataBaseHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class DailyActivity extends BaseActivity {

	/**
	 * Dispatches on msg.what. Callers post these messages with short delays, so a closing
	 * animation can start before the handler hides the view.
	 */
	Handler	mHandler = new Handler() {

							@SuppressWarnings("static-access")
							public void handleMessage(android.os.Message msg) {
								switch (msg.what) {

								/********* SlideMenu Open **********/
								case 1:
									// A new animation is loaded each time the menu opens.
									rightSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
																			R.anim.left_to_right);

									// onPause sets img_animation to null, so the first open after
									// a pause rebuilds the slide menu views through
									// slideMenuDisplay.
									if (img_animation == null)
										slideMenuDisplay();

									layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
									img_animation.startAnimation(rightSwipe);
									// Case 5 turns the scroll bar on 500 ms later, and every
									// closing path turns it off again.
									mHandler.sendEmptyMessageDelayed(5, 500);
									img_animation.setVisibility(View.VISIBLE);
									layout_scroll.setVisibility(View.VISIBLE);
									isSlideMenuOpen = true;
									break;

								/********* SlideMenu Close **********/
								case 0:
									isSlideMenuOpen = false;
									if (img_animation != null) {
										layout_scroll.setVisibility(View.GONE);
										img_animation.setVisibility(View.GONE);
									}
									break;

								// Deferred resume work, posted 1000 ms after each onResume.
								// onPause removes it, so a pause within that second skips it until
								// the next resume.
								case 2:
									SharedPreferences prefs = myApplication.getSharedPreferences();
									// When the stored subscription flag is true, the banner is
									// destroyed and hidden. Otherwise an existing banner is
									// resumed, or a new one is created the first time.
									boolean isAdClick = prefs.getBoolean("IsSubscriptionDone", false);
									
									if (isAdClick) {
										if (adView != null) {
											adView.destroy();
											adView.setVisibility(View.GONE);
										}
									} else {
										if (adView != null)
											adView.resume();
										else
											displayAd();
									}

									if (uiHelper != null)
										uiHelper.onResume();

									// playMusic creates a player only when music is wanted and
									// none exists, so repeated resumes do not stack players.
									playMusic();
									HandlePhoneCall.getInstance().registerListener(DailyActivity.this,
																					DailyActivity.this);
									break;

								case 3:
									// The player is released and set to null, so playMusic and
									// onClickVolume treat the music as off.
									if (myMediaPlayer != null) {
										myMediaPlayer.stop();
										myMediaPlayer.release();
										myMediaPlayer = null;
									}
									break;

								case 4:
									// The share list is null until the share button has been
									// pressed once.
									if (share_itemList != null) {
										isShareMenuOpen = false;
										share_itemList.setVisibility(View.GONE);
									}
									break;

								case 5:
									layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);
									layout_scroll.setVerticalScrollBarEnabled(true);
									break;

								case 6:
									/************ Share on Facebook ********/

									try {
										// Without a uiHelper, the user gets a toast. The slide
										// menu views are hidden only when the menu is not marked
										// open, and the break leaves the switch without sharing.
										if (uiHelper == null) {
											Toast.makeText(DailyActivity.this,
															getString(R.string.restart_app_share_fb),
															Toast.LENGTH_LONG).show();

											layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);

											if (isSlideMenuOpen == false) {
												if (img_animation != null) {

													layout_scroll.setVisibility(View.GONE);
													img_animation.setVisibility(View.GONE);
												}
											}
											break;
										}

										Facebook fb = Facebook.getInstance(DailyActivity.this);

										// The text is the current page's shloka, text and meaning,
										// separated by dashed lines. It uses the same
										// quotes_index[selectedPage] then getQuotesPos chain as
										// the pager, so it matches the visible page.
										fb.setShareText(myApplication.item_shlokas.get(getQuotesPos(quotes_index[selectedPage]))
														+ "\n -------------------- \n"
														+ "\"" + myApplication
																		.item_text
																		.get(getQuotesPos(quotes_index[selectedPage]))
														+ "\"\n -------------------- \n" + "\""
														+ myApplication.item_meaning
																		.get(getQuotesPos(quotes_index[selectedPage]))
														+ "\" ");

										fb.loginFacebook();
										// Setting isShared keeps onResume from rebuilding the
										// pager when the login flow returns.
										isShared = true;
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									break;

								case 7:
									// Case 7 is posted from onPause unless isFavActivityCalled is
									// set.
									myApplication = MyApplication.getInstance();
									myApplication.writeFavItem();
									break;
								}
							};
						};

	/**
	 * Here msg.what carries a page index, not a command. The page maps through quotes_index and
	 * getQuotesPos to a quote id, which is checked against favItems; for example,
	 * sendEmptyMessage(2) looks up quotes_index[2]. On any exception, such as a bad index, the
	 * icon is left unchanged.
	 */
	private Handler	updateFavImage	= new Handler() {

										public void handleMessage(android.os.Message msg) {
											try {
												favImage.setImageResource(myApplication.favItems
																							.contains(getQuotesPos(quotes_index[msg.what])) == false ? R.drawable.favorites_unselected
																																						: R.drawable.favorites_selected);

											} catch (Exception e) {
												e.printStackTrace();
											}
										};
									};
	private OnTouchListener	touchListener;
	/**
	 * In this class isFavActivityCalled is only read and cleared in onPause, where true skips the
	 * favourites write once.
	 */
	private boolean			isFavActivityCalled, isShareMenuOpen;
	private ImageButton		favImage;
	private ListView		share_itemList;

	@Override
	public void onBackPressed() {
		// The music stop is posted before the activity finishes, and the phone call listener is
		// unregistered afterwards.
		mHandler.sendEmptyMessageDelayed(3, 100);
		super.onBackPressed();
		HandlePhoneCall.getInstance().UnRegisterListener(this);
	}

	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// Leaving through the home button also stops the music, 100 ms later.
		mHandler.sendEmptyMessageDelayed(3, 100);
	}

	private class OnTouchListener implements android.view.View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			// Any touch on a page while a menu is open closes it. If the share list is open, only
			// the list is animated out, but both flags are cleared.
			if (isSlideMenuOpen || isShareMenuOpen) {
				isSlideMenuOpen = false;

				Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
																	R.anim.right_to_left);
				if (isShareMenuOpen) {
					mHandler.sendEmptyMessageDelayed(4, 200);
					share_itemList.startAnimation(leftSwipe);
				} else {
					img_animation.startAnimation(leftSwipe);
					layout_scroll.setVerticalScrollBarEnabled(false);
					mHandler.sendEmptyMessageDelayed(0, 200);
				}

				isShareMenuOpen = false;
			}

			// Returning false leaves the event unconsumed, so the pager still receives the swipe.
			return false;
		}
	}

	/**
	 * If the share list is showing, it is slid out first. The slide menu then opens through
	 * message 1, 10 ms later.
	 */
	public void onSlideMenu(View v) {
		if (isShareMenuOpen) {
			Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this,
																R.anim.right_to_left);

			mHandler.sendEmptyMessageDelayed(4, 200);
			share_itemList.startAnimation(leftSwipe);
		}

		mHandler.sendEmptyMessageDelayed(1, 10);
	}

	/********* Display Share List ***********/

	private void DisplayShareList(int toCall) {

		// toCall is the clicked row position in the share list. 0 sends straight to the WhatsApp
		// package when it is installed, 1 defers to message 6, 2 opens the filtered chooser and 3
		// copies to the clipboard; any other value only closes the list. The text ends with a
		// store page address built from getPackageName().
		myApplication = MyApplication.getInstance();

		/** Converting and displaying shlokas ,text and meaning for sharing ***/

		final String shlokasToShare = myApplication.getMastername() + " by "
										+ "\"" + myApplication.item_shlokas.get(getQuotesPos(quotes_index[selectedPage]))
										+ "\"\n -------------------- \n"
										+ "\""
										+ MyApplication.item_text.get(getQuotesPos(quotes_index[selectedPage]))
										+ "\"\n -------------------- \n"
										+ "\"" + myApplication.item_meaning.get(getQuotesPos(quotes_index[selectedPage]))
										+ "\" " + "\n https://play.google.com/store/apps/details?id="
										+ getPackageName();
		switch (toCall) {
			case 0:
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, shlokasToShare);
				sendIntent.setType("text/*");
				sendIntent.setPackage("com.whatsapp");
				try {
					boolean appInstalled = isAppInstalled(this, "com.whatsapp");

					// isShared is set only when an activity is actually started.
					if (appInstalled) {
						startActivity(sendIntent);
						isShared = true;
					} else {
						myApplication.displayToast(this,
													"Sorry, WhatsApp is not installed in your phone!",
													Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			break;

			case 1:
				// The Facebook share runs through message 6 at 460 ms, after message 4 has hidden
				// the list at 200 ms.
				mHandler.sendEmptyMessageDelayed(6, 460);
			break;

			case 2:
				ShareOnOthers(shlokasToShare);
				isShared = true;
			break;

			case 3:
				ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				ClipData myClip = ClipData.newPlainText("text", shlokasToShare);
				myClipboard.setPrimaryClip(myClip);
				myApplication.displayToast(this, myApplication.mCopyClipboard, Toast.LENGTH_SHORT);
			break;
		}

		// Every option, including the clipboard copy, ends by sliding the list out, and message 4
		// hides it 200 ms later.
		Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		mHandler.sendEmptyMessageDelayed(4, 200);
		share_itemList.startAnimation(leftSwipe);
	}

	/**
	 * getApplicationInfo throws NameNotFoundException when the package is absent, and that
	 * exception becomes the false result.
	 */
	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/************ onShareClick *********************/

	@SuppressWarnings("deprecation")
	public void onClickShare(View v) {

		Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		try {
			// Opening the share list closes the slide menu first, if it is open.
			if (isShareMenuOpen == false) {
				if (isSlideMenuOpen) {
					img_animation.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0, 200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}

				// The adapter is rebuilt each time the list opens. Labels are copied from
				// mShareOptions and paired with mShareOptionIcon, and the row positions are what
				// DisplayShareList switches on.
				share_itemList = (ListView) findViewById(R.id.share_itemList_view);
				ArrayList<String> arrayList = new ArrayList<String>();

				for (int i = 0; myApplication.mShareOptions.length > i; i++) {
					arrayList.add(myApplication.mShareOptions[i]);
				}

				adapter = new ListAdapter(this, arrayList, myApplication.mShareOptionIcon);
				share_itemList.setAdapter(adapter);
				share_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						try {
							// Both flags are cleared before the share runs, so the buttons work
							// again once the list hides.
							isSlideMenuOpen = false;
							isShareMenuOpen = false;
							DisplayShareList(position);
						}

						catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				rightSwipe = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.left_to_right);

				if (share_itemList != null) {
					share_itemList.startAnimation(rightSwipe);
					share_itemList.setVisibility(View.VISIBLE);
				}

				// isSlideMenuOpen is also set to true. This keeps the button handlers that check
				// it disabled while the list is up, and lets a page touch close the list.
				isSlideMenuOpen = true;
				isShareMenuOpen = true;
			} else {
				// A second press slides the list out, and message 4 hides it.
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(leftSwipe);
				isSlideMenuOpen = false;
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/********* share on Other apps ***********/

	private void ShareOnOthers(final String shareText) {
		// Builds one explicit ACTION_SEND intent for each activity that handles text/plain, then
		// shows them in a chooser.
		final List<Intent> targetShareIntents = new ArrayList<Intent>();
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		final List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
		if (!resInfos.isEmpty()) {
			for (ResolveInfo resInfo : resInfos) {
				final String packageName = resInfo.activityInfo.packageName;
				
				// contains is a substring match, so any package whose name includes either string
				// is skipped.
				if (packageName.contains("com.facebook.katana") || packageName.contains("com.whatsapp"))
					continue;

				Intent intent = new Intent();
				intent.setComponent(new ComponentName(packageName, resInfo.activityInfo.name));
				intent.setAction(Intent.ACTION_SEND);
				intent.setType("text/*");
				intent.putExtra(Intent.EXTRA_TEXT, shareText);
				intent.setPackage(packageName);
				targetShareIntents.add(intent);
			}
			if (!targetShareIntents.isEmpty()) {
				// The chooser takes the first target as its main intent and the rest as initial
				// intents; four targets give one main and three extras. remove(0) keeps the first
				// one from being listed twice.
				final Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share via");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {}));
				startActivity(chooserIntent);
			} else {
				// This toast appears only when every handler was excluded. If the query returns no
				// handlers at all, the method does nothing.
				myApplication.displayToast(this, "Do not Have Intent", Toast.LENGTH_SHORT);
			}
		}
	}

	/********** Rate App *********************/

	public void clickToRate(View v) {
		if (isSlideMenuOpen == false) {
			myApplication = MyApplication.getInstance();
			myApplication.displayDialog(this);
		}
	}

	/************ To Add Item In FavtList **************/

	public void AddFavorite(View v) {
		if (isSlideMenuOpen == false) {
			try {
				// This is the quote id of the page currently shown.
				int addItem = getQuotesPos(quotes_index[selectedPage]);

				if (myApplication.favItems.contains(addItem)) {
					// Boxing makes this remove the id value itself. On a List, a plain int would
					// remove by position instead.
					myApplication.favItems.remove(Integer.valueOf(addItem));
					myApplication.displayToast(this, "Quote removed from Favorites.", Toast.LENGTH_LONG);
				} else {
					myApplication.favItems.add(addItem);
					myApplication.displayToast(this, "Quote added to Favorites.", Toast.LENGTH_LONG);
				}

				// The icon is set from the collection's state after the toggle.
				favImage.setImageResource(myApplication.favItems.contains(addItem) == false	? R.drawable.favorites_unselected
																								: R.drawable.favorites_selected);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/************ To Set Notification TimeActivity **************/

	public void onClickAlarm(View v) {
		if (isSlideMenuOpen == false) {
			try {
				// Turning reminders off only clears the flag. Turning them on goes through
				// TimeActivity, and isShared stops onResume from rebuilding the pager on return;
				// onResume then refreshes the alarm icon.
				if (myApplication.isNotification()) {
					alarm_btn.setImageResource(R.drawable.alarm_no_logo);
					myApplication.setNotification(false);
				} else {
					isShared = true;
					Intent intent = new Intent(DailyActivity.this, TimeActivity.class);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/******** to toggle background music *********/

	public void onClickVolume(View v) {

		if (isSlideMenuOpen == false) {
			try {
				myApplication = MyApplication.getInstance();

				// The toggle follows whether a player exists, not the stored preference. The
				// preference is written first, so playMusic sees music as wanted.
				if (myMediaPlayer == null) {
					volume_btn.setImageResource(R.drawable.music_yes_logo);
					myApplication.setMusicNeed(true);
					playMusic();
				} else {
					volume_btn.setImageResource(R.drawable.music_no_logo);
					myApplication.setMusicNeed(false);
					// The player is stopped through message 3, 100 ms later.
					mHandler.sendEmptyMessageDelayed(3, 100);
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception onClickVolume: " + e);
				e.printStackTrace();
				myMediaPlayer.pause();
				myMediaPlayer.stop();
				myMediaPlayer.release();
				myMediaPlayer = null;
			}
		}
	}

	private void playMusic() {

		try {
			// A player is created from the resource id in getMusic_raw only when music is wanted
			// and none is playing, and it loops until message 3 releases it.
			if (myApplication.isMusicNeed() && myMediaPlayer == null) {
				myMediaPlayer = MediaPlayer.create(this, myApplication.getMusic_raw());
				myMediaPlayer.start();
				myMediaPlayer.setLooping(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the quote pager, syncs the favourite icon with the starting page, and wires the menu
	 * rows. It is called only from onResume when isShared is false.
	 */
	private void initializedUIComponents() {

		try {
			favImage = (ImageButton) findViewById(R.id.start_logo);

			/********* ViewPager Implementation **************/

			ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
			MyPagerAdapter pagerAdapter = new MyPagerAdapter();
			pagerAdapter.setContext(this);
			viewPager.setAdapter(pagerAdapter);

			/****** To show Current(Day) viewpager item *******/

			viewPager.setCurrentItem(noOfQuotes_to_show);
			viewPager.destroyDrawingCache();

			// The favourite icon is synced only when there is at least one quote.
			if (quotes_index.length > 0) {
				updateFavImage.sendEmptyMessage(selectedPage);
			}

			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int page) {
					// selectedPage drives sharing, favouriting and the Facebook text.
					selectedPage = page;
					updateFavImage.sendEmptyMessage(selectedPage);
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

				@Override
				public void onPageScrollStateChanged(int state) {}
			});

			RelativeLayout layout_home = (RelativeLayout) findViewById(R.id.layout_home);
			layout_home.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeSlideMenu();
				}
			});

			RelativeLayout layout_favtItem = (RelativeLayout) findViewById(R.id.layout_favtItem);
			layout_favtItem.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no favourites, the menu closes and an info message is shown. Otherwise
					// favourites are reloaded from storage, the music is stopped and the
					// favourites screen opens.
					isSlideMenuOpen = false;

					if (myApplication.favItems.size() == 0) {
						closeSlideMenu();
						myApplication.displayFavtInfo(false,
														DailyActivity.this,
														DailyActivity.this);
					} else {
						myApplication.readFavtItem();
						mHandler.sendEmptyMessageDelayed(3, 100);
						Intent intent = new Intent(DailyActivity.this, MyFavoriteActivity.class);
						startActivity(intent);
					}
				}
			});

			/***** Rate App *********/

			RelativeLayout layout_rateApp = (RelativeLayout) findViewById(R.id.layout_rateApp);
			layout_rateApp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					closeSlideMenu();
					myApplication = MyApplication.getInstance();
					myApplication.displayDialog(DailyActivity.this);
				}
			});

		} catch (Exception e) {
			myApplication.displayToast(this, "initializedUICOmponents: " + e, Toast.LENGTH_SHORT);
			Log.e(TAG, "Excet initializedUI: " + e);
			e.printStackTrace();
		}
	}

	/** To Close SlideMenu ***/

	private void closeSlideMenu() {
		isSlideMenuOpen = false;

		Animation leftSwipe = AnimationUtils.loadAnimation(DailyActivity.this, R.anim.right_to_left);
		img_animation.startAnimation(leftSwipe);
		mHandler.sendEmptyMessageDelayed(0, 200);
		layout_scroll.setVerticalScrollBarEnabled(false);
	}

	@Override
	protected void onResume() {
		super.onResume();

		try {
			myApplication = MyApplication.getInstance();
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);

			// Without a title or icon, the activity is finished.
			if (myApplication.getTop_title() == null || myApplication.getApp_icon() == 0) {
				finish();
			}

			// Image resource ids come as one comma-separated string. Their count, total_length, is
			// the modulus used to cycle page images.
			masterImgArray = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;

			// A full rebuild is skipped when returning from a share, the alarm screen or the
			// Facebook flow. The flag is reset right after, so later resumes rebuild.
			if (isShared == false) {

				try {
					slideMenuDisplay();
					// The database is opened before calculateDays and before the pager that reads
					// the quote lists.
					database = DataBaseHelper.getInstance(DailyActivity.this);
					database.opendatabase();
					calculateDays(DailyActivity.this);
					initializedUIComponents();
					myApplication.readFavtItem();

				} catch (Exception e) {
					myApplication.displayToast(this, "OnResume isShared: " + e, Toast.LENGTH_LONG);
					Log.e(TAG, "Exception onResume(): " + e);
					e.printStackTrace();
				}
			}

			isShared = false;

			/** to register alarm for notification ***/

			myApplication.setAlarm(this);

			// Both icons are refreshed from the stored settings on every resume.
			if (myApplication.isMusicNeed())
				volume_btn.setImageResource(R.drawable.music_yes_logo);
			else
				volume_btn.setImageResource(R.drawable.music_no_logo);

			if (myApplication.isNotification())
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			else
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);

			mHandler.sendEmptyMessageDelayed(2, 1000);
			// A new touch listener is created on each resume and attached to pages as they are
			// built.
			touchListener = new OnTouchListener();
			myApplication.setFBAppID(myApplication.getFBAppID());
		} catch (Exception e) {
			myApplication.displayToast(this, "OnResume Exception: " + e, Toast.LENGTH_LONG);
			e.printStackTrace();
		}
	}

	@Override
	public void onPause() {

		if (adView != null)
			adView.pause();

		super.onPause();

		// Resume work that has not run yet waits for the next resume.
		mHandler.removeMessages(2);

		if (uiHelper != null)
			uiHelper.onPause();

		// The menu views are hidden only when the menu is not marked open. img_animation is then
		// set to null, so message 1 rebuilds the menu on its next open.
		layout_scroll = (ScrollView) findViewById(R.id.layout_scroll);

		if (isSlideMenuOpen == false) {
			if (img_animation != null) {

				layout_scroll.setVisibility(View.GONE);
				img_animation.setVisibility(View.GONE);
			}
		}

		img_animation = null;

		// Favourites are written on every pause unless isFavActivityCalled is set; the flag is
		// cleared each time.
		if (isFavActivityCalled == false) {
			mHandler.sendEmptyMessageDelayed(7, 10);
		}

		isFavActivityCalled = false;
	}

	/************ Adapter Class **********/

	private class MyPagerAdapter extends PagerAdapter {

		/**
		 * The pager shows noOfQuotes_to_show pages, and each page view is built fresh from the
		 * shared quote lists.
		 */
		private Context			mContext;
		private LayoutInflater	inflater;
		private View			view;
		private ImageView		master_image, arrow_right, arrow_left;
		private final String	LOG_TAG	= this.getClass().getName();

		public void setContext(Context mContext) {
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			// The first count fixes selectedPage to the last page when it is -1; with 5 quotes it
			// becomes 4.
			if (selectedPage == -1)
				selectedPage = noOfQuotes_to_show - 1;

			return noOfQuotes_to_show;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {}

		/************ Instantieate Item *******************/

		@Override
		public Object instantiateItem(View collection, int position) {
			try {
				// The inflater is fetched only while view is still null, which is the first call;
				// later calls reuse it.
				if (view == null)
					inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

				// A new page is inflated for each position, and the view field holds only the
				// latest one. The three clickable areas get the shared touch listener, so a tap on
				// the page closes an open menu.
				view = inflater.inflate(R.layout.layout_text, null);

				((RelativeLayout) view.findViewById(R.id.layout_to_click)).setOnTouchListener(touchListener);
				((RelativeLayout) view.findViewById(R.id.layout_toClick)).setOnTouchListener(touchListener);
				((LinearLayout) view.findViewById(R.id.layout_clickable)).setOnTouchListener(touchListener);

				TextView tx_view = (TextView) view.findViewById(R.id.date);
				tx_view.setTypeface(tf_italic);
				// The month string is parsed to an integer that indexes months, and the day is
				// appended after a space.
				String date = months[Integer.parseInt(MyApplication.item_month[position])] + " "
								+ MyApplication.item_day[position];
				tx_view.setText(date);

				/********** to set values **************/

				TextView text_item = (TextView) view.findViewById(R.id.text_item);
				text_item.setTypeface(tf_item_text);
				// Text and meaning use the same quotes_index then getQuotesPos chain as sharing
				// and favourites.
				text_item.setText(MyApplication.item_text.get(getQuotesPos(quotes_index[position])));

				TextView text_meaning = (TextView) view.findViewById(R.id.text_meaning);
				text_meaning.setTypeface(tf_bold);
				text_meaning.setText(myApplication.item_meaning.get(getQuotesPos(quotes_index[position])));

				TextView top_title = (TextView) view.findViewById(R.id.top_title);
				top_title.setTypeface(tf_regu);
				top_title.setText(myApplication.getTop_title());

				TextView categoryName = (TextView) view.findViewById(R.id.category_name);
				categoryName.setTypeface(tf_regu);
				categoryName.setVisibility(View.VISIBLE);
				categoryName.setText(myApplication.item_shlokas.get(getQuotesPos(quotes_index[position])));

				master_image = (ImageView) view.findViewById(R.id.master_image);
				arrow_right = (ImageView) view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(myApplication.getArrow_right_image());
				arrow_left = (ImageView) view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(myApplication.getArrow_left_image());

				/*********************** Set visiblity of Left and Right arrow ***********/

				if (noOfQuotes_to_show == position + 1)
					arrow_right.setVisibility(View.INVISIBLE);
				else
					arrow_right.setVisibility(View.VISIBLE);

				// The right arrow is hidden on the last page, for example position 4 of 5, and the
				// left arrow is hidden on page 0.
				if (position == 0)
					arrow_left.setVisibility(View.INVISIBLE);

				System.gc();

				// When the first image entry has characters, images cycle by position; with 3 ids,
				// position 4 uses index 1. Otherwise the id is looked up in getHashMap by the
				// quote's shloka string.
				if (masterImgArray[0].length() > 0) {
					master_image.setImageResource(Integer.parseInt(masterImgArray[position
																					% total_length]));
				} else {
					master_image.setImageResource(Integer.parseInt(myApplication.getHashMap()
																				.get(myApplication.item_shlokas.get(getQuotesPos(quotes_index[position])))));
				}

				master_image.setScaleType(ImageView.ScaleType.FIT_XY);
				((ViewPager) collection).addView(view);
				return view;

			} catch (Exception e) {
				myApplication.displayToast(DailyActivity.this, "Instantiate Item: " + e, Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: " + e.toString());
				// On failure a toast is shown and null is returned, and no view is added.
				return null;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager recreate every page whenever the data set changes.
			return POSITION_NONE;
		}
	}
	
	/**
	 * Adds a banner to mainLayout. It stays hidden until an ad loads.
	 */
	protected void displayAd() {
	    adView = new AdView(this);
	    adView.setAdUnitId(myApplication.getAdUnitId());
	    adView.setAdSize(AdSize.BANNER);

	    LinearLayout layout = (LinearLayout) findViewById(R.id.mainLayout);
	    layout.addView(adView);
	    AdRequest adRequest = new AdRequest.Builder()
	        .setGender(AdRequest.GENDER_UNKNOWN)
	        .build();

	    adView.loadAd(adRequest);
	    adView.setVisibility(View.GONE);
	    adView.setAdListener(new AdListener() {
	    	@Override
	    	public void onAdLoaded() {
	    		adView.setVisibility(View.VISIBLE);
	    	}
	    });
	}
	
	@Override
	public void onDestroy() {
		// The banner is destroyed before the superclass teardown.
		if (adView != null) {
    		adView.destroy();
    	}
		
		super.onDestroy();
		try {
			if (uiHelper != null)
				uiHelper.onDestroy();

			Log.d(TAG, "Destroying helper.");

			// The billing helper is disposed and cleared, so later use has to create a new one.
			inAppPurchase = InAppPurchase.getInstance();
			inAppPurchase.setContext(this);

			if (inAppPurchase.mHelper != null) {
				inAppPurchase.mHelper.dispose();
				inAppPurchase.mHelper = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The music stop is posted 1100 ms later, whether or not the cleanup above threw.
			mHandler.sendEmptyMessageDelayed(3, 1100);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// Request code 10101 goes to the billing helper, and every other code goes to
			// uiHelper.
			if (10101 != requestCode) {
				Log.d("FacebookSampleActivity", "Facebook session opened");
				uiHelper.onActivityResult(requestCode, resultCode, data);
				
			} else {
				Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);
				inAppPurchase = InAppPurchase.getInstance();

				if (inAppPurchase.mHelper != null) {
					if (!inAppPurchase.mHelper.handleActivityResult(requestCode,
																	resultCode,
																	data)) {
						// Results the helper does not handle are passed to the superclass again.
						super.onActivityResult(requestCode, resultCode, data);
					} else {
						Log.d(TAG, "onActivityResult handled by IABUtil.");
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "Exception: OnActivityResult: " + e);
		}
	}
}
