/*
 * Lists the favourite songs that PlaylistHelper keeps, and reuses SongsFragment's rows, row menu
 * and tap handling. A receiver is registered in onCreate and unregistered in onDestroy. While
 * registered, it reloads the list each time the unfavourite broadcast arrives.
 */
package fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import java.util.ArrayList;

import playlists.PlaylistHelper;

/**
 * The favourite songs; read again when the player adds or removes one
 * (MUSIC_PLAYER_UNFAVORITE_BROADCAST).
 */
public class FavoritesFragment extends SongsFragment {

    public BroadcastReceiver favoritesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive while no view exists, and reload needs the list and empty
            // views, so it is skipped then.
            if (getView() != null) {
                reload();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireActivity().registerReceiver(favoritesReceiver, new IntentFilter("MUSIC_PLAYER_UNFAVORITE_BROADCAST"),
                Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requireActivity().unregisterReceiver(favoritesReceiver);
    }

    @Override
    public ArrayList<?> loadItems() {
        // Stored in songs too, because the inherited adapter and tap handling read that field.
        songs = PlaylistHelper.loadFavorites(requireActivity());
        return songs;
    }
}
