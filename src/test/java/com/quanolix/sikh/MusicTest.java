/*
 * Checks the music switch. The volume button starts a looping player and stores the choice in the
 * application. Leaving the screen or opening favourites releases the player, and coming back
 * restarts it. A phone call mutes the music stream while it rings or is off the hook.
 */
package com.quanolix.sikh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;

import com.mitefen.sahib.daily.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

public class MusicTest extends AppTest {

	@Before
	public void knowTheSound() {
		// Robolectric's player shadow must know the raw sound's address before the app uses it as
		// a source; here it lasts 3000 ms and prepares with no delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.mitefen.sahib.daily/"
				+ R.raw.punjabi_devotional), new ShadowMediaPlayer.MediaInfo(3000, 0));
	}

	@Test
	public void volumeButtonTogglesLoopingMusicThatStopsOnLeavingAndBack() {
		ActivityController<DailyActivity> controller = startDaily(0);
		DailyActivity daily = controller.get();
		daily.findViewById(R.id.volume_logo).performClick();
		assertTrue(daily.myMediaPlayer.isPlaying());
		assertTrue(daily.myMediaPlayer.isLooping());
		assertEquals(R.drawable.music_yes_logo, image(daily, R.id.volume_logo));
		assertTrue(app().isMusicNeed());

		daily.findViewById(R.id.volume_logo).performClick();
		// Turning music off releases the player and nulls the field, so later checks test for null
		// rather than for a stopped player.
		idle(200);
		assertNull(daily.myMediaPlayer);
		assertEquals(R.drawable.music_no_logo, image(daily, R.id.volume_logo));
		assertFalse(app().isMusicNeed());

		daily.findViewById(R.id.volume_logo).performClick();
		controller.userLeaving().pause();
		idle(200);
		assertNull(daily.myMediaPlayer);
		controller.resume();
		// Leaving again straight after a resume must still stop the music.
		controller.userLeaving().pause();
		idle(1500);
		assertNull(daily.myMediaPlayer);
		controller.resume();
		idle(1500);
		// Back on the screen with music still chosen, the player starts again within 1500.
		assertTrue(daily.myMediaPlayer.isPlaying());

		FavouritesTest.openFavourites(daily, 0);
		idle(200);
		assertNull(daily.myMediaPlayer);
		daily.findViewById(R.id.volume_logo).performClick();
		daily.onBackPressed();
		idle(200);
		assertNull(daily.myMediaPlayer);
	}

	@Test
	public void favouritesMusicStopsOnLeavingWithinASecondOfResumingAndOnDestroy() {
		DailyActivity daily = startDaily(0).get();
		daily.findViewById(R.id.volume_logo).performClick();
		ActivityController<MyFavoriteActivity> controller = FavouritesTest.openFavourites(daily, 0);
		// The favourites screen keeps its player in a private field, so the field is read by
		// reflection.
		MediaPlayer player = ReflectionHelpers.getField(controller.get(), "myMediaPlayer");
		assertTrue(player.isPlaying());
		// The second leave follows the resume at once, and the player must still be gone after
		// 1500.
		controller.userLeaving().pause().resume().userLeaving().pause();
		idle(1500);
		assertNull(ReflectionHelpers.getField(controller.get(), "myMediaPlayer"));
		controller.resume();
		idle(1500);
		assertNotNull(ReflectionHelpers.getField(controller.get(), "myMediaPlayer"));
		controller.pause().stop().destroy();
		idle(1500);
		assertNull(ReflectionHelpers.getField(controller.get(), "myMediaPlayer"));
	}

	@Test
	public void aCallSilencesTheMusicUntilItEnds() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		DailyActivity daily = startDaily(0).get();
		AudioManager audio = (AudioManager) daily.getSystemService(Context.AUDIO_SERVICE);
		TelephonyManager phone = (TelephonyManager) daily.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
		// Only the return to idle unmutes; ringing and off-hook both keep the music stream muted.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
	}
}
