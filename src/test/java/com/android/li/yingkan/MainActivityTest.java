/*
 * Builds MainActivity against the ArticleServer before each test and waits until the news page
 * shows its first ten rows. The tests then check the pager's titles and its loading of a page when
 * it is shown, and the menu's sixteen entries with the intents they start. They also check
 * load-more paging until a short page, pull to refresh, opening an article from a row, and a row
 * picture replacing its placeholder.
 */
package com.android.li.yingkan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.li.yingkan.bean.MovieNews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import articleserver.ArticleServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity main;
    private NewsListFragment news;

    @Before
    public void start() throws Exception {
        ArticleServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pages are looked up by class in the fragment manager's list, not by position.
        news = page(NewsListFragment.class);
        Screens.waitFor(() -> news.list.size() == 10 && news.mRecyclerView.getChildCount() > 0);
    }

    /**
     * Answers the first added fragment of the given class, and fails the test when none has been
     * added.
     */
    private <T extends Fragment> T page(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " is not in the pager");
    }

    private static List<String> titles(List<MovieNews> list) {
        List<String> titles = new ArrayList<>();
        for (MovieNews news : list) {
            titles.add(news.getTitle());
        }
        return titles;
    }

    @Test
    public void pagesAreTitledAndEachLoadsItsListWhenShown() throws Exception {
        ViewPager pager = main.findViewById(R.id.viewPager);
        List<CharSequence> pageTitles = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pageTitles.add(pager.getAdapter().getPageTitle(i));
        }
        assertEquals(List.of("资讯", "视频", "现场", "影报", "影讯", "预告"), pageTitles);
        assertEquals("精选视频第1篇", news.list.get(0).getTitle());

        ShiPinListFragment videos = page(ShiPinListFragment.class);
        // The video page has been added but holds no rows until it becomes the current page.
        assertTrue(videos.list.isEmpty());
        pager.setCurrentItem(1);
        Screens.waitFor(() -> !videos.list.isEmpty());
        // Its titles step by five: items 1, 6 and 11.
        assertEquals(List.of("精选视频第1篇", "精选视频第6篇", "精选视频第11篇"), titles(videos.list));
    }

    @Test
    public void menuOpensTheRankingAndEachTypeList() {
        Menu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        // One ranking entry plus the fifteen type codes.
        assertEquals(16, menu.size());
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            main.onOptionsItemSelected(item);
            // Each selection starts an activity that is read back here in turn. Entry 0 opens the
            // ranking, and every other entry opens OneCateListActivity with its type code, whose
            // title must match the item's and not be empty.
            Intent intent = shadowOf(main).getNextStartedActivity();
            if (i == 0) {
                assertEquals("人气榜单", item.getTitle());
                assertEquals(RankActivity.class.getName(), intent.getComponent().getClassName());
            } else {
                int type = intent.getIntExtra("type", -1);
                assertEquals(OneCateListActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(OneCateListActivity.GetTitle(type), item.getTitle());
                assertTrue(!OneCateListActivity.GetTitle(type).isEmpty());
            }
        }
        assertEquals(R.anim.abc_slide_in_bottom, shadowOf(main).getPendingTransitionEnterAnimationResourceId());
    }

    @Test
    public void scrollingToTheEndPagesFromTheCursorUntilAShortPageAndPullingRefreshes() throws Exception {
        RecyclerView list = news.mRecyclerView;
        // Swiping repeats until load-more has added two rows, ids 111 and 112, to the first ten,
        // making twelve.
        Screens.waitFor(() -> {
            Screens.swipe(list, list.getHeight() - 10, 10);
            return news.list.size() == 12;
        });
        assertEquals("111", news.list.get(10).getId());
        assertEquals("112", news.list.get(11).getId());

        // After the page of two, one more swipe at the end must add nothing. The sleep and the
        // wait give any request time to arrive before the count is checked.
        Screens.swipe(list, list.getHeight() - 10, 10);
        Thread.sleep(500);
        Screens.waitFor(() -> !list.canScrollVertically(1));
        assertEquals(12, news.list.size());

        list.scrollToPosition(0);
        Screens.waitFor(() -> !list.canScrollVertically(-1));
        // A drag down from the top refreshes and empties the list at once, and a tap on the old
        // first row must then start no activity.
        Screens.swipe(list, 10, list.getHeight() - 10);
        assertTrue(news.list.isEmpty());
        list.getChildAt(0).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        Screens.waitFor(() -> news.list.size() == 10);
        // The refreshed first page starts again from id 101, and paging works again after it.
        assertEquals("101", news.list.get(0).getId());
        Screens.waitFor(() -> {
            Screens.swipe(list, list.getHeight() - 10, 10);
            return news.list.size() == 12;
        });
    }

    @Test
    public void tappingARowOpensItsArticle() throws Exception {
        // Row 1 holds id 102, and tapping it opens ContentActivity with that id and the bottom
        // slide.
        news.mRecyclerView.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("102", intent.getStringExtra("id"));
        assertEquals(R.anim.abc_slide_in_bottom, shadowOf(main).getPendingTransitionEnterAnimationResourceId());

        // Robolectric only records the started intent, so the activity is built from it here.
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        TextView text = content.findViewById(R.id.content);
        Screens.waitFor(() -> text.length() > 0);
        assertEquals("精选现场第2篇", content.getSupportActionBar().getTitle());
        assertTrue(text.getText().toString().contains("资讯摘要2"));
    }

    @Test
    public void rowPicturesShowTheDefaultUntilTheServedPictureArrives() throws Exception {
        ImageView picture = news.mRecyclerView.getChildAt(0).findViewById(R.id.imageView);
        // Until the download returns, the row shows the default picture's colour, and then the
        // served poster's.
        assertEquals(Screens.DEFAULT_PICTURE, Screens.pixel(picture));
        Screens.waitFor(() -> Screens.pixel(picture) == Screens.SERVED_POSTER);
    }
}
