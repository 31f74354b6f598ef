/*
 * Binds a list of MovieNews to jingxuannews_item rows, showing the title, a network image, the
 * prize and the location. It keeps the caller's list by reference, so rows follow that list's
 * changes once the adapter is notified.
 */
package com.android.li.yingkan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.li.yingkan.MyApplication;
import com.android.li.yingkan.R;
import com.android.li.yingkan.bean.MovieNews;
import com.android.volley.toolbox.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JingXuanNewsAdapter extends RecyclerView.Adapter<JingXuanNewsViewHolder> {
    /**
     * The initial empty list is replaced by the constructor's argument.
     */
    private List<MovieNews> mdatas = new ArrayList<>();
    private LayoutInflater mlayoutInflater;
    private Context mcontext;
    private ImageLoader imageLoader;

    public JingXuanNewsAdapter(Context context, List<MovieNews> data) {
        this.mcontext=context;
        this.mdatas = data;
        this.mlayoutInflater = LayoutInflater.from(context);
        // Image downloads go through the app's shared queue; each adapter keeps its own
        // BitmapCache.
        imageLoader = new ImageLoader(MyApplication.getHttpQueues(), new BitmapCache());
    }


    @Override
    public JingXuanNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mlayoutInflater.inflate(R.layout.jingxuannews_item,parent,false);
        return new JingXuanNewsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(JingXuanNewsViewHolder holder, int position) {
        holder.tv.setText(mdatas.get(position).getTitle());
        // getPic returns the server base address joined to the item's relative path.
        // NetworkImageView fetches that address through this adapter's loader.
        holder.imageView.setImageUrl(mdatas.get(position).getPic(), imageLoader);
        // getPrize and getLocation return the raw values with a Chinese label in front.
        holder.tvScore.setText(mdatas.get(position).getPrize());
        holder.tvLocation.setText(mdatas.get(position).getLocation());
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

}
