package app.library.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b.m.b.m;

import com.genius.djmixer.musicmixplayer.R;

/**
 * Shows fragment_first without attaching it to container; the caller adds the view.
 */
public class FirstFragment extends m {

    @Override
    public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_first, container, false);
    }

}
