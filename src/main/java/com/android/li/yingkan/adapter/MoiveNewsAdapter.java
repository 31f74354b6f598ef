/*
 * Binds a list of MovieNews to movienews_item rows, showing the title, a network image and the
 * summary. It keeps the caller's list by reference, the same object the fragment appends to.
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

public class MoiveNewsAdapter extends RecyclerView.Adapter<MovieNewsViewHolder> {
    private List<MovieNews> mdatas = new ArrayList<>();
    private LayoutInflater mlayoutInflater;
    private Context mcontext;
    private ImageLoader imageLoader;

    public MoiveNewsAdapter(Context context, List<MovieNews> data) {
        this.mcontext=context;
        // The caller's list replaces the initial empty one, so items added elsewhere show after a
        // notify.
        this.mdatas = data;
        this.mlayoutInflater = LayoutInflater.from(context);
        // The app's request queue with its own BitmapCache; images are not shared with other
        // adapters.
        imageLoader = new ImageLoader(MyApplication.getHttpQueues(), new BitmapCache());
    }


    @Override
    public MovieNewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=mlayoutInflater.inflate(R.layout.movienews_item,parent,false);
        return new MovieNewsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(MovieNewsViewHolder holder, int position) {
        holder.tv.setText(mdatas.get(position).getTitle());
        // The image URL comes from getPic, which puts the server base address in front of the
        // item's path.
        holder.imageView.setImageUrl(mdatas.get(position).getPic(), imageLoader);
        holder.tvInfo.setText(mdatas.get(position).getSummary());
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

}
