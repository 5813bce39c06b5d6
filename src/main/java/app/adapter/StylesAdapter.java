package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.genius.djmixer.musicmixplayer.R;

import app.state.AlbumArtHolder;
import app.util.StringUtils;

import java.util.UUID;
import java.util.concurrent.ConcurrentMap;

/**
 * Adapter over an int array of styles. The item layout depends on styleName, and the marked row is
 * the one at AlbumArtHolder.selectedStyle.
 */
public class StylesAdapter extends RecyclerView.Adapter {

    public Activity activity;
    public int[] styles;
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
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView;
        // Only the exact value "style2" picks the see-all layout; any other value uses the regular
        // one. styleName must not be null.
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

        c.b.a.i requestManager = c.b.a.b_2.d(activity);
        Integer styleRes = styles[position];
        c.b.a.h drawableRequest = requestManager.i();
        c.b.a.h styleRequest = drawableRequest.y(styleRes);
        Context context = drawableRequest.A;
        int signatureConstant = c.b.a.r.a_2.d;
        ConcurrentMap<String, c.b.a.m.m> versionSignatures = c.b.a.r.b_2.a;
        // Version key is cached per package; a random key is used when the version can't be read
        String packageName = context.getPackageName();
        c.b.a.m.m versionKey = c.b.a.r.b_2.a.get(packageName);
        if (versionKey == null) {
            PackageInfo packageInfo;
            try {
                packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("AppVersionSignature",
                        StringUtils.builderOf("Cannot resolve info for").append(context.getPackageName()).toString(), e);
                packageInfo = null;
            }
            String version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : UUID.randomUUID().toString();
            c.b.a.r.d_2 newKey = new c.b.a.r.d_2(version);
            // putIfAbsent returns the key another caller stored first, or null when ours went in.
            // Either way every bind for this package shares one key, so a random fallback stays
            // fixed once stored.
            versionKey = c.b.a.r.b_2.a.putIfAbsent(packageName, newKey);
            if (versionKey == null) {
                versionKey = newKey;
            }
        }
        // Keeps only the night-mode bits of uiMode (Configuration.UI_MODE_NIGHT_MASK), so
        // switching between day and night gives a different value and therefore a different
        // signature.
        int nightMode = context.getResources().getConfiguration().uiMode & 0x30;
        c.b.a.r.a_2 signature = new c.b.a.r.a_2(nightMode, versionKey);
        styleRequest.a(new c.b.a.q.f().l(signature)).h(activity.getResources().getColor(R.color.sliding_txt_color)).x(styleHolder.styleImage);

        styleHolder.styleImage.setOnClickListener(new StyleSelectListener(this, position));

        // Only the row whose position equals selectedStyle shows the marker. All other rows are
        // set GONE so recycled views do not keep it.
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
