/*
 * Robolectric tests of the call screen. Each expected sound URI is registered with
 * ShadowMediaPlayer so MediaPlayer.create succeeds. The tests then check which source the
 * activity's player holds as the buttons are clicked. One test follows a saved ring and saved
 * answer audio through to ending the call; the other checks that the video subclass falls back to
 * the default ringtone.
 */
package com.gardetra.ronaldo.videocall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Registers a one-second clip at the URI; without it the shadow player cannot prepare, and
     * play would leave player null.
     */
    private DataSource media(Uri uri) {
        DataSource source = DataSource.toDataSource(app, uri);
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(1000, 0));
        return source;
    }

    @Test
    public void ringsWithTheSavedRingtoneAnswersWithTheSavedAudioAndEnds() {
        String bell = "content://m/bell.mp3", voice = "content://m/voice.mp3";
        DataSource ring = media(Uri.parse(bell)), audio = media(Uri.parse(voice));
        app.getSharedPreferences("file", Application.MODE_PRIVATE).edit().putString("ring", bell).putString("audio", voice).apply();
        CallActivity activity = Robolectric.setupActivity(CallActivity.class);
        ShadowMediaPlayer ringing = shadowOf(activity.player);
        assertEquals(ring, ringing.getDataSource());
        assertTrue(activity.player.isPlaying() && activity.player.isLooping());

        activity.findViewById(R.id.btn_answer).performClick();
        // END shows the ringtone player was released, not merely paused, before the answer audio
        // started.
        assertEquals(ShadowMediaPlayer.State.END, ringing.getState());
        assertEquals(audio, shadowOf(activity.player).getDataSource());
        assertTrue(activity.player.isPlaying());

        activity.findViewById(R.id.btn_end).performClick();
        // Null because stop cleared the field before finish.
        assertNull(activity.player);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoCallRingsWithTheDefaultWhenNoneIsSaved() {
        // No preference is saved, so the empty default selects DEFAULT_RINGTONE_URI.
        DataSource ring = media(Settings.System.DEFAULT_RINGTONE_URI);
        CallActivity activity = Robolectric.setupActivity(CallActivity_Video.class);
        assertEquals(ring, shadowOf(activity.player).getDataSource());
    }
}
