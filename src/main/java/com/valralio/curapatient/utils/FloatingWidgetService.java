/*
 * Runs a countdown whose length in milliseconds comes from the time extra of the start intent. It
 * copies the remaining time into Constants.timer once a second and stops itself when the countdown
 * ends.
 */
package com.valralio.curapatient.utils;

import android.app.Service;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.IBinder;

public class FloatingWidgetService extends Service {
    long time;

    public FloatingWidgetService() {
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null){
            // A missing extra gives 0, which makes the countdown finish at once. Each start
            // creates another timer, and earlier timers keep running and writing the same field.
            time =intent.getLongExtra("time",0);
            openTimer();
            super.onStart(intent, startId);

        }

    }

    private void openTimer() {
        new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                Constants.timer =l;
            }

            @Override
            public void onFinish() {
                stopCustomService();
            }
        }.start();
    }

    private void stopCustomService() {
        Intent intent=new Intent(getApplicationContext(), FloatingWidgetService.class);
        stopService(intent);
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
