/*
 * Re-runs the search on the hosting SearchSongsActivity after each edit of the search field.
 */
package searchui;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.djmusicmixerapp.music_library.activity.SearchSongsActivity;

/**
 * Searches again with each change of the typed text.
 */
public class SearchTextWatcher implements TextWatcher {

    public final SearchSongsActivity activity;

    public SearchTextWatcher(SearchSongsActivity activity) {
        this.activity = activity;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks are required by TextWatcher and are left
     * empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This fires for every change, deletions included, so clearing the field also calls
        // loadResults.
        activity.loadResults();
    }
}
