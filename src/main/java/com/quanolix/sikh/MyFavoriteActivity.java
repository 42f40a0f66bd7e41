/*
 * Shows the user's favourite items one per page in a ViewPager, together with a slide-out menu of
 * other apps, a share menu, background music, an alarm toggle and a banner ad. onResume pulls the
 * data from MyApplication, opening the database when item_text is still empty, reads the
 * favourites and builds the pager. favItems maps each page to an index into item_text,
 * item_meaning and item_shlokas. Most UI changes are posted to mHandler by message number with
 * short delays, so menus are hidden only after their slide animations and ad and music work runs a
 * second after onResume. The flags isSlideMenuOpen, isShareMenuOpen, isShared and isFavtWriteDone
 * are shared by the click handlers, the lifecycle callbacks and the handler.
 */
package com.quanolix.sikh;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class MyFavoriteActivity extends Activity{

	private DataBaseHelper database;
	private MyPagerAdapter myPagerAdapter;
	private int total_favt;
	/**
	 * isFavtWriteDone is set before leaving for a share target, the alarm screen or back, so
	 * onUserLeaveHint does not post a second favourites write; onUserLeaveHint resets it
	 * afterwards. isShareMenuOpen is true while the share list is shown.
	 */
	private boolean isFavtWriteDone, isShareMenuOpen;
	/**
	 * Comma-separated image resource ids from MyApplication; an empty first entry makes
	 * instantiateItem look up each page's image by its shloka instead.
	 */
	private String[] masterImgArray; 
	private AdView adView;
	private ImageButton alarm_btn, volume_btn;
	private Typeface tf_bold, tf_italic, tf_regu;
	private int total_length;
	private MyApplication myApplication;
	final String TAG = getClass().getName();
	private UiLifecycleHelper uiHelper;
	private RelativeLayout img_animation;
	private ListView share_itemList;
	private Animation rightSwipe;
	private ListAdapter adapter;
	/**
	 * getCount replaces -1 with the last page index the first time the pager asks; after that
	 * onPageSelected and AddFavorite keep it as the page used for sharing and removal.
	 */
	private int selectedPage = -1; 			// initially when user not selected any image on main activity
	/**
	 * Set when another screen is started (WhatsApp, Facebook login, the chooser, TimeActivity) so
	 * the next onResume keeps the current pager instead of rereading favourites; onResume clears
	 * it.
	 */
	private boolean isShared = false;
	/**
	 * A null player means music is off; onClickVolume decides the toggle direction from this
	 * alone.
	 */
	private MediaPlayer myMediaPlayer = null;
	/**
	 * Also set while the share list is open, so the rate, remove, alarm and volume buttons do
	 * nothing while either menu is shown.
	 */
	boolean isSlideMenuOpen = false;
	/**
	 * Created in onResume and attached to each page's views, so a touch on a page closes any open
	 * menu.
	 */
	private OnTouchListener touchListener;
	
	/**
	 * Only logs when the Facebook session opens or closes.
	 */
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
	
	/**
	 * Message numbers: 0 hides the slide menu, 1 shows it, 2 runs delayed resume work, 3 stops
	 * music, 4 hides the share list, 5 writes favourites, 6 shares to Facebook, 7 handles removal
	 * of the last favourite, 51 enables the scroll bar.
	 */
	Handler mHandler = new Handler(){
		public  void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Posted 200 ms after a slide-out animation starts, so the views disappear only
				// once the animation has played.
				isSlideMenuOpen = false;
				if(img_animation!=null){
					layout_scroll.setVisibility(View.GONE);
					img_animation.setVisibility(View.GONE);
				}
				break;
			case 1:
				rightSwipe = AnimationUtils.loadAnimation(MyFavoriteActivity.this, R.anim.left_to_right);
				// onPause nulls img_animation, so the menu is rebuilt here if a resume has not yet
				// done so.
				if(img_animation==null){
					slideMenuDisplay();
				}
				layout_scroll = (ScrollView)findViewById(R.id.layout_scroll);
				img_animation.startAnimation(rightSwipe);
				// The scroll bar is turned on 500 ms later, after the slide-in animation.
				mHandler.sendEmptyMessageDelayed(51, 500);
				img_animation.setVisibility(View.VISIBLE);
				layout_scroll.setVisibility(View.VISIBLE);
				isSlideMenuOpen = true;
				break;
			case 2:
				// Posted one second after onResume and removed in onPause. With the subscription
				// flag set the banner is destroyed and hidden; otherwise an existing banner is
				// resumed or a new one is created.
				SharedPreferences preferences = myApplication.getSharedPreferences();
				boolean IsSubscriptionDone= preferences.getBoolean("IsSubscriptionDone",false);
				if(IsSubscriptionDone){
					if(adView!= null){
						adView.destroy();
						adView.setVisibility(View.GONE);
					}
				}else{
					if(adView != null)
						adView.resume();
					else
						displayAd();
				}
				if(uiHelper!=null)
					uiHelper.onResume();
				
				// playMusic only starts a player when music is wanted and none exists, so repeated
				// resumes do not stack players.
				playMusic();
				HandlePhoneCall.getInstance().registerListener(MyFavoriteActivity.this, MyFavoriteActivity.this);
				break;
			case 3: 
				// Releasing and nulling the player lets playMusic and onClickVolume treat music as
				// off.
				if(myMediaPlayer!=null)
				{		
						myMediaPlayer.stop();			// Music
						myMediaPlayer.release();
						myMediaPlayer=null;
				}
				break;
			case 4:
				if(share_itemList!=null){
					isShareMenuOpen = false;
					share_itemList.setVisibility(View.GONE);
				}
				break;
			case 5:
				myApplication = MyApplication.getInstance();
				myApplication.writeFavItem();
				break;
			case 6:
				// Builds the shloka, text and meaning of the current page, hands them to the
				// Facebook helper and starts login; isShared keeps the pager on return.
				try{
					isFavtWriteDone = true;
					Facebook fb = Facebook.getInstance(MyFavoriteActivity.this);
					String shareData = myApplication.item_shlokas.get(getPosition(selectedPage))
							+"\n -------------------- \n"+ "\"" + 
							MyApplication.item_text.get(getPosition(selectedPage))+ 
							"\"\n -------------------- \n" +
							"\""+myApplication.item_meaning.get(getPosition(selectedPage)) +"\" ";
					fb.setShareText(shareData);
					fb.loginFacebook();
					isShared = true;
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 7:
				// Sent when the only favourite was removed: shows the favourites info through
				// MyApplication and saves the now empty list.
				myApplication.displayFavtInfo(true, MyFavoriteActivity.this, MyFavoriteActivity.this);
				myApplication = MyApplication.getInstance();
				myApplication.writeFavItem();
				break;
			case 51:
				layout_scroll = (ScrollView)findViewById(R.id.layout_scroll);
				layout_scroll.setVerticalScrollBarEnabled(true);
				break;
			default:
				break;
			}
		};
	};
	ScrollView layout_scroll;
	Typeface tf_item_text;

	
	/**
	 * Sets the layout, the two toggle buttons, the fonts and the Facebook helper; all data loading
	 * waits for onResume. A failed helper leaves uiHelper null, which the other callers check or
	 * catch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);                     // Listing application layout
		myApplication = MyApplication.getInstance();
		myApplication.setDataName();
		alarm_btn = (ImageButton)findViewById(R.id.alarm_logo);
		volume_btn = (ImageButton)findViewById(R.id.volume_logo);
		loadFont();
		 // For Facebook
		try{
			uiHelper = new UiLifecycleHelper(this, statusCallback);
			uiHelper.onCreate(savedInstanceState);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the other-apps menu once per img_animation lifetime from mAppsName and mAppsIcon; a
	 * click opens the Play Store entry for mPackageName at the same position, so the three arrays
	 * must stay index-aligned. When already built and closed, it just hides the menu.
	 */
	protected void slideMenuDisplay() {
		if(img_animation==null){
			img_animation = (RelativeLayout)findViewById(R.id.anim_layout);
			ListView list_view = (ListView)findViewById(R.id.list_view);
			ArrayList<String> arrayList = new ArrayList<String>();
			((RelativeLayout)findViewById(R.id.layout_adFree)).setVisibility(View.GONE);
			findViewById(R.id.layout_adFree_line).setVisibility(View.GONE);
			
			for(int i=0; myApplication.mAppsName.length>i; i++)
				arrayList.add(myApplication.mAppsName[i]);

			adapter = new ListAdapter(this, arrayList, myApplication.mAppsIcon);
			list_view.setAdapter(adapter);
			myApplication.setListViewHeightBasedOnChildren(list_view);
			list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position,
						long id) {
					try{
						isSlideMenuOpen = false;
						myApplication.openPlayStore(myApplication.mPackageName[position], MyFavoriteActivity.this);
					}catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}else if(!isSlideMenuOpen){
			img_animation.setVisibility(View.GONE);
			layout_scroll.setVisibility(View.GONE);
		}
		if(adapter!=null)
			adapter.notifyDataSetChanged();
	}
	
	/**
	 * The bold, italic and regular typefaces are loaded from the same asset; tf_item_text, used
	 * for the item text, comes from a separate one.
	 */
	protected void loadFont() {
		tf_bold = Typeface.createFromAsset(this.getAssets(),"616.ttf");
		tf_italic = Typeface.createFromAsset(this.getAssets(),"616.ttf");
		tf_regu = Typeface.createFromAsset(this.getAssets(),"616.ttf");
		 tf_item_text = Typeface.createFromAsset(this.getAssets(), "apple_chancery.ttf");
	}
	
	/**
	 * Called from message 2 only while adView is null. The banner is added to mainLayout hidden
	 * and shown only once onAdLoaded fires, so no empty space appears before an ad arrives.
	 */
	protected void displayAd() {
		adView = new AdView(this);
		adView.setAdUnitId(myApplication.getAdUnitId());
		adView.setAdSize(AdSize.BANNER);
		LinearLayout layout=(LinearLayout)findViewById(R.id.mainLayout); 
		layout.addView(adView);				
		AdRequest request = new AdRequest.Builder().setGender(AdRequest.GENDER_UNKNOWN).build();
		adView.loadAd(request);
		adView.setVisibility(View.GONE);
		adView.setAdListener(new AdListener() {
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
			};
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try{
			myApplication = MyApplication.getInstance();
			if(myApplication.getTop_title()==null||myApplication.getApp_icon()==0)
				finish();
			
			// total_length is the id count used as the modulus when instantiateItem picks a page
			// image.
			masterImgArray  = myApplication.getMasterImgNames().split(",");
			total_length = masterImgArray.length;
			if(!isShared)
			{
				try {
					// The database is opened only when the shared item_text list is empty.
					if(MyApplication.item_text.size()==0){
						database = DataBaseHelper.getInstance(this);
						database.opendatabase();
					}
					slideMenuDisplay();
					myApplication.readFavtItem();
					total_favt = myApplication.favItems.size();
					// Passing the count, one past the last index, makes ViewPager clamp to the
					// last page: with 5 favourites setCurrentItem(5) opens page 4, matching the
					// value getCount gives a fresh selectedPage.
					initializedUIComponents(total_favt);
				}catch (Exception e) { 
					myApplication.displayToast(this, "OnResume: "+e,Toast.LENGTH_SHORT);
					Log.e(TAG, "Exception onResume(): "+e);
					e.printStackTrace();
				}
			}
			// Cleared whether or not the reload was skipped, so only the first resume after a
			// share keeps the old pager.
			isShared = false;
			myApplication.setAlarm(this);
			// The toggle icons are refreshed on each resume, so changes made on TimeActivity show
			// up on return.
			if(myApplication.isMusicNeed()){
				volume_btn.setImageResource(R.drawable.music_yes_logo);
			}else{
				volume_btn.setImageResource(R.drawable.music_no_logo);
			}
			if(myApplication.isNotification()){
				alarm_btn.setImageResource(R.drawable.alarm_yes_logo);
			}else{
				alarm_btn.setImageResource(R.drawable.alarm_no_logo);
			}
			mHandler.sendEmptyMessageDelayed(2, 1000);
			touchListener = new OnTouchListener();
			myApplication.setFBAppID(myApplication.getFBAppID()); // For Facebook
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPause (){
		// The ad is paused before super.onPause, and its remaining resume work is done by message
		// 2.
		if(adView != null)
			adView.pause();
		super.onPause();
		mHandler.removeMessages(2);		// resume work not yet run waits for the next resume
		if(uiHelper!=null)
			uiHelper.onPause();	
		layout_scroll = (ScrollView)findViewById(R.id.layout_scroll);
		// The slide menu is hidden here only when it is closed; nulling img_animation makes the
		// next onResume find its views and build the list again.
		if(!isSlideMenuOpen && img_animation!= null){
			layout_scroll.setVisibility(View.GONE);
			img_animation.setVisibility(View.GONE);
		}
		img_animation = null;
	}
	
	@Override
	public void onDestroy (){
		// Music is stopped through message 3 after 100 ms, and the phone-call listener registered
		// by message 2 is removed even if the helper's onDestroy throws.
		if(adView != null)
			adView.destroy();
		super.onDestroy();
		try{
			if(uiHelper!=null)
				uiHelper .onDestroy();
		}catch (Exception e) { 
			e.printStackTrace();
		}finally{
			HandlePhoneCall.getInstance().UnRegisterListener(this);
			mHandler.sendEmptyMessageDelayed(3, 100);	// Off Music
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results for request code 10101 are not forwarded; all others go to the Facebook helper,
		// and a null helper lands in the catch.
		if(10101!=requestCode){
			try{		
				Log.d("FacebookSampleActivity", "Facebook session opened");
				uiHelper.onActivityResult(requestCode, resultCode, data);
			}catch (Exception e) {
				Log.e(TAG, "Exception: OnActivityResult: "+e);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// Stops music and posts the favourites write before leaving; the flag stops
		// onUserLeaveHint from posting a second write.
		mHandler.sendEmptyMessageDelayed(3, 100);	// Off Music
		isFavtWriteDone = true;
		mHandler.sendEmptyMessageDelayed(5, 1);
		super.onBackPressed();
	}
	
	@Override
	protected void onUserLeaveHint() {
		// A leave that a share or alarm path has not already flagged writes favourites once; the
		// flag is reset afterwards so the next leave writes again.
		if(!isFavtWriteDone){
			isFavtWriteDone = true;
			mHandler.sendEmptyMessageDelayed(5, 1);
		}
		super.onUserLeaveHint();
		mHandler.sendEmptyMessageDelayed(3, 100);	// Off Music
		isFavtWriteDone = false;
	}
	
	/**
	 * Closes the share list first when it is open (hidden 200 ms later), then opens the slide menu
	 * through message 1 after 10 ms.
	 */
	public void onSlideMenu(View view){
		if(isShareMenuOpen){
			Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
			mHandler.sendEmptyMessageDelayed(4, 200);
			share_itemList.startAnimation(leftSwipe);
		}
		mHandler.sendEmptyMessageDelayed(1, 10);
	}
	
	/**
	 * toCall is the clicked position in the share list: 0 sends to WhatsApp, 1 shares to Facebook
	 * through message 6 after 460 ms, 2 opens a chooser, 3 copies to the clipboard. The text comes
	 * from the current page via getPosition(selectedPage) plus a Play Store link for this package.
	 * With selectedPage 0 and favItems [7, 2], item 7 is shared. The share list is closed in every
	 * case.
	 */
	private void DisplayShareList(int toCall){
		myApplication = MyApplication.getInstance();
		String shareData = myApplication.getMastername()+" by "+"\""+myApplication.item_shlokas.get(getPosition(selectedPage))
				+"\"\n -------------------- \n"+ "\"" + MyApplication.item_text.get(getPosition(selectedPage))+ 
				"\"\n -------------------- \n" + "\""+myApplication.item_meaning.get(getPosition(selectedPage)) +"\" "
				+"\n https://play.google.com/store/apps/details?id="+this.getPackageName();
		switch (toCall) {
		case 0:
			isFavtWriteDone = true;
			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, shareData);
			sendIntent.setType("text/*");
			sendIntent.setPackage("com.whatsapp");
				try{
					boolean whatsappFound = isAppInstalled(this,"com.whatsapp");
					if(whatsappFound){
						startActivity(sendIntent);
						isShared = true;	// the next onResume skips the reload
					}else
						myApplication.displayToast(this, "Sorry, WhatsApp is not installed in your phone!", Toast.LENGTH_SHORT);
				}catch (Exception e) {
					e.printStackTrace();
				}
			break;
			case 1:
					mHandler.sendEmptyMessageDelayed(6, 460);
				break;
			case 2:
				isFavtWriteDone = true;
				ShareOnOthers(shareData);
				isShared = true;
				break;
			case 3:
				ClipboardManager myClipboard; 
				myClipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
				ClipData myClip = ClipData.newPlainText("text", shareData); 
				myClipboard.setPrimaryClip(myClip); 
				myApplication.displayToast(this, myApplication.mCopyClipboard, Toast.LENGTH_SHORT);
				break;
		}
		Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
		mHandler.sendEmptyMessageDelayed(4, 200);
		share_itemList.startAnimation(leftSwipe);
	}
	
	/**
	 * Returns false only on NameNotFoundException; any other exception propagates to the caller.
	 */
	public  static boolean isAppInstalled(Context context, String packageName) {
        boolean found = true;
        try {
               context.getPackageManager().getApplicationInfo(packageName, 0);
        }
        catch (PackageManager.NameNotFoundException e) {
               found = false;
        }
        return found;
    }
	
	/**
	 * Toggles the share list. When opening, it first closes the slide menu if shown, builds a new
	 * adapter from mShareOptions and mShareOptionIcon (replacing the adapter field), and sets both
	 * menu flags. When closing, it hides the list 200 ms after the slide-out starts.
	 */
	public void onClickShare(View view){
		Animation leftSwipe = AnimationUtils.loadAnimation(this, R.anim.right_to_left);
		try{
			if(!isShareMenuOpen){
				if(isSlideMenuOpen){
					img_animation.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0,200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}
				share_itemList = (ListView)findViewById(R.id.share_itemList_view);
				ArrayList<String> arrayList = new ArrayList<String>();
				for(int i=0; myApplication.mShareOptions.length>i; i++)
					arrayList.add(myApplication.mShareOptions[i]);

				adapter = new ListAdapter(this, arrayList, myApplication.mShareOptionIcon);
				share_itemList.setAdapter(adapter);
				
				share_itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position,
							long id) {
						try{
							isSlideMenuOpen = false;
							isShareMenuOpen = false;
							DisplayShareList(position);
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				rightSwipe = AnimationUtils.loadAnimation(this, R.anim.left_to_right);
				if(share_itemList!=null){
					share_itemList.startAnimation(rightSwipe);	
					share_itemList.setVisibility(View.VISIBLE);
				}
				isSlideMenuOpen = true;
				isShareMenuOpen = true;
			}else{
				mHandler.sendEmptyMessageDelayed(4, 200);
				share_itemList.startAnimation(leftSwipe);
				isSlideMenuOpen = false;
			}
		}catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}	
	}
	
	/**
	 * Queries every activity handling a plain-text ACTION_SEND and builds an explicit intent for
	 * each, skipping packages containing the Facebook or WhatsApp names, which have their own
	 * options. The first intent becomes the chooser's main target and the rest its initial
	 * intents. An empty query result does nothing; if everything was filtered out a toast is shown
	 * instead.
	 */
	private void ShareOnOthers(String shareText) { 
		 List<Intent> targetShareIntents = new ArrayList<Intent>(); 
		    Intent shareIntent = new Intent(); 
		    shareIntent.setAction(Intent.ACTION_SEND); 
		    shareIntent.setType("text/plain"); 
		    List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0); 
		    if (!resInfos.isEmpty()){ 
		        for (ResolveInfo resInfo : resInfos) { 
		            String packageName = resInfo.activityInfo.packageName;
		            if (packageName.contains("com.facebook.katana") || packageName.contains("com.whatsapp")) continue; 
		            Intent intent2 = new Intent(); 
		            intent2.setComponent(new ComponentName(packageName, resInfo.activityInfo.name)); 
		            intent2.setAction(Intent.ACTION_SEND); 
		            intent2.setType("text/*"); 
		            intent2.putExtra(Intent.EXTRA_TEXT, shareText); 
		            intent2.setPackage(packageName);
		            targetShareIntents.add(intent2); 
		        } 
		        if (!targetShareIntents.isEmpty()){ 
		            Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Share via"); 
		            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[] {})); 
		            startActivity(chooserIntent); 
		        }else{
		        	myApplication.displayToast(this, "Do not Have Intent", Toast.LENGTH_SHORT);
		        }
		    }
	}
	
	/**
	 * Shows the rating dialog unless a menu is open.
	 */
	public void clickToRate(View view){
		if(!isSlideMenuOpen){
			myApplication = MyApplication.getInstance();
			myApplication.displayDialog(this);
		}
	}
	
	public void AddFavorite(View view){
		if(!isSlideMenuOpen){
			total_favt = myApplication.favItems.size();
			// Removes the entry at page index selectedPage, not by value, so the pager page and
			// the favItems index must stay in step.
			myApplication.favItems.remove(selectedPage);
			// total_favt is read before the removal, so a value of 1 means the list is now empty,
			// and message 7 takes over instead of rebuilding the pager.
			if(total_favt==1)
			{
				mHandler.sendEmptyMessageDelayed(7, 1);
			}
			else{
				// Reopen one page earlier: removing page 3 of 5 shows page 2 of the remaining 4.
				// For page 0, -1 is clamped to 0 by the pager. selectedPage is set to that page, as
				// the pager reports no change when it reopens on the page it was on.
				int setCurrentPage = selectedPage;
				selectedPage = Math.max(setCurrentPage-1, 0);
				initializedUIComponents(setCurrentPage-1);
				myApplication.displayToast(this, "Quote removed from Favorites.", Toast.LENGTH_LONG);	
			}
		}
	}
	
	/**
	 * With notifications on, the tap turns them off. Otherwise TimeActivity is opened, with
	 * isShared keeping the pager and isFavtWriteDone skipping the leave-time write; onResume then
	 * sets the icon from isNotification.
	 */
	public void onClickAlarm(View view)
	{
		if(!isSlideMenuOpen){
			try {
				if(myApplication.isNotification()){
					alarm_btn.setImageResource(R.drawable.alarm_no_logo);
					myApplication.setNotification(false);
				}
				else{
					isShared = true;
					isFavtWriteDone = true;
					Intent intent = new Intent(this, TimeActivity.class);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}


	/**
	 * Maps a pager page to an item index: favItems holds, per favourite page, the index into
	 * item_text, item_meaning and item_shlokas. Page 0 with favItems [7, 2] shows item 7.
	 */
	private int getPosition(int page) {
		return myApplication.favItems.get(page);
	}
	

	
	/**
	 * The music preference is stored first, then the player is started at once or stopped through
	 * message 3 after 100 ms.
	 */
	public void onClickVolume(View view)
	{
		if(!isSlideMenuOpen){
			try{
				myApplication = MyApplication.getInstance();
				if(myMediaPlayer==null){				//On Music
					volume_btn.setImageResource(R.drawable.music_yes_logo);
					myApplication.setMusicNeed(true);
					playMusic();
				}else{										//Off Music
					volume_btn.setImageResource(R.drawable.music_no_logo);
					myApplication.setMusicNeed(false);
					mHandler.sendEmptyMessageDelayed(3,100);
				}
			}catch (Exception e) {
				Log.e(TAG, "Exception onClickVolume: "+e);
				e.printStackTrace();
				myMediaPlayer.pause();
				myMediaPlayer.stop();
				myMediaPlayer.release();
				myMediaPlayer = null;
			}
			
		}
	}
	
	/**
	 * Plays the raw resource from MyApplication in a loop; it does nothing when music is unwanted
	 * or a player already exists.
	 */
	private void playMusic() {
			if(myApplication.isMusicNeed()){
				if(myMediaPlayer==null){
					myMediaPlayer=MediaPlayer.create(this, myApplication.getMusic_raw());
					myMediaPlayer.start();					// Play Music
					myMediaPlayer.setLooping(true);
				}
			}
	}
	
	/**
	 * Builds a new adapter each time and opens the pager at setCurrent; the page count comes from
	 * favItems.
	 */
	private void initializedUIComponents(int setCurrent) {
		try{
			total_favt = myApplication.favItems.size();
			// Each call adds another page-change listener to the same ViewPager.
			ViewPager viewPager = (ViewPager)findViewById(R.id.viewPager);
			myPagerAdapter = new MyPagerAdapter();
			myPagerAdapter.setContext(this);
			viewPager.setAdapter(myPagerAdapter);
			// Counts beyond the end are clamped to the last page and negative values to page 0.
			viewPager.setCurrentItem(setCurrent);
			viewPager.destroyDrawingCache();
			myPagerAdapter.notifyDataSetChanged();
			viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int page) { 
					// Keeps selectedPage equal to the visible page for sharing and removal.
					selectedPage = page;
				}
				
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {
				}
			});
			
			/* clickable strip */
			

			ImageView startScreenIV = (ImageView)findViewById(R.id.image_atHome);
			// Swaps the menu's home indicator for the favourites one, marking this screen as
			// current.
			startScreenIV.setVisibility(View.GONE);
			startScreenIV = (ImageView)findViewById(R.id.image_atFavorite);
			startScreenIV.setVisibility(View.VISIBLE);
			
			RelativeLayout layout_home = (RelativeLayout)findViewById(R.id.layout_home);
			// Home stops music and finishes, returning to the previous activity.
			layout_home.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mHandler.sendEmptyMessageDelayed(3,10);
					layout_scroll.setVerticalScrollBarEnabled(false);
					finish();
				}
			});
			
			RelativeLayout layout_favtItem = (RelativeLayout)findViewById(R.id.layout_favtItem);
			layout_favtItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeSlideMenu();
				}
			});
			
			RelativeLayout layout_rateApp = (RelativeLayout)findViewById(R.id.layout_rateApp);
			layout_rateApp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeSlideMenu();
					myApplication = MyApplication.getInstance();
					myApplication.displayDialog(MyFavoriteActivity.this);
				}
			});
		}catch (Exception e) {
			myApplication.displayToast(this, "initializedUICOmponents: "+e,Toast.LENGTH_SHORT);
			Log.e(TAG, "initializedUIC: "+e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Slides the other-apps menu out and hides it through message 0 after 200 ms.
	 */
	private void closeSlideMenu(){
		isSlideMenuOpen = false;
		Animation leftSwipe = AnimationUtils.loadAnimation(MyFavoriteActivity.this, 
				R.anim.right_to_left);
		img_animation.startAnimation(leftSwipe);
		mHandler.sendEmptyMessageDelayed(0,200);
		layout_scroll.setVerticalScrollBarEnabled(false);
	}
	                                                                                                                                                     
										/* ViewPager Adapter  */

	private class MyPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater; 
		private View view;
		private ImageView master_image,arrow_right,arrow_left;
		private final String LOG_TAG = getClass().getName();
		private Context mContext;
		
		/**
		 * Besides returning the count, it sets a still-unset selectedPage to the last page, which
		 * is where onResume opens the pager. total_favt is refreshed by initializedUIComponents
		 * before setAdapter.
		 */
		@Override
		public int getCount() {
			if(selectedPage==-1)
				selectedPage = total_favt-1;
			return total_favt;
		}
		
		public void setContext(Context ctx){
			mContext = ctx;
		}
		
		/**
		 * Inflates a fresh page view for each position and fills the "n / total" label, the item
		 * text, the meaning and the shloka through getPosition. The right arrow shows unless the
		 * page is the last or the only one; the left arrow is hidden on page 0 or when there is
		 * one favourite, and is otherwise left as the layout sets it. For 3 favourites, page 2
		 * hides the right arrow and leaves the left one alone.
		 */
		@Override
		public Object instantiateItem(View collection, int position) {
			
			try{
				// The inflater is fetched only while view is still null, on the first call; later
				// calls reuse it.
				if(view==null)
					inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.layout_text, null);
				
				RelativeLayout layout_to_click = (RelativeLayout) view.findViewById(R.id.layout_to_click);
				layout_to_click.setOnTouchListener(touchListener);
				RelativeLayout layout_toClick = (RelativeLayout) view.findViewById(R.id.layout_toClick);
				layout_toClick.setOnTouchListener(touchListener);
				LinearLayout layout_clickable = (LinearLayout) view.findViewById(R.id.layout_clickable);
				layout_clickable.setOnTouchListener(touchListener);
				
				TextView tx_view =(TextView)view.findViewById(R.id.date);
				tx_view.setTypeface(tf_italic);
				tx_view.setText(""+(position+1)+ " / "+ myApplication.favItems.size());
				
				TextView text_item =(TextView)view.findViewById(R.id.text_item);
				text_item.setTypeface(tf_item_text);
				text_item.setText(MyApplication.item_text.get(getPosition(position)));
				
				TextView text_meaning =(TextView)view.findViewById(R.id.text_meaning);
				text_meaning.setTypeface(tf_bold);
				text_meaning.setText(myApplication.item_meaning.get(getPosition(position)));
				
				TextView top_title = (TextView)view.findViewById(R.id.top_title);
				top_title.setTypeface(tf_regu);
				top_title.setText("My Favorites");

				TextView categoryName = (TextView)view.findViewById(R.id.category_name);
				categoryName.setTypeface(tf_regu);
				categoryName.setVisibility(View.VISIBLE);
				categoryName.setText(myApplication.item_shlokas.get(getPosition(position)));
				
				master_image = (ImageView)view.findViewById(R.id.master_image);
				arrow_right = (ImageView)view.findViewById(R.id.arrow_right);
				arrow_right.setBackgroundResource(R.drawable.arrow_right);
				arrow_left = (ImageView)view.findViewById(R.id.arrow_left);
				arrow_left.setBackgroundResource(R.drawable.arrow_left);
				
				if(total_favt!=position+1)
				{
					if(total_favt!=1){
						arrow_right.setVisibility(View.VISIBLE);
					}
					else{
						arrow_right.setVisibility(View.INVISIBLE);
					}
				}
				else{
					arrow_right.setVisibility(View.INVISIBLE);
				}
				if(position==0)
				{
					if(total_favt!=1){
						arrow_left.setVisibility(View.INVISIBLE);
					}
					else{
						arrow_left.setVisibility(View.INVISIBLE);
					}
				}
				else{
					if(total_favt==1)
						arrow_left.setVisibility(View.INVISIBLE);
				}
				System.gc();
				// With ids in masterImgArray, pages cycle through them: 3 ids and page 4 give
				// index 1. Otherwise the map value for the page's shloka is parsed as a resource
				// id.
				if(masterImgArray[0].length()>0){
					master_image.setImageResource(Integer.parseInt(masterImgArray[position%total_length]));
				}
				else{
					master_image.setImageResource(Integer.parseInt(
							myApplication.getHashMap()
							.get(myApplication.item_shlokas.get(getPosition(position)))));
				}
				master_image.setScaleType(ImageView.ScaleType.FIT_XY);
				((ViewPager)collection).addView(view);
				return view;
			}catch (Exception e) {
				myApplication.displayToast(MyFavoriteActivity.this, "instantiateItem: "+e,Toast.LENGTH_SHORT);
				Log.e(LOG_TAG, "Exception occured: "+e);
				return null;
			}
		}   
		
		@Override
		public void destroyItem(View collection, int position, Object object) {                     // destroy view  
			((ViewPager) collection).removeView((View) object);
	    }
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		/**
		 * No pager state is saved or restored; pages are always rebuilt from favItems.
		 */
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		/**
		 * POSITION_NONE makes notifyDataSetChanged destroy and recreate every page rather than
		 * keep existing views.
		 */
		@Override
		public int getItemPosition(Object object)
		   {
		      return POSITION_NONE;      //that is PagerAdapter.POSITION_NONE
		   }
	}

	/**
	 * Closes whichever menu is open on any touch of a page. The share list takes precedence, and
	 * only it is animated out if both flags are set. Returning false lets the touch reach the page
	 * and pager, so swiping still works.
	 */
	private class OnTouchListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if(isSlideMenuOpen || isShareMenuOpen)
			{
				isSlideMenuOpen = false;
				Animation leftSwipe = AnimationUtils.loadAnimation(MyFavoriteActivity.this, 
						R.anim.right_to_left);
				if(isShareMenuOpen)
				{
					mHandler.sendEmptyMessageDelayed(4, 200);
					share_itemList.startAnimation(leftSwipe);
				}else{
					img_animation.startAnimation(leftSwipe);
					mHandler.sendEmptyMessageDelayed(0,200);
					layout_scroll.setVerticalScrollBarEnabled(false);
				}
				isShareMenuOpen = false; 
			}
			return false;
		}
		
	}
}
