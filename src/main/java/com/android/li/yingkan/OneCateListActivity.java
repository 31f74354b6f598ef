/*
 * Shows the news list for one category picked by the caller. The int extra "type", 5 when absent,
 * becomes both the subtype query value and, through GetTitle, the action bar title. Items come ten
 * at a time through Volley into a list that backs the adapter, starting with a request in
 * onCreate. Pull-to-refresh restarts from "0", and load-more follows a createtime cursor. Requests
 * carry the tag "catenewsget" so onStop cancels them, and onRestart then restores what the cancel
 * left pending.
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

public class OneCateListActivity extends AppCompatActivity {
    LRecyclerView mRecyclerView;
    AVLoadingIndicatorView loadingView;
    MoiveNewsAdapter adpter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    List<MovieNews> list=new ArrayList<>();
    Gson gson=new Gson();
    /**
     * fromTime for the next load-more; it stays "0" until a response with a tenth item sets it to
     * that item's createtime.
     */
    String time="0";
    /**
     * Replaced in onCreate from the intent before the first request is made.
     */
    String subtype="0";
    boolean hasMore=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_cate_list);
        Intent intent=getIntent();
        // Example: an intent with type 12 gives subtype "12" and the title from case 12; an intent
        // without the extra gives subtype "5".
        int type=intent.getIntExtra("type",5);
        subtype=String.valueOf(type);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
            String title=GetTitle(type);
            bar.setTitle(title);
        }

        mRecyclerView= findViewById(R.id.lrecview);
        loadingView= findViewById(R.id.loadingView);
        adpter=new MoiveNewsAdapter(this,list);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh drops every loaded item and reopens paging; the first page is asked for
                // with "0", not the stored cursor.
                list.clear();
                hasMore=true;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                GetData("0",subtype);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Stays true until a response returns fewer than 10 items. After that, load-more
                // requests stop until a refresh, and each load-more ends at once.
                if(hasMore) {
                    GetData(time, subtype);
                    // Runs before the answer, so it redraws only the current items; onResponse
                    // notifies again once new items are added.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else
                    mRecyclerView.refreshComplete(0);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly; the item's id is the only extra passed on.
                String id = list.get(position).getId();
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.setClass(OneCateListActivity.this,ContentActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            }
        });
        // The loading indicator from the layout stays visible until this first request answers or
        // fails.
        GetData("0",subtype);
    }
    /**
     * Same paging protocol as the other lists, with category fixed at 8 and recommend at 0, and
     * the subtype taken from the intent. It appends parsed items, moves time when a tenth item
     * arrives, and clears hasMore when the count is not 10.
     */
    private void GetData(String tm,String subtypeNum)
    {
        String url="http://moviewapp.dazui.com/APIV3/Article/GetList?fromTime="+tm+"&count=10&category=8&type=0&subtype="+subtypeNum+"&keyword=&recommend=0&haslinks=-1";

        JsonArrayRequest request=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i=0;i<response.length();i++)
                    {
                        // A Gson failure on any element ends in the catch: earlier items stay in
                        // list and only a Toast reports it.
                        MovieNews m= gson.fromJson(response.get(i).toString(),MovieNews.class);
                        list.add(m);
                        // the last item's time is the cursor for the next page
                        if(i==9)
                        {
                            time=m.getCreatetime();
                        }

                    }
                    // A short page, empty included, is taken as the end of the category.
                    if(response.length()!=10)
                    {
                        hasMore=false;
                    }
                    // Tells the view how many items arrived, ending its refresh or load-more
                    // state.
                    mRecyclerView.refreshComplete(response.length());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                } catch (Exception e) {
                    Toast.makeText(OneCateListActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OneCateListActivity.this,error.toString(),Toast.LENGTH_SHORT).show();
                // Ends the pending refresh or load-more without touching time, so the next
                // load-more repeats the failed fromTime.
                mRecyclerView.refreshComplete(0);
                loadingView.setVisibility(View.GONE);
            }
        });
        request.setTag("catenewsget");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley delivers no callback for cancelled requests, which is why onRestart has to end or
        // redo what was in flight.
        MyApplication.getHttpQueues().cancelAll("catenewsget");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A first page cancelled by onStop is asked for again on return; a cancelled load-more is
        // ended, so scrolling to the end asks again.
        if(list.isEmpty())
            GetData("0",subtype);
        else
            mRecyclerView.refreshComplete(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Setting the transition in finish makes it apply both to the up button and to back
        // navigation, since both close the activity through here.
        this.overridePendingTransition(R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case android.R.id.home:
                // The up arrow simply closes this activity, returning to whatever opened it.
                finish();
                return true;
            default:

                return super.onOptionsItemSelected(item);
        }
    }
    /**
     * Maps a category number to its display title. Any number without a case, 0 for example,
     * returns the empty string, and the bar shows that.
     */
    static String GetTitle(int type)
    {
        String title="";
        // The cases are in no numeric order; each sets the title and breaks, and there is no
        // default branch.
        switch (type)
        {
            case 2:
                title=  "技术流";
                break;
            case 12:
                title=  "影书";
                break;
            case 3:
                title=  "高手";
                break;
            case 48:
                title=  "专栏";
                break;
            case 7:
                title=  "瞬间";
                break;
            case 4:
                title=  "玩物";
                break;
            case 10:
                title=  "考古";
                break;
            case 8888:
                title=  "图说";
                break;
            case 6:
                title=  "留声";
                break;
            case 19:
                title=  "一句";
                break;
            case 9:
                title=  "名词";
                break;
            case 18:
                title=  "深度";
                break;
            case 1:
                title=  "地标";
                break;
            case 17:
                title=  "耍宝";
                break;
            case 5:
                title=  "好色";
                break;

        }
        return title;

    }
}
