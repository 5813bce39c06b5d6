/*
 * Keeps a foreground notification that shows a title and a play/pause button for each of the
 * mixer's two decks, and drives the players, buttons and disc animations held in MixerActivity's
 * static fields. onStartCommand sorts each intent into one of three kinds. A "start" extra builds
 * the channel, the layout and the builder from scratch. An "update" extra redraws the existing
 * layout. A "play1" or "play2" action, which the notification's own buttons send back to this
 * service, toggles a deck and then redraws. The update path reuses remoteViews and
 * notificationBuilder, so a start intent must be handled before any update or toggle.
 */
package com.example.djmusicmixerapp.djmixer.model.service;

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

import com.example.djmusicmixerapp.djmixer.activity.MixerActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.util.Objects;

public class NotificationService extends Service {

    /**
     * Fetched on the first start call and kept for later ones.
     */
    public NotificationManager notificationManager;
    /**
     * One layout object serves as both the collapsed and the expanded view; update calls change it
     * in place, and the builder still holds it when it is built again.
     */
    public RemoteViews remoteViews;
    public NotificationCompat.Builder notificationBuilder;
    /**
     * Copied from MixerActivity's title text views on every refresh, in both paths.
     */
    public String songTitle1, songTitle2;

    @Override
    public final void onCreate() {
        super.onCreate();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // Extras are checked before the action, so an intent carrying "start" or "update" is never
        // treated as a play/pause toggle. Unmatched intents, and toggles for a deck with no player,
        // do nothing.
        if (Objects.equals(intent.getStringExtra("start"), "show_notification")) {
            refreshNotification(true);
        } else if (Objects.equals(intent.getStringExtra("update"), "update_notification")) {
            refreshNotification(false);
        } else {
            // The button icon, the notification and the disc animation are switched together; the
            // notification is redrawn after pause() or start(), so the isPlaying() checks inside
            // refreshNotification see the new state.
            if (Objects.equals(intent.getAction(), "play1") && MixerActivity.deckPlayers[0] != null) {
                if (MixerActivity.deckPlayers[0].isPlaying()) {
                    MixerActivity.deckPlayers[0].pause();
                    MixerActivity.playButtonA.setImageResource(R.drawable.ic_play_song);
                    refreshNotification(false);
                    MixerActivity.discRotationA.cancel();
                } else {
                    MixerActivity.deckPlayers[0].start();
                    MixerActivity.playButtonA.setImageResource(R.drawable.ic_pause_song);
                    refreshNotification(false);
                    MixerActivity.recordDiscA.startAnimation(MixerActivity.discRotationA);
                }
            } else if (Objects.equals(intent.getAction(), "play2") && MixerActivity.deckPlayers[1] != null) {
                if (MixerActivity.deckPlayers[1].isPlaying()) {
                    MixerActivity.deckPlayers[1].pause();
                    MixerActivity.playButtonB.setImageResource(R.drawable.ic_play_song);
                    refreshNotification(false);
                    MixerActivity.discRotationB.cancel();
                } else {
                    MixerActivity.deckPlayers[1].start();
                    MixerActivity.playButtonB.setImageResource(R.drawable.ic_pause_song);
                    refreshNotification(false);
                    MixerActivity.recordDiscB.startAnimation(MixerActivity.discRotationB);
                }
            }
        }
        // With START_NOT_STICKY, a service killed with its process is not recreated until another
        // intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * With true, fetches the manager if needed, ensures the channel and creates a fresh
     * RemoteViews and builder. With false, only rewrites the click targets, titles and icons on
     * the existing RemoteViews, so a false call needs an earlier true call. Both paths post
     * through startForeground with id 1, which replaces the notification shown under that id.
     */
    public final void refreshNotification(boolean isStartService) {
        songTitle1 = MixerActivity.song1Title.getText().toString();
        songTitle2 = MixerActivity.song2Title.getText().toString();
        if (isStartService) {
            if (notificationManager == null) {
                notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Channels exist only from Android O. The lookup keeps repeated starts from
                // creating the channel again, and an app cannot change a channel's importance once
                // the channel exists.
                if (notificationManager.getNotificationChannel("ForegroundServiceChannel") == null) {
                    NotificationChannel channel = new NotificationChannel("ForegroundServiceChannel", "Welcome to DJ Mixer", NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
            }
            remoteViews = new RemoteViews(getPackageName(), R.layout.expanded_view);
            notificationBuilder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");

            Intent activityIntent = new Intent(this, MixerActivity.class);
            PendingIntent pendingActivityIntent;
            // FLAG_IMMUTABLE exists only from API 23, so older versions pass no flags.
            // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent that matches the same intent
            // and creates a new one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingActivityIntent = PendingIntent.getActivity(this, 0, activityIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingActivityIntent = PendingIntent.getActivity(this, 0, activityIntent, 0);
            }

            // All three PendingIntents use request code 0. The two service intents stay distinct
            // because their actions differ, and intent matching compares actions.
            Intent playIntentA = new Intent(this, NotificationService.class);
            playIntentA.setAction("play1");
            PendingIntent pendingSwitchIntent1;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingSwitchIntent1 = PendingIntent.getService(this, 0, playIntentA, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingSwitchIntent1 = PendingIntent.getService(this, 0, playIntentA, 0);
            }

            Intent playIntentB = new Intent(this, NotificationService.class);
            playIntentB.setAction("play2");
            PendingIntent pendingSwitchIntent2;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingSwitchIntent2 = PendingIntent.getService(this, 0, playIntentB, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingSwitchIntent2 = PendingIntent.getService(this, 0, playIntentB, 0);
            }

            // A tap on either deck's button sends its action back into onStartCommand.
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause1, pendingSwitchIntent1);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause2, pendingSwitchIntent2);
            // Shows the icon container only on Android Q and later or on one manufacturer;
            // elsewhere the layout's own visibility stays.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || Build.MANUFACTURER.equals("Xiaomi")) {
                remoteViews.setViewVisibility(R.id.rl_icon, View.VISIBLE);
            }
            remoteViews.setTextViewText(R.id.tv_song1, songTitle1);
            remoteViews.setTextViewText(R.id.tv_song2, songTitle2);

            // The icon shows what a tap will do: pause while the deck plays, and play when it is
            // stopped or has no player.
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

            // Title, small icon, tap action, custom views and flags of the notification
            notificationBuilder.setContentTitle(getResources().getString(R.string.app_name));
            notificationBuilder.setSmallIcon(R.drawable.icon);
            notificationBuilder.setContentIntent(pendingActivityIntent);
            notificationBuilder.setCustomContentView(remoteViews);
            notificationBuilder.setCustomBigContentView(remoteViews);
            notificationBuilder.setPriority(Notification.PRIORITY_MAX);
            notificationBuilder.setSilent(true);
            notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else {
            // Requesting these PendingIntents again with FLAG_CANCEL_CURRENT cancels the ones the
            // layout already holds, so the new ones are attached again below.
            Intent playIntentA = new Intent(this, NotificationService.class);
            playIntentA.setAction("play1");
            PendingIntent pendingSwitchIntent1;
            PendingIntent pendingSwitchIntent2;
            Intent playIntentB = new Intent(this, NotificationService.class);
            playIntentB.setAction("play2");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingSwitchIntent1 = PendingIntent.getService(this, 0, playIntentA, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                pendingSwitchIntent2 = PendingIntent.getService(this, 0, playIntentB, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingSwitchIntent1 = PendingIntent.getService(this, 0, playIntentA, 0);
                pendingSwitchIntent2 = PendingIntent.getService(this, 0, playIntentB, 0);
            }

            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause1, pendingSwitchIntent1);
            remoteViews.setOnClickPendingIntent(R.id.iv_play_pause2, pendingSwitchIntent2);

            remoteViews.setTextViewText(R.id.tv_song1, songTitle1);
            remoteViews.setTextViewText(R.id.tv_song2, songTitle2);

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
        }

        // The builder still references remoteViews, so building again picks up the edits made in
        // either path.
        startForeground(1, notificationBuilder.build());
    }
}
