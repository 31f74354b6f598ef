/*
 * Looks up the four views of a jingxuannews_item row once, when the holder is created, so binding
 * only sets their contents.
 */
package com.android.li.yingkan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.li.yingkan.R;
import com.android.volley.toolbox.NetworkImageView;

class JingXuanNewsViewHolder extends RecyclerView.ViewHolder  {
    TextView tv;
    NetworkImageView imageView;
    TextView tvScore;
    TextView tvLocation;

    public JingXuanNewsViewHolder(View itemView) {
        super(itemView);
        tv= itemView.findViewById(R.id.textView);
        imageView= itemView.findViewById(R.id.imageView);
        // The default image is shown while the network image has not loaded.
        imageView.setDefaultImageResId(R.mipmap.defaultbg);
        tvScore= itemView.findViewById(R.id.textViewScore);
        tvLocation= itemView.findViewById(R.id.textViewLocation);
    }


}
