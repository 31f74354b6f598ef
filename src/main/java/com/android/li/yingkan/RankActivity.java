/*
 * Shows one fixed list, titled in the action bar, fetched ten items at a time with Volley into a
 * list that backs the adapter. The first page is requested in onCreate. Pull-to-refresh restarts
 * from fromTime "0", and load-more continues from the createtime of the tenth item of the latest
 * full page. Reaching the end also turns load-more off on the view until a refresh turns it back
 * on. Requests are tagged "ranknewsget" so onStop can cancel them, and onRestart recovers
 * afterwards.
 */
package com.android.li.yingkan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.android.li.yingkan.adapter.MoiveNewsAdapter;
import com.android.li.yingkan.bean.MovieNews;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RankActivity extends AppCompatActivity {
    LRecyclerView mRecyclerView;
    AVLoadingIndicatorView loadingView;
    MoiveNewsAdapter adpter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    List<MovieNews> list=new ArrayList<>();
    Gson gson=new Gson();
    /**
     * fromTime for load-more; changed only when a response contains a tenth item.
     */
    String time="0";
    /**
     * Cleared after any response with fewer than 10 items. After that, load-more sends no more
     * requests until a refresh.
     */
    boolean hasMore=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);

        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setTitle("人气榜单");
        }

        mRecyclerView= findViewById(R.id.mRecyclerView);
        loadingView= findViewById(R.id.loadingView);
        adpter=new MoiveNewsAdapter(this,list);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                list.clear();
                hasMore=true;
                // Turns load-more back on after a short page turned it off, so the refreshed list
                // can page again.
                mRecyclerView.setLoadMoreEnabled(true);
                mLRecyclerViewAdapter.notifyDataSetChanged();
                GetData("0");
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if(hasMore) {
                    GetData(time);
                    // Queued before any answer, so this only redraws current items; onResponse
                    // notifies again after adding.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else
                    mRecyclerView.refreshComplete(0);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly; only the item's id is passed to ContentActivity.
                String id = list.get(position).getId();
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.setClass(RankActivity.this,ContentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            }
        });
        // The loading view stays visible until this first request answers or fails.
        GetData("0");

    }
    /**
     * Every query value except fromTime is fixed: category 3, subtype 0, recommend 2, count 10.
     * Example: pages of 10, 10 and 6 items leave time at item 10 of the second page. The short
     * third page then clears hasMore and disables load-more.
     */
    private void GetData(String tm)
    {
        String url="http://moviewapp.dazui.com/APIV3/Article/GetList?fromTime="+tm+"&count=10&category=3&type=0&subtype=0&keyword=&recommend=2&haslinks=-1";
        JsonArrayRequest request=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i=0;i<response.length();i++)
                    {
                        // If Gson fails on an element, the catch keeps earlier items, shows a
                        // Toast and leaves the view's refresh state and loading view as they were.
                        MovieNews m= gson.fromJson(response.get(i).toString(),MovieNews.class);
                        list.add(m);
                        // the last item's time is the cursor for the next page
                        if(i==9)
                        {
                            time=m.getCreatetime();
                        }

                    }
                    if(response.length()!=10)
                    {
                        hasMore=false;
                        // Disabling load-more on the view stops its footer from firing at all, on
                        // top of the hasMore check in the listener.
                        mRecyclerView.setLoadMoreEnabled(false);
                    }
                    // The count of new items ends the view's pending refresh or load-more.
                    mRecyclerView.refreshComplete(response.length());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(RankActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RankActivity.this,error.toString(),Toast.LENGTH_SHORT).show();
                // time is kept, so the next load-more asks for the same fromTime again.
                mRecyclerView.refreshComplete(0);
                loadingView.setVisibility(View.GONE);
            }
        });
        request.setTag("ranknewsget");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelled requests get no callback from Volley; onRestart makes up for the request that
        // was dropped.
        MyApplication.getHttpQueues().cancelAll("ranknewsget");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A first page cancelled by onStop is asked for again on return; a cancelled load-more is
        // ended, so scrolling to the end asks again.
        if(list.isEmpty())
            GetData("0");
        else
            mRecyclerView.refreshComplete(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied here so the slide-out runs both for the up button and for back navigation.
        this.overridePendingTransition(R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow closes this activity instead of going to a declared parent.
                finish();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }
}
