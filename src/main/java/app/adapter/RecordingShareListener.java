package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class RecordingShareListener implements View.OnClickListener {

    public final int position;
    public final RecordingsAdapter adapter;

    public RecordingShareListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Uri path = Uri.parse(adapter.paths.get(position));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, path);
        adapter.activity.startActivity(Intent.createChooser(intent, "Share Sound File"));
    }
}
