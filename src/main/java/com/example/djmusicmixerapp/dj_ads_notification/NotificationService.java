/*
 * Scheduled job that, when notifications are on, walks the stored time slots and posts at most one
 * notification per visit to a slot. Each slot keeps a noti_done flag in the stored JSON. The flag
 * is set when the slot notifies and cleared once the hour is outside the slot, so the slot can
 * fire again the next time its hours come round.
 */
package com.example.djmusicmixerapp.dj_ads_notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Job 121: unless the config's is_notification is "0", posts one notification per time slot
 * (TIME_SLOT, made from noti_time) with a line of noti_text; a tap opens the app.
 */
public class NotificationService extends JobService {

    public static final String CHANNEL_ID = "ads_notification";

    @Override
    public boolean onStartJob(JobParameters params) {
        // IS_NOTIFICATION defaults to "0", so a device with no stored setting gets no
        // notifications.
        if (!AdManager.getPrefString(this, "IS_NOTIFICATION", "0").equals("0")) {
            try {
                JSONArray slots = new JSONArray(AdManager.getPrefString(this, "TIME_SLOT", "[]"));
                int hour = AdManager.getCurrentHour24();
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    if (!isInSlot(hour, slot.optDouble("fromhour"), slot.optDouble("tohour"))) {
                        // A slot the time has left may notify again when its hours come back.
                        slot.put("noti_done", false);
                    } else if (!slot.optBoolean("noti_done")) {
                        showNotification();
                        slot.put("noti_done", true);
                    }
                }
                // The whole array is written back with its updated noti_done flags, so the next
                // run knows which slots already notified.
                AdManager.setPrefString(this, "TIME_SLOT", slots.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // All work ends inside onStartJob, so the job is reported finished without a reschedule,
        // and false says nothing keeps running.
        jobFinished(params, false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /** A slot runs from its start hour up to its end hour, over midnight when the end is smaller. */
    public static boolean isInSlot(int hour, double from, double to) {
        // E.g. from 9 to 17 covers hours 9 to 16, and from 22 to 6 covers 22, 23 and 0 to 5. Equal
        // bounds cover every hour. A missing hour is optDouble's NaN, which fails every
        // comparison, so the slot never matches.
        if (from < to) {
            return hour >= from && hour < to;
        }
        return hour >= from || hour < to;
    }

    public void showNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.notification_default_title), NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Request code and notification id are both 121, so a new notification replaces the
        // previous one rather than stacking. setNumber shows the running pending count.
        PendingIntent open = PendingIntent.getActivity(this, 121, launch, PendingIntent.FLAG_IMMUTABLE);
        int count = AdManager.getPendingCount(this) + 1;
        AdManager.setPendingCount(this, count);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(this, CHANNEL_ID) : new Notification.Builder(this);
        builder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(AdManager.getRandomNotificationText(this))
                .setNumber(count)
                .setContentIntent(open)
                .setAutoCancel(true);
        manager.notify(121, builder.build());
    }
}
