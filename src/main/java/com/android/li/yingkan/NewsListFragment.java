/*
 * Shows a list of news items fetched ten at a time with Volley, parsed by Gson into a list that
 * backs the adapter. Tapping an item opens ContentActivity. The first page is requested lazily,
 * when the hosting pager marks this page visible. A pull-to-refresh empties the list and asks
 * again from fromTime "0". A load-more passes the createtime of the tenth item of the latest full
 * page. The fields time, hasMore and hasLoaded carry this paging state between the listeners and
 * the Volley callbacks.
 */
package com.android.li.yingkan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class NewsListFragment extends Fragment {

    LRecyclerView mRecyclerView;
    AVLoadingIndicatorView loadingView;
    MoiveNewsAdapter adpter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Both adapters are built on this same instance, so each add or clear must be followed by
     * notifyDataSetChanged on the wrapper for the view to show it.
     */
    List<MovieNews> list=new ArrayList<>();
    Gson gson=new Gson();
    /**
     * Cursor sent as fromTime on load-more; "0" asks for the newest page. It is changed only in
     * onResponse, from the tenth item of a response.
     */
    String time="0";
    /**
     * Fixed for this fragment; it goes into every query as subtype, next to rec as recommend.
     */
    String subtype="0";
    String rec="2";
    boolean hasMore=true;
    /**
     * Set when the first page is asked for, so showing the page again before the answer asks no
     * second time. An answer or failure that leaves the list empty clears it, so the next
     * visibility change tries again.
     */
    boolean hasLoaded=false;


    public NewsListFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view= inflater.inflate(R.layout.fragment_news_list, container, false);
        mRecyclerView= view.findViewById(R.id.mRecyclerView);
        loadingView= view.findViewById(R.id.loadingView);
        adpter=new MoiveNewsAdapter(getActivity(),list);
        // The wrapper is what LRecyclerView is given, so the item click listener and all
        // data-change notifications go through it rather than the inner adapter.
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Old items vanish at once and hasMore reopens paging after an earlier end. time
                // is left as is because the refresh passes "0" directly.
                list.clear();
                hasMore=true;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                GetData("0",subtype,rec);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // hasMore goes false after any response with fewer than 10 items, and from then on
                // scrolling sends no further requests until a refresh and only ends the load-more.
                if(hasMore) {
                    GetData(time, subtype,rec);
                    // This runs right after queueing, before any answer, so it only redraws the
                    // current items; new ones appear through the notify in onResponse.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else
                    mRecyclerView.refreshComplete(0);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is used directly as an index into list, and the item's id is the only
                // extra ContentActivity receives.
                String id = list.get(position).getId();
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.setClass(getActivity(),ContentActivity.class);
                startActivity(intent);
                // The transition is applied on the host activity, since a Fragment has no
                // overridePendingTransition of its own.
                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);

            }
        });
        return view;

    }
    /**
     * Builds the GetList query with tm as fromTime and count fixed at 10, then queues a JSON array
     * request. Example: a call with "0" that gets 10 items appends them, sets time to item 10's
     * createtime and keeps hasMore. A call that gets 4 appends them, leaves time unchanged and
     * clears hasMore.
     */
    private void GetData(String tm,String subtypeNum,String recommendNum)
    {
        String url="http://moviewapp.dazui.com/APIV3/Article/GetList?fromTime="+tm+"&count=10&category=1&type=0&subtype="+subtypeNum+"&keyword=&recommend="+recommendNum+"&haslinks=-1";
        JsonArrayRequest request=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try {
                    for (int i=0;i<response.length();i++)
                    {
                        // Each element is turned back into a string for Gson. A parse failure
                        // jumps to the catch, keeping items already added but only showing a
                        // Toast.
                        MovieNews m= gson.fromJson(response.get(i).toString(),MovieNews.class);
                        list.add(m);

                        // the last item's time is the cursor for the next page
                        if(i==9)
                        {
                            time=m.getCreatetime();
                        }

                    }
                    // Exactly 10 marks a full page; any other count, an empty array included, ends
                    // paging.
                    if(response.length()!=10)
                    {
                        hasMore=false;
                    }
                    // Passing the number of new items lets the list view finish its pending
                    // refresh or load-more state.
                    mRecyclerView.refreshComplete(response.length());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    hasLoaded=!list.isEmpty();
                } catch (Exception e) {
                    Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(),error.toString(),Toast.LENGTH_SHORT).show();
                // The spinner is ended though nothing arrived; list and time stay as they were, so
                // the next load-more repeats the same fromTime.
                mRecyclerView.refreshComplete(0);
                loadingView.setVisibility(View.GONE);
                hasLoaded=!list.isEmpty();
            }
        });
        // The tag lets the shared queue from MyApplication cancel these requests as a group
        // through cancelAll.
        request.setTag("newsget");
        MyApplication.getHttpQueues().add(request);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first page is fetched lazily, only when the pager reports this page visible and
        // nothing has been asked for yet.
        if (getUserVisibleHint() && !hasLoaded) {
            hasLoaded=true;
            GetData("0", subtype,rec);
        }
    }
}
