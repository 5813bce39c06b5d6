/*
 * Foreground service that shows a custom notification with both decks' song titles and a
 * play/pause button for each deck, reading and driving the static players and views of
 * MixerActivity. An intent with extra start=show_notification builds the channel, RemoteViews and
 * builder, then calls startForeground. An intent with update=update_notification refreshes from
 * the kept RemoteViews and builder, so a show call must come first. Taps on the notification
 * buttons come back as actions play1 or play2, which toggle that deck, update the mixer's icon and
 * disc spin, then refresh the notification.
 */
package com.example.djmusicmixerapp.dj_service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.example.djmusicmixerapp.dj_activity.MixerActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.util.Objects;

public class DJNotificationService extends Service {

    public NotificationManager notificationManager;
    public Notification notification;
    public NotificationCompat.Builder builder;

    /**
     * Built on the show path and reused by every later update, so it stays null until a show call
     * has run.
     */
    public RemoteViews remoteViews;

    /**
     * Copied from MixerActivity's title views on every updateNotification call, so both paths show
     * the current text.
     */
    public String songOneTitle, songTwoTitle;

    @Override
    public void onCreate() {

        super.onCreate();


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A start or update extra is checked before the action; the button intents carry only an
        // action, so they fall through to the play1/play2 branches.
        String startRequest = intent.getStringExtra("start");
        String updateRequest = intent.getStringExtra("update");

        if (Objects.equals(startRequest, "show_notification")) {

            updateNotification(true);

        } else if (Objects.equals(updateRequest, "update_notification")) {

            updateNotification(false);

        } else if (Objects.equals(intent.getAction(), "play1") && MixerActivity.deckPlayers[0] != null) {

            // A deck with no player, as after the mixer let its decks go, is skipped, as
            // updateNotification does.
            if (MixerActivity.deckPlayers[0].isPlaying()) {
                // The pause comes before updateNotification because the refresh reads isPlaying to
                // pick the icon: once a playing deck A is paused, isPlaying is false and the
                // notification shows ic_notify_play.
                MixerActivity.deckPlayers[0].pause();

                MixerActivity.playIconA.setImageResource(R.drawable.ic_play_song);
                updateNotification(false);

                MixerActivity.spinAnimA.cancel();

            } else {
                MixerActivity.deckPlayers[0].start();

                MixerActivity.playIconA.setImageResource(R.drawable.ic_pause_song);
                updateNotification(false);

                MixerActivity.recordDiscA.startAnimation(MixerActivity.spinAnimA);
            }

        } else if (Objects.equals(intent.getAction(), "play2") && MixerActivity.deckPlayers[1] != null) {

            if (MixerActivity.deckPlayers[1].isPlaying()) {
                MixerActivity.deckPlayers[1].pause();

                MixerActivity.playIconB.setImageResource(R.drawable.ic_play_song);
                updateNotification(false);

                MixerActivity.spinAnimB.cancel();

            } else {
                MixerActivity.deckPlayers[1].start();

                MixerActivity.playIconB.setImageResource(R.drawable.ic_pause_song);
                updateNotification(false);

                MixerActivity.recordDiscB.startAnimation(MixerActivity.spinAnimB);
            }

        }

        // Not sticky: if the process is killed, the system does not restart the service, so
        // onStartCommand is not reached again with a null intent.
        return START_NOT_STICKY;
    }

    public final void updateNotification(boolean show) {

        songOneTitle = MixerActivity.titleA.getText().toString();
        songTwoTitle = MixerActivity.titleB.getText().toString();

        if (show) {

            // The manager is looked up on first need and cached in the field for later show calls.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel is created only when missing; its id must match the one given to the
                // builder below, or the notification would not post on Android O and later.
                if (notificationManager.getNotificationChannel("ForegroundServiceChannel") == null) {
                    NotificationChannel notificationChannel = new NotificationChannel("ForegroundServiceChannel", "Welcome to DJ Mixer", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }

            remoteViews = new RemoteViews(getPackageName(), R.layout.expanded_view);
            builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");

            Intent notificationIntent = new Intent(this, MixerActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);

            Intent playPause1 = new Intent(this, DJNotificationService.class);
            playPause1.setAction("play1");
            // Both button intents use request code 0; their different actions keep them apart as
            // separate PendingIntents, because the action takes part in intent matching.
            PendingIntent play1 = PendingIntent.getService(this, 0, playPause1, PendingIntent.FLAG_IMMUTABLE);

            Intent playPause2 = new Intent(this, DJNotificationService.class);
            playPause2.setAction("play2");
            PendingIntent play2 = PendingIntent.getService(this, 0, playPause2, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause1, play1);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause2, play2);

            // rl_icon is made visible only on Android Q and later or on Xiaomi devices; otherwise
            // it keeps the layout's own visibility.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.MANUFACTURER.equals("Xiaomi")) {
                remoteViews.setViewVisibility(R.id.rl_icon, View.VISIBLE);
            }

            remoteViews.setTextViewText(R.id.tv_song1, songOneTitle);
            remoteViews.setTextViewText(R.id.tv_song2, songTwoTitle);

            // A deck without a player counts as not playing and gets the play icon.
            if (MixerActivity.deckPlayers[0] != null && MixerActivity.deckPlayers[0].isPlaying()) {

                remoteViews.setImageViewResource(R.id.iv_play_pause1, R.drawable.ic_notify_pause);

            } else {

                remoteViews.setImageViewResource(R.id.iv_play_pause1, R.drawable.ic_notify_play);
            }

            if (MixerActivity.deckPlayers[1] != null && MixerActivity.deckPlayers[1].isPlaying()) {

                remoteViews.setImageViewResource(R.id.iv_play_pause2, R.drawable.ic_notify_pause);

            } else {

                remoteViews.setImageViewResource(R.id.iv_play_pause2, R.drawable.ic_notify_play);
            }

            builder.setContentTitle(getResources().getString(R.string.app_name));

            builder.setSmallIcon(R.drawable.icon);
            builder.setContentIntent(pendingIntent);
            builder.setCustomContentView(remoteViews);
            builder.setCustomBigContentView(remoteViews);
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
            builder.setSilent(true);
            builder.setDefaults(Notification.DEFAULT_VIBRATE);

            notification = builder.build();

            // Notification id 1 is used on both paths, so each call replaces the one notification
            // rather than posting another.
            startForeground(1, notification);

        } else {

            // This path relies on the remoteViews and builder from an earlier show call; the click
            // intents are set again on that same RemoteViews.
            Intent playPause1 = new Intent(this, DJNotificationService.class);
            playPause1.setAction("play1");
            PendingIntent play1 = PendingIntent.getService(this, 0, playPause1, PendingIntent.FLAG_IMMUTABLE);

            Intent playPause2 = new Intent(this, DJNotificationService.class);
            playPause2.setAction("play2");
            PendingIntent play2 = PendingIntent.getService(this, 0, playPause2, PendingIntent.FLAG_IMMUTABLE);

            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause1, play1);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause2, play2);

            remoteViews.setTextViewText(R.id.tv_song1, songOneTitle);
            remoteViews.setTextViewText(R.id.tv_song2, songTwoTitle);

            if (MixerActivity.deckPlayers[0] != null && MixerActivity.deckPlayers[0].isPlaying()) {

                remoteViews.setImageViewResource(R.id.iv_play_pause1, R.drawable.ic_notify_pause);

            } else {

                remoteViews.setImageViewResource(R.id.iv_play_pause1, R.drawable.ic_notify_play);
            }

            if (MixerActivity.deckPlayers[1] != null && MixerActivity.deckPlayers[1].isPlaying()) {

                remoteViews.setImageViewResource(R.id.iv_play_pause2, R.drawable.ic_notify_pause);

            } else {

                remoteViews.setImageViewResource(R.id.iv_play_pause2, R.drawable.ic_notify_play);
            }

            // builder.build() is run again because it turns the changed remoteViews into a new
            // Notification.
            notification = builder.build();

            startForeground(1, notification);

        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, and returning null refuses binding.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

}
