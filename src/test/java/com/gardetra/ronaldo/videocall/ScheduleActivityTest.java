/*
 * Robolectric tests of scheduling and sound picking. Scheduling tests take the service intent the
 * activity started, run that service by hand, and advance the main looper in steps to see when a
 * call activity is launched. Dialog tests open a CustomDialog and click one of its buttons. They
 * let the dismiss listener run, then return a fake picked URI as the activity result and inspect
 * the shared preferences.
 */
package com.gardetra.ronaldo.videocall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {

    private final ScheduleActivity activity = Robolectric.setupActivity(ScheduleActivity.class);
    private final SharedPreferences prefs = activity.getSharedPreferences("file", Activity.MODE_PRIVATE);

    private Intent schedule(int button, String delay) {
        ((EditText) activity.findViewById(R.id.delay)).setText(delay);
        activity.findViewById(button).performClick();
        // Null when the delay was rejected and no service was started.
        return shadowOf(activity).getNextStartedService();
    }

    private String tick(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        Intent call = shadowOf(activity.getApplication()).getNextStartedActivity();
        // The launched activity's class name, or null if nothing was launched during this step.
        return call == null ? null : call.getComponent().getClassName();
    }

    @Test
    public void videoCallOpensOnTheThirdTick() {
        // With a delay of 3, nothing is launched after the first second and the video call appears
        // after the second.
        Robolectric.buildService(LocalService.class, schedule(R.id.btn_video, "3")).create().startCommand(0, 1);
        assertNull(tick(1000));
        assertEquals(CallActivity_Video.class.getName(), tick(1000));
    }

    @Test
    public void aRestartCountsAfreshAndAStoppedServiceCallsNoOne() {
        // Set directly because these services are built without a scheduling intent.
        ScheduleActivity.timer = 3;
        for (var service : List.of(LocalService.class, LocalService_Audio.class)) {
            var controller = Robolectric.buildService(service).create().startCommand(0, 1);
            assertNull(tick(1000));
            controller.startCommand(0, 2);
            assertNull(tick(1000));
            controller.destroy();
            // This step ends four seconds after the first start and three after the restart, so
            // either count reaches the delay; the null shows that destroy stopped the call.
            assertNull(tick(2000));
        }
    }

    @Test
    public void audioCallOpensCallActivityAndAnEmptyDelayStartsNothing() {
        // Empty text fails to parse, so no service intent is recorded.
        assertNull(schedule(R.id.btn_audio_call, ""));
        Robolectric.buildService(LocalService_Audio.class, schedule(R.id.btn_audio_call, "1")).create().startCommand(0, 1);
        // The audio service launches the plain CallActivity, here without the clock being
        // advanced.
        assertEquals(CallActivity.class.getName(), tick(0));
    }

    private Intent tap(int dialog, int button, int result) {
        shown(dialog, button).performClick();
        // Lets the queued dismiss listener run before the started activity is read.
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(activity).getNextStartedActivity();
        if (started != null) {
            // Every pick returns the same fake URI, which is why later dialogs display "a.mp3".
            shadowOf(activity).receiveResult(started, result, new Intent().setData(Uri.parse("content://m/a.mp3")));
        }
        return started;
    }

    private Button shown(int dialog, int button) {
        activity.findViewById(dialog).performClick();
        return ShadowDialog.getLatestDialog().findViewById(button);
    }

    @Test
    public void audioIsPickedShownAndRemoved() {
        // With nothing saved, the audio dialog hides its remove button.
        assertEquals(View.GONE, shown(R.id.btn_audio, R.id.btn_remove).getVisibility());
        assertEquals(Intent.ACTION_GET_CONTENT, tap(R.id.btn_audio, R.id.btn_add, Activity.RESULT_OK).getAction());
        assertEquals("a.mp3", shown(R.id.btn_audio, R.id.btn_remove).getText().toString());
        tap(R.id.btn_audio, R.id.btn_remove, Activity.RESULT_OK);
        assertFalse(prefs.contains("audio"));
    }

    @Test
    public void ringtoneIsPickedShownAndReset() {
        // The ringtone dialog hides the choose (record) button.
        assertEquals(View.GONE, shown(R.id.btn_ring, R.id.btn_choose).getVisibility());
        tap(R.id.btn_ring, R.id.btn_add, Activity.RESULT_OK);
        assertEquals("a.mp3", shown(R.id.btn_ring, R.id.btn_add).getText().toString());
        tap(R.id.btn_ring, R.id.btn_remove, Activity.RESULT_OK);
        assertFalse(prefs.contains("ring"));
    }

    @Test
    public void cancelledRecordingAndBackPressKeepTheSavedAudio() {
        prefs.edit().putString("audio", "old").apply();
        // With audio already saved, the choose button offers recording.
        assertEquals("Record Your Voice", shown(R.id.btn_audio, R.id.btn_choose).getText().toString());
        assertEquals(MediaStore.Audio.Media.RECORD_SOUND_ACTION, tap(R.id.btn_audio, R.id.btn_choose, Activity.RESULT_CANCELED).getAction());
        activity.findViewById(R.id.btn_audio).performClick();
        ((CustomDialog) ShadowDialog.getLatestDialog()).onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("old", prefs.getString("audio", null));
    }
}
