package com.example.djmusicmixerapp.dj_ads_notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.ads.AdManager;

/**
 * The repeating alarm (every ten hours) schedules the notification job again.
 */
public class MyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The alarm only schedules the job. Whether to post is decided inside the job.
        AdManager.scheduleNotificationJob(context);
    }
}
