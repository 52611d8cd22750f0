/*
 * Holds the icon, name, rating and container views of one app row, found once in the inflated item
 * layout so that binding can set them without searching the view tree again.
 */
package com.renmelix.allvideo.video.player.My_guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmelix.allvideo.video.player.R;

public final class AppViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView name,rate;
    public RelativeLayout container;

    public AppViewHolder(View v) {
        super(v);
        icon = v.findViewById(R.id.appicon);
        name = v.findViewById(R.id.appname);
        container = v.findViewById(R.id.ll_adl);
        rate = v.findViewById(R.id.random_rate);
    }
}
