/*
 * Counts whole seconds in a CountDownTimer and opens the video call screen CallActivity_Video when
 * the tick count reaches the shared ScheduleActivity.timer. Each start command cancels any running
 * timer and resets the count, so only the latest request is counted, and onDestroy cancels it too.
 * Local clients can bind to get the service object itself.
 */
package com.gardetra.ronaldo.videocall;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class LocalService extends Service {

    CountDownTimer countDownTimer;
    int ticks = 1;

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        ticks = 1;
        // Runs for timer seconds in one-second steps; timer is read here for the length and again
        // on each tick for the target.
        countDownTimer = new CountDownTimer(ScheduleActivity.timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The count starts at 1, so with timer = 5 the call screen opens on the
                // fifth tick and the count resets to 1.
                if (ticks == ScheduleActivity.timer) {
                    ticks = 1;
                    Intent myIntent = new Intent(getApplicationContext(), CallActivity_Video.class);
                    // A new task is required because the activity is started from a service
                    // context rather than an activity.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    PendingIntent pending = PendingIntent.getActivity(getApplicationContext(), 0, myIntent, 0);
                    try {
                        pending.send();
                    } catch (PendingIntent.CanceledException e) {
                        e.printStackTrace();
                    }

                    Log.d("TAG", "onTick: Ticks");
                } else {
                    ticks++;
                    Log.d("TAG", "onTick: Tick" + ticks);
                }
            }

            @Override
            public void onFinish() {

            }
        };
        countDownTimer.start();

        // If the process is killed the service is not recreated, so the countdown is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        LocalService getService() {
            return LocalService.this;
        }
    }
}
