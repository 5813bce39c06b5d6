/*
 * Shows style images, each an int entry of styles loaded by Glide, and marks the item whose index
 * equals AlbumArtHolder.selectedStyle. Tapping an image goes to StyleSelectListener, which changes
 * that index and rebinds every item so the marker moves.
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.genius.djmixer.musicmixplayer.R;

import app.state.AlbumArtHolder;


public class StylesAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public int[] styles;
    /**
     * Only "style2" selects the see_all_style_list_item layout; any other value selects
     * music_style_list_item. Because the value is compared with equals, it must not be null.
     */
    public String styleName;

    public StylesAdapter(Activity activity, int[] styles, String styleName) {
        this.activity = activity;
        this.styles = styles;
        this.styleName = styleName;
    }


    @Override
    public int getItemCount() {
        return styles.length;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView;
        if (styleName.equals("style2")) {
            itemView = LayoutInflater.from(activity).inflate(R.layout.see_all_style_list_item, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(activity).inflate(R.layout.music_style_list_item, viewGroup, false);
        }
        return new StyleHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StyleHolder styleHolder = (StyleHolder) holder;

        // Glide treats the int as a resource id, and the placeholder color shows until the image
        // loads.
        Glide.with(activity).load(styles[position]).placeholder(R.color.sliding_txt_color).into(styleHolder.styleImage);
        styleHolder.styleImage.setOnClickListener(new StyleSelectListener(this, position));

        // Visibility is set in both branches because a recycled holder would keep the previous
        // item's marker.
        if (AlbumArtHolder.selectedStyle == position) {
            styleHolder.selectedView.setVisibility(View.VISIBLE);
        } else {
            styleHolder.selectedView.setVisibility(View.GONE);
        }
    }

    public class StyleHolder extends RecyclerView.ViewHolder {
        public ImageView styleImage;
        public View selectedView;

        public StyleHolder(View view) {
            super(view);
            styleImage = view.findViewById(R.id.iv_style);
            selectedView = view.findViewById(R.id.view_selected);
        }
    }


}
