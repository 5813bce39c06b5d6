/*
 * Handles a tap on a recording row by passing its bound position and true to the adapter's
 * selectListener callback.
 */
package app.adapter;

import android.view.View;

public class RecordingSelectListener implements View.OnClickListener {

    public final int position;
    public final RecordingsAdapter adapter;

    public RecordingSelectListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View view) {
        adapter.selectListener.onItemAction(position, true);
    }
}
