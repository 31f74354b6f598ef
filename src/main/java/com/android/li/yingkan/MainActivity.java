package com.android.li.yingkan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Main screen: the six list pages as swipeable pages under a title strip, and a menu that opens
 * the ranking list and the list of each type.
 */
public class MainActivity extends AppCompatActivity {
    private static final String[] TITLES = {"资讯", "视频", "现场", "影报", "影讯", "预告"};
    /**
     * The type codes that OneCateListActivity.GetTitle names, in its order.
     */
    private static final int[] TYPES = {2, 12, 3, 48, 7, 4, 10, 8888, 6, 19, 9, 18, 1, 17, 5};
    private static final int MENU_RANK = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Fragment[] pages = {new NewsListFragment(), new ShiPinListFragment(), new XianChangListFragment(),
                new YingBaoListFragment(), new YingXunListFragment(), new YuGaoListFragment()};
        ViewPager pager = findViewById(R.id.viewPager);
        // The adapter's setUserVisibleHint calls make each page load its first page when shown.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_RANK, Menu.NONE, "人气榜单");
        for (int type : TYPES) {
            menu.add(Menu.NONE, type, Menu.NONE, OneCateListActivity.GetTitle(type));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = new Intent();
        if (item.getItemId() == MENU_RANK) {
            intent.setClass(this, RankActivity.class);
        } else {
            intent.setClass(this, OneCateListActivity.class);
            intent.putExtra("type", item.getItemId());
        }
        startActivity(intent);
        overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
        return true;
    }
}
