/*
 * Shows a JSON array of app entries as a RecyclerView grid, one cell per array element, labelled
 * with the entry's app_id. Tapping a cell asks AdManager to open the store listing for that same
 * id.
 */
package com.admodule.core.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdManager;

import com.genius.djmixer.musicmixplayer.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The grid of the config's app entries (Trending_Apps); a tap opens the entry's store listing.
 */
public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.AppHolder> {

    public final Activity activity;
    /**
     * Starts empty, so the grid has no cells until a filled array is assigned. After assigning it,
     * the adapter must be notified for the grid to redraw.
     */
    public JSONArray items = new JSONArray();

    public AppGridAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.length();
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(activity).inflate(R.layout.app_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, int position) {
        JSONObject app = items.optJSONObject(position);
        // An element that is not a JSON object yields an empty id, and a missing app_id key gives
        // optString's empty string, so the cell shows no text and the tap passes "".
        String appId = app == null ? "" : app.optString("app_id");
        holder.appName.setText(appId);
        holder.itemView.setOnClickListener(v -> AdManager.openStoreListing(activity, appId));
    }

    public static class AppHolder extends RecyclerView.ViewHolder {
        public final TextView appName;

        public AppHolder(View view) {
            super(view);
            appName = view.findViewById(R.id.tv_app_name);
        }
    }
}
