/*
 * Lists mp3 recordings found by recursively scanning an app-named folder under the public
 * Downloads directory, and lets the user filter them by file name. Each row callback carries a
 * position and a flag that says whether it indexes fileNameList or filteredSongArray. When the
 * screen was opened with Uniq_id set to MixerActivity, a tap opens a dialog for choosing Dish A or
 * Dish B. returnSelectedSong sends the chosen path and file name back to the caller with RESULT_OK
 * and finishes the screen. The adapter's static player is released whenever the screen pauses.
 */
package com.example.djmusicmixerapp.dj_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.djmusicmixerapp.activity.BaseActivity;
import app.listeners.RecordingOptionZeroListener;
import app.listeners.RecordingOptionOneListener;
import app.adapter.RecordingsAdapter;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import java.io.File;
import java.util.ArrayList;

public class RecordingActivity extends BaseActivity {
    public RecyclerView mixesRecycler;
    public TextView toolbarTitle;
    public EditText searchEditText;
    public ImageView searchBtn;
    public LinearLayout searchLayout;
    public ImageView okButton;
    /**
     * Replaced by a new instance on every search keystroke, so onPause and the row callbacks
     * always act on the adapter currently shown.
     */
    public RecordingsAdapter adapter;

    /**
     * Suffixes are matched with String.endsWith on the full path, case-sensitively and without a
     * dot: /a/Beat.mp3 matches, while /a/Beat.MP3 does not.
     */
    public String[] extensionArr = {"mp3"};
    /**
     * fileNameList holds every scanned path; filteredSongArray holds the current search hits, and
     * positions from the adapter index into one or the other depending on isFiltered.
     */
    public ArrayList<String> fileNameList = new ArrayList<>();
    public ArrayList<String> filteredSongArray = new ArrayList<>();



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_my_recording);

        AdManager.showRateDialog(this);
        AdManager.showBannerAd(this);

        toolbarTitle = findViewById(R.id.toolbarTitle);
        toolbarTitle.setText("My Mixes");

        searchEditText = findViewById(R.id.ET_search);
        searchBtn = findViewById(R.id.btnsearch);
        searchLayout = findViewById(R.id.LL_search);
        okButton = findViewById(R.id.btnOk);

        searchBtn.setVisibility(View.VISIBLE);
        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The folder is Downloads/<app_name>; when it is missing, mkdir creates only this last
        // level.
        File folder = new File(Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOWNLOADS).getAbsolutePath()+ File.separator+ getResources().getString(R.string.app_name));

        if (!folder.exists()) {
            folder.mkdir();
        }

        // Scanning fills fileNameList before the adapter is built, so the first list shows every
        // match.
        scanSongs(folder.getPath());

        mixesRecycler = findViewById(R.id.myMixes);
        mixesRecycler.setHasFixedSize(true);
        // A grid with one span, which lays the rows out as a single vertical column.
        mixesRecycler.setLayoutManager(new GridLayoutManager(this, 1, RecyclerView.VERTICAL, false));
        adapter = new RecordingsAdapter(this, fileNameList);
        mixesRecycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Unfiltered listener: positions refer to fileNameList, so false is passed as isFiltered;
        // the isFiltered argument from the adapter is not used here or in the search listener.
        adapter.selectListener = new RecordingsAdapter.RecordingSelectionCallback() {
            @Override
            public void onItemAction(int position, boolean isFiltered) {
                if (getIntent().getStringExtra("Uniq_id").equals("MixerActivity")) {
                    showDishDialog(RecordingActivity.this, position, false);
                }
            }
        };

        // The search button only swaps the toolbar title for the search field and OK button;
        // filtering starts on the first text change.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
                okButton.setVisibility(View.VISIBLE);
                toolbarTitle.setVisibility(View.GONE);
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke rebuilds the hit list and swaps in a new adapter, whose listener
                // passes isFiltered true so positions are read from filteredSongArray.
                filteredSongArray.clear();

                if (searchEditText != null ||
                        searchEditText.getText().toString().length() > 0 ||
                        !searchEditText.getText().toString().equals("")) {
                    for (int i = 0; i < fileNameList.size(); i++) {
                        String url = fileNameList.get(i);
                        // Matching uses only the part after the last slash, lowercased on both
                        // sides: for /x/Mixes/Beat_01.mp3 the title is beat_01.mp3, so the query
                        // BEAT matches. An empty query matches every path, because every string
                        // contains the empty string.
                        String title = url.substring(url.lastIndexOf("/") + 1);
                        if (title.toLowerCase().contains(searchEditText.getText().toString().toLowerCase())) {
                            filteredSongArray.add(fileNameList.get(i));
                        }
                    }

                } else {
                    filteredSongArray = fileNameList;
                }
                adapter = new RecordingsAdapter(RecordingActivity.this, filteredSongArray);
                mixesRecycler.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                adapter.selectListener = new RecordingsAdapter.RecordingSelectionCallback() {
                    @Override
                    public void onItemAction(int position, boolean isFiltered) {
                        if (getIntent().getStringExtra("Uniq_id").equals("MixerActivity")) {
                            showDishDialog(RecordingActivity.this, position, true);
                        }
                    }
                };
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setVisibility(View.GONE);
                // Clearing the text fires onTextChanged with an empty query. That refills
                // filteredSongArray with every path and keeps the filtered adapter, so after
                // search is closed, taps still read from filteredSongArray.
                searchEditText.setText("");
                searchLayout.setVisibility(View.GONE);
                okButton.setVisibility(View.GONE);
                toolbarTitle.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Dish A is the negative button and Dish B the positive one; both listeners are given this
     * screen, the row position and the isFiltered flag.
     */
    public static void showDishDialog(RecordingActivity context, int position, boolean isFiltered) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Select dish for play this Song");
        builder.setNegativeButton("Dish A", new RecordingOptionZeroListener(context, position, isFiltered));
        builder.setPositiveButton("Dish B", new RecordingOptionOneListener(context, position, isFiltered));
        builder.create().show();
    }

    /**
     * Picks the list by isFiltered, so position must be a valid index in that list. The title is
     * the text after the last slash, e.g. /x/Mixes/Beat_01.mp3 gives Beat_01.mp3. Both branches
     * return URL and SongTitle with RESULT_OK and close the screen.
     */
    public static void returnSelectedSong(RecordingActivity context, int position, boolean isFiltered) {
        if (!isFiltered) {
            String path = context.fileNameList.get(position);
            String name = path.substring(path.lastIndexOf("/") + 1);

            Intent intent = new Intent();
            intent.putExtra("URL", path);
            intent.putExtra("SongTitle", name);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();
        } else {
            String path = context.filteredSongArray.get(position);
            String name = path.substring(path.lastIndexOf("/") + 1);

            Intent intent = new Intent();
            intent.putExtra("URL", path);
            intent.putExtra("SongTitle", name);
            context.setResult(Activity.RESULT_OK, intent);
            context.finish();

        }
    }

    // Recursively collects files ending with one of the supported extensions
    public final void scanSongs(String directory) {
        // Appends to fileNameList without clearing it. A path that is not a directory, or whose
        // listFiles returns null or an empty array, adds nothing. Subdirectories are visited
        // depth-first, in the order listFiles returns them.
        File folder = new File(directory);
        if (folder.isDirectory()) {
            File[] files = folder.listFiles();
            if (files != null && files.length > 0) {
                for (File singleFile : files) {
                    if (singleFile.isDirectory()) {
                        scanSongs(singleFile.getAbsolutePath());
                    } else {
                        // A file is added once per matching extension, so with the single mp3
                        // entry each file appears at most once.
                        for (int i = 0; i < extensionArr.length; i++) {
                            if (singleFile.getAbsolutePath().endsWith(extensionArr[i])) {
                                fileNameList.add(singleFile.getAbsolutePath());
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The adapter's shared player is released when the screen pauses so playback does not
        // continue in the background; no row is playing any more.
        if (RecordingsAdapter.player != null) {
            RecordingsAdapter.player.release();
            adapter.playingPosition = -1;
            adapter.notifyDataSetChanged();
        }
        super.onPause();
    }
}
