/*
 * Selects a style. It writes the position to AlbumArtHolder.selectedStyle, saves it under the
 * SELECTED_STYLE key through AdManager.setPrefInt, then rebinds so that StylesAdapter shows the
 * marker on this item alone.
 */
package app.adapter;

import android.view.View;

import app.ads.AdManager;
import app.state.AlbumArtHolder;

public class StyleSelectListener implements View.OnClickListener {

    public final int position;
    public final StylesAdapter adapter;

    public StyleSelectListener(StylesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlbumArtHolder.selectedStyle = position;
        AdManager.setPrefInt(adapter.activity, "SELECTED_STYLE", position);
        adapter.notifyDataSetChanged();
    }
}
