/*
 * Opens a rename dialog for one recording and, on save, renames the file in place. The dialog's
 * views are stored in the adapter's nameEdit, saveButton and cancelButton fields, and the edit box
 * starts with the file name minus ".mp3". Save builds the new path by replacing the old name in
 * the path with the typed text plus ".mp3" and renames the file. It then updates both the
 * activity's fileNameList and adapter.paths before rebinding.
 */
package app.adapter;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Toast;

import com.example.djmusicmixerapp.dj_activity.RecordingActivity;
import com.genius.djmixer.musicmixplayer.R;

import java.io.File;
import java.util.ArrayList;

public class RecordingRenameListener implements View.OnClickListener {

    public final String name, path;
    public final int position;
    public final RecordingsAdapter adapter;

    public RecordingRenameListener(RecordingsAdapter adapter, String name, String path, int position) {
        this.adapter = adapter;
        this.name = name;
        this.path = path;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        final Dialog dialog = new Dialog(adapter.activity);
        dialog.setContentView(R.layout.slip_layout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        adapter.saveButton = dialog.findViewById(R.id.btn_save);
        adapter.cancelButton = dialog.findViewById(R.id.btn_cancel);
        adapter.nameEdit = dialog.findViewById(R.id.ET_ChangeName);


        // For the name "mix1.mp3", the box shows "mix1", and the next line puts the cursor after
        // its four characters.
        adapter.nameEdit.setText(name.replace(".mp3", ""));

        adapter.nameEdit.setSelection(name.replace(".mp3", "").length());
        adapter.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        adapter.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File oldFile = new File(path);
                // With the path "/music/mix1.mp3" and the typed text "party", newFile is
                // "/music/party.mp3".
                File newFile = new File(path.replace(name, adapter.nameEdit.getText().toString() + ".mp3"));
                // renameTo would replace another mix that has the new name, so that fails too.
                if (newFile.exists() && !newFile.equals(oldFile) || !oldFile.renameTo(newFile)) {
                    // This branch runs in two cases: the target name belongs to a different file,
                    // in which case && short-circuits before renameTo is ever tried, or renameTo
                    // returns false. In both cases neither list changes.
                    Toast.makeText(adapter.activity, "Rename Failed", Toast.LENGTH_LONG).show();
                    dialog.dismiss();
                    return;
                }
                Toast.makeText(adapter.activity, "Renamed Successfully", Toast.LENGTH_LONG).show();

                // Updating paths keeps the list in step with the file, so the rebind shows the new
                // name; while searching, paths holds only the hits, so the full list is updated too.
                ArrayList<String> allPaths = ((RecordingActivity) adapter.activity).fileNameList;
                allPaths.set(allPaths.indexOf(path), path.replace(name, adapter.nameEdit.getText().toString() + ".mp3"));
                adapter.paths.set(position, path.replace(name, adapter.nameEdit.getText().toString() + ".mp3"));
                adapter.notifyDataSetChanged();

                dialog.dismiss();

            }
        });

        // The dialog is not cancelable, so the back key and outside taps do not close it; only the
        // Cancel and Save handlers dismiss it.
        dialog.setCancelable(false);
        dialog.show();
    }
}
