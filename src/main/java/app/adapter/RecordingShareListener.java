/*
 * Shares the recording at the bound position. It turns the file path into a content URI under the
 * authority formed by the package name plus ".fileprovider", then sends that URI with ACTION_SEND
 * through a chooser titled "Share Sound File".
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.File;

public class RecordingShareListener implements View.OnClickListener {

    public final int position;
    public final RecordingsAdapter adapter;

    public RecordingShareListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The receiving app opens the mix through the app's FileProvider, with read access granted.
        Uri uri = FileProvider.getUriForFile(adapter.activity, adapter.activity.getPackageName() + ".fileprovider",
                new File(adapter.paths.get(position)));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.activity.startActivity(Intent.createChooser(intent, "Share Sound File"));
    }
}
