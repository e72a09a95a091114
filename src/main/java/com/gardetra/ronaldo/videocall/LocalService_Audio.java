/*
 * Same countdown as the video service, but opens the audio call screen CallActivity when the tick
 * count reaches ScheduleActivity.timer. A new start command cancels the old timer and restarts the
 * count at 1, and onDestroy cancels it so no call opens after the service stops.
 */
package com.gardetra.ronaldo.videocall;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.util.Log;

public class LocalService_Audio extends Service {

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
        countDownTimer = new CountDownTimer(ScheduleActivity.timer * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // With timer set to 3 the ticks go 1, 2, 3 and the call opens on the third tick;
                // with timer 1 it opens on the first.
                if (ticks == ScheduleActivity.timer) {
                    ticks = 1;
                    Intent myIntent = new Intent(getApplicationContext(), CallActivity.class);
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

        // Not restarted after the process is killed.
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
        /**
         * Returns the running instance so a bound client in the same process can call it directly.
         */
        LocalService_Audio getService() {
            return LocalService_Audio.this;
        }
    }
}
