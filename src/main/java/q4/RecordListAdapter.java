/*
 * Backs the take list with a fixed array of saved-take files. The row count is the array length,
 * each row's item is the File at that position and its id is the position itself, so a clicked
 * row's position indexes this same array.
 */
package q4;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.genius.djmixer.musicmixplayer.R;

import java.io.File;

/** The saved takes listed in the record list dialog, one row a file name. */
public final class RecordListAdapter extends BaseAdapter {
    public final File[] files;
    public final Dialog dialog;

    public RecordListAdapter(Context context, File[] files, Dialog dialog) {
        this.files = files;
        this.dialog = dialog;
    }

    @Override
    public int getCount() {
        return files.length;
    }

    @Override
    public Object getItem(int position) {
        return files[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated through the dialog's inflater only when no recycled view is passed; a
        // reused row just gets the new file name written into it.
        if (convertView == null) {
            convertView = dialog.getLayoutInflater().inflate(R.layout.item_drum_record, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_take_name)).setText(files[position].getName());
        return convertView;
    }
}
