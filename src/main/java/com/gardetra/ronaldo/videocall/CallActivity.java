/*
 * Rings when opened and plays saved audio when answered, reading both sound URIs from the "file"
 * preferences. One MediaPlayer field holds whichever sound is active: play replaces it and stop
 * releases and clears it. Each button calls stop first, so the ring never overlaps the answer
 * audio.
 */
package com.gardetra.ronaldo.videocall;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

public class CallActivity extends Activity {

    /**
     * Null when nothing is playing; package-visible so tests can inspect it.
     */
    MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        SharedPreferences sharedPref = getSharedPreferences("file", MODE_PRIVATE);
        String ring = sharedPref.getString("ring", "");
        // An empty "ring" value, which is also what a missing key returns, selects the system
        // default ringtone.
        play(ring.equals("") ? Settings.System.DEFAULT_RINGTONE_URI : Uri.parse(ring), true);

        findViewById(R.id.btn_answer).setOnClickListener(v -> {
            stop();
            String audio = sharedPref.getString("audio", "");
            // Without saved audio, answering just silences the ring.
            if (!audio.equals("")) {
                play(Uri.parse(audio), false);
            }
        });
        findViewById(R.id.btn_end).setOnClickListener(v -> {
            stop();
            finish();
        });
    }

    private void play(Uri uri, boolean looping) {
        // MediaPlayer.create returns null when the URI cannot be prepared, so the screen then
        // stays silent instead of failing.
        player = MediaPlayer.create(this, uri);
        if (player != null) {
            player.setLooping(looping);
            player.start();
        }
    }

    private void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player when the activity is destroyed without the end button being pressed.
        stop();
        super.onDestroy();
    }
}
