/*
 * Looks up the title, image and summary views of a movienews_item row once per holder.
 */
package com.android.li.yingkan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.li.yingkan.R;
import com.android.volley.toolbox.NetworkImageView;

class MovieNewsViewHolder extends RecyclerView.ViewHolder  {
    TextView tv;
    NetworkImageView imageView;
    TextView tvInfo;
    public MovieNewsViewHolder(View itemView) {
        super(itemView);
        tv= itemView.findViewById(R.id.textView);
        imageView= itemView.findViewById(R.id.imageView);
        // The default image is shown until the network image arrives.
        imageView.setDefaultImageResId(R.mipmap.defaultbg);
        tvInfo= itemView.findViewById(R.id.textViewInfo);
    }


}
