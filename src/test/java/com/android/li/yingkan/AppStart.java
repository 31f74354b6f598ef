package com.android.li.yingkan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.android.li.yingkan.bean.MovieNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import articleserver.ArticleServer;

/**
 * The app's start under Robolectric, its host here; not one of the tests (the README's start
 * command runs it). It launches SplashAdActivity as Android does, against the article server's
 * stand-in, follows the activity that it starts into MainActivity and prints what the main screen
 * lists.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        ArticleServer.start();
        SplashAdActivity splash = Robolectric.buildActivity(SplashAdActivity.class).setup().get();
        Intent[] next = new Intent[1];
        Screens.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        System.out.println("SplashAdActivity started " + next[0].getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        NewsListFragment page = (NewsListFragment) main.getSupportFragmentManager().getFragments().get(0);
        Screens.waitFor(() -> !page.list.isEmpty());
        System.out.println(main.getTitle() + ", page 资讯:");
        for (MovieNews news : page.list) {
            System.out.println("  " + news.getTitle() + " | " + news.getSummary() + " | " + news.getPic());
        }
    }
}
