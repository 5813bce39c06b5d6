/*
 * Queries the device's MediaStore for audio rows whose IS_MUSIC flag is non-zero. Each row becomes
 * a Song with its title, artist, album, an m:ss duration, a URI parsed from the file path, album
 * id, composer and album-art URI, and is collected in songList. The text watcher is attached only
 * after the list is complete, and it is given the activity itself.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import app.listeners.SearchBackListener;
import app.listeners.SearchSongTextWatcher;
import app.adapter.SongAdapter;
import app.model.Song;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import java.util.ArrayList;

/**
 * Loads every device track flagged as music from MediaStore, then hands searching to
 * SearchSongTextWatcher.
 */
public class SearchSongActivity extends BaseActivity {
    public EditText searchEditText;
    public RecyclerView songsRecycler;
    public SongAdapter songAdapter;
    /**
     * songList is created in onCreate; searchResults starts empty when the activity is
     * constructed.
     */
    public ArrayList<Song> songList, searchResults=new ArrayList<>();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_song);
        AdManager.showBannerAd(this);
        searchEditText=findViewById(R.id.et_search);
        songsRecycler=findViewById(R.id.rv_search_songs);
        // Cleared before the watcher is attached, so this does not trigger a search.
        searchEditText.setText("");
        findViewById(R.id.iv_back).setOnClickListener(new SearchBackListener(this));
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0";
        songList = new ArrayList<>();
        Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        Cursor songCursor = getContentResolver().query(musicUri, null, selection, null, null);
        if (songCursor != null) {
            // On an empty result, moveToFirst fails and isAfterLast is already true, so no Song is
            // added.
            songCursor.moveToFirst();
            while (!songCursor.isAfterLast()) {
                String songTitle = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
                String songArtist = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST));
                String songAlbum = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
                long duration = songCursor.getLong(songCursor.getColumnIndex("duration"));
                // Duration is in milliseconds: 215000 gives 215 s, so min 3 and sec 35, shown as
                // 3:35; 62000 gives 1 and 2, padded to 1:02. Minutes are not wrapped into hours,
                // so 3725000 shows as 62:05.
                long sec = (duration / 1000) % 60;
                long min = (duration / 1000) / 60;
                String seconds = Long.toString(sec);

                if (seconds.length() < 2) {
                    seconds = "0" + seconds;
                } else {
                    seconds = seconds.substring(0, 2);
                }
                String totalTime = min + ":" + seconds;
                Uri songUri = Uri.parse(songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
                long albumId = songCursor.getLong(songCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                String composer = songCursor.getString(songCursor.getColumnIndex(MediaStore.Audio.AudioColumns.COMPOSER));
                // Album art is addressed by appending the album id to the albumart content URI as
                // its last path segment.
                Uri artworkUri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
                songList.add(new Song(songTitle, songArtist, songAlbum, totalTime,
                        songUri, albumId, composer, artworkUri));
                songCursor.moveToNext();
            }
            songCursor.close();

        }

        searchSong();

    }

    private void searchSong() {
        searchEditText.addTextChangedListener(new SearchSongTextWatcher(this));
    }
}
