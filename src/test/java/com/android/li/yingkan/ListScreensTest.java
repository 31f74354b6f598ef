/*
 * Drives the ranking list, the per-type list and the article screen against the ArticleServer,
 * which is started before each test. The tests check paging, pull to refresh, request cancelling
 * and error toasts. Two tests point the app's http.proxyPort at a socket that never answers or
 * that is closed, so that requests hang or fail, and each puts the old port back in finally.
 */
package com.android.li.yingkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.volley.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import articleserver.ArticleServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    @Before
    public void server() throws Exception {
        ArticleServer.start();
    }

    @Test
    public void rankingListsPagesAndFinishesWithTheSlideOnUp() throws Exception {
        RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
        assertEquals("人气榜单", rank.getSupportActionBar().getTitle());
        // The first page holds ten rows. The wait also needs a laid-out child, so that the swipes
        // below have a height to work with.
        Screens.waitFor(() -> rank.list.size() == 10 && rank.mRecyclerView.getChildCount() > 0);
        assertEquals(View.GONE, rank.loadingView.getVisibility());
        // The swipe is repeated inside the wait because load-more fires only once scrolling
        // settles at the end. The second request adds one row, id 311.
        Screens.waitFor(() -> {
            Screens.swipe(rank.mRecyclerView, rank.mRecyclerView.getHeight() - 10, 10);
            return rank.list.size() == 11;
        });
        assertEquals("311", rank.list.get(10).getId());

        rank.mRecyclerView.scrollToPosition(0);
        Screens.waitFor(() -> !rank.mRecyclerView.canScrollVertically(-1));
        // A drag down from the top refreshes. After the row tap, the waits check that the list
        // returns to ten rows and then pages again.
        Screens.swipe(rank.mRecyclerView, 10, rank.mRecyclerView.getHeight() - 10);
        rank.mRecyclerView.getChildAt(0).performClick();
        Screens.waitFor(() -> rank.list.size() == 10);
        Screens.waitFor(() -> {
            Screens.swipe(rank.mRecyclerView, rank.mRecyclerView.getHeight() - 10, 10);
            return rank.list.size() == 11;
        });

        // Up must finish the activity with the bottom slide as its exit animation.
        assertTrue(rank.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(rank.isFinishing());
        assertEquals(R.anim.abc_slide_out_bottom, shadowOf(rank).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void oneTypeListIsTitledByItsTypeAndListsIt() throws Exception {
        // With no type extra, the screen is titled 好色 and lists three rows.
        OneCateListActivity fallback = Robolectric.buildActivity(OneCateListActivity.class).setup().get();
        assertEquals("好色", fallback.getSupportActionBar().getTitle());
        Screens.waitFor(() -> fallback.list.size() == 3);
        assertEquals("好色1", fallback.list.get(0).getTitle());

        // Type 2 is titled 技术流 and has one row, id 504.
        Intent intent = new Intent().putExtra("type", 2);
        OneCateListActivity technique = Robolectric.buildActivity(OneCateListActivity.class, intent).setup().get();
        assertEquals("技术流", technique.getSupportActionBar().getTitle());
        Screens.waitFor(() -> technique.list.size() == 1);
        assertEquals("504", technique.list.get(0).getId());
    }

    @Test
    public void stoppingCancelsThePendingRequest() throws Exception {
        // The socket is bound but never accepts, so the request keeps waiting and is still pending
        // when the activity stops.
        try (ServerSocket silent = new ServerSocket(0)) {
            String port = proxyTo(silent.getLocalPort());
            try {
                ActivityController<RankActivity> controller = Robolectric.buildActivity(RankActivity.class).setup();
                List<Request<?>> pending = new ArrayList<>();
                // cancelAll with a filter is used here only to find the request. add returns true,
                // so the filter answers false for every request and cancels nothing, while each
                // request tagged ranknewsget is collected.
                MyApplication.getHttpQueues().cancelAll(request -> "ranknewsget".equals(request.getTag()) && !pending.add(request));
                assertEquals(1, pending.size());
                assertFalse(pending.get(0).isCanceled());
                // Stopping must cancel the one request that was found.
                controller.pause().stop();
                assertTrue(pending.get(0).isCanceled());
            } finally {
                // Restores the port that proxyTo reported, so that later tests reach the server
                // again.
                proxyTo(Integer.parseInt(port));
            }
        }
    }

    @Test
    public void unknownArticleShowsTheErrorToast() throws Exception {
        Intent intent = new Intent().putExtra("id", "999");
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(0, content.contentView.length());
    }

    @Test
    public void listRequestErrorShowsAToast() throws Exception {
        int closedPort;
        // Closing the socket at once leaves a port nobody listens on, so connections are refused
        // and the error listener runs.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = closed.getLocalPort();
        }
        String port = proxyTo(closedPort);
        try {
            RankActivity rank = Robolectric.buildActivity(RankActivity.class).setup().get();
            Screens.waitFor(() -> ShadowToast.shownToastCount() == 1);
            assertTrue(rank.list.isEmpty());
            assertEquals(View.GONE, rank.loadingView.getVisibility());
            // Each of two pulls must ask again and fail with a new toast, which shows that a
            // failed refresh does not leave the list stuck refreshing.
            for (int pulls = 1; pulls <= 2; pulls++) {
                int toasts = ShadowToast.shownToastCount();
                Screens.swipe(rank.mRecyclerView, 10, rank.mRecyclerView.getHeight() - 10);
                Screens.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            }
        } finally {
            proxyTo(Integer.parseInt(port));
        }
    }

    /** Points the app's HTTP proxy at another port of this machine; answers the port it had. */
    private static String proxyTo(int port) {
        // System.setProperty returns the previous value, or null when none was set.
        return System.setProperty("http.proxyPort", String.valueOf(port));
    }
}
