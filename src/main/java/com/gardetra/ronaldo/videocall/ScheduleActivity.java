/*
 * Lets the user enter a delay and start one of two call services, or pick, record or clear the
 * answer audio and the ringtone. Chosen sounds are saved as URI strings in the "file" preferences
 * that the call screen reads. The dialog id (1 for audio, 2 for ring) doubles as the activity
 * request code, so onActivityResult can map a result back to its preference key.
 */
package com.gardetra.ronaldo.videocall;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Toast;

public class ScheduleActivity extends Activity {

    /**
     * Static so the delay outlives this activity; the tests set it directly before starting
     * services without an intent.
     */
    public static int timer;

    private EditText delay;
    SharedPreferences sharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule);
        sharedPref = getSharedPreferences("file", MODE_PRIVATE);
        delay = findViewById(R.id.delay);
        findViewById(R.id.btn_video).setOnClickListener(v -> schedule(LocalService.class));
        findViewById(R.id.btn_audio_call).setOnClickListener(v -> schedule(LocalService_Audio.class));
        findViewById(R.id.btn_audio).setOnClickListener(v -> openDialog(1));
        findViewById(R.id.btn_ring).setOnClickListener(v -> openDialog(2));
    }

    private void schedule(Class<?> service) {
        try {
            // Empty or non-numeric text shows a hint and starts no service; negative numbers still
            // parse.
            timer = Integer.parseInt(delay.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(this, "Enter the delay in seconds", Toast.LENGTH_SHORT).show();
            return;
        }
        startService(new Intent(this, service));
    }

    private void openDialog(int id) {
        CustomDialog dialog = new CustomDialog(this, id);
        dialog.setOnDismissListener(d -> {
            // The choice is read only after the dialog closes; any other value, as after a back
            // press in the tests, does nothing.
            if (dialog.buttonClick == 0) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("audio/*"), id);
            } else if (dialog.buttonClick == 1) {
                sharedPref.edit().remove(key(id)).apply();
            } else if (dialog.buttonClick == 2) {
                startActivityForResult(new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION), id);
            }
        });
        dialog.show();
    }

    private static String key(int id) {
        // Every id other than 1 maps to "ring".
        return id == 1 ? "audio" : "ring";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or empty results leave the saved value unchanged.
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            sharedPref.edit().putString(key(requestCode), data.getData().toString()).apply();
        }
    }
}
