/*
 * Checks JingXuanNewsAdapter on its own. A row bound from one MovieNews parsed by Gson shows the
 * title, the score and the location with their labels, and then the poster fetched from the
 * ArticleServer. Creating either adapter must start no new Volley network dispatcher thread, so
 * the adapters share the app's queue.
 */
package com.android.li.yingkan.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.li.yingkan.Screens;
import com.android.li.yingkan.bean.MovieNews;
import com.android.volley.NetworkDispatcher;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import articleserver.ArticleServer;

@RunWith(RobolectricTestRunner.class)
public class JingXuanNewsAdapterTest {
    @Test
    public void bindsTitlePictureScoreAndLocation() throws Exception {
        ArticleServer.start();
        Activity activity = Robolectric.setupActivity(Activity.class);
        MovieNews news = new Gson().fromJson(
                "{\"id\":\"1\",\"title\":\"新片\",\"pic\":\"/upload/poster.png\",\"location\":\"香港\",\"prize\":\"8.5\"}", MovieNews.class);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new JingXuanNewsAdapter(activity, List.of(news)));
        activity.setContentView(list);
        Screens.waitFor(() -> list.getChildCount() == 1);
        JingXuanNewsViewHolder row = (JingXuanNewsViewHolder) list.getChildViewHolder(list.getChildAt(0));
        assertEquals("新片", row.tv.getText().toString());
        assertEquals("评分：8.5", row.tvScore.getText().toString());
        assertEquals("上映地：香港", row.tvLocation.getText().toString());
        Screens.waitFor(() -> Screens.pixel(row.imageView) == Screens.SERVED_POSTER);
    }

    @Test
    public void adaptersFetchPicturesOnTheAppQueue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Volley's dispatchers run as NetworkDispatcher threads, so an unchanged count shows that
        // neither adapter made its own RequestQueue.
        long dispatchers = dispatcherThreads();
        new MoiveNewsAdapter(activity, List.of());
        new JingXuanNewsAdapter(activity, List.of());
        assertEquals(dispatchers, dispatcherThreads());
    }

    private static long dispatcherThreads() {
        // Counts the live threads of that class across the whole JVM.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread instanceof NetworkDispatcher).count();
    }
}
