/*
 * Shows a pull-to-refresh, load-more list fetched ten items at a time with Volley. It uses the
 * same GetList query as the news fragment, with subtype "49" and recommend "0" fixed in fields.
 * Items parsed by Gson are appended to a list that backs the adapter, and tapping one opens
 * ContentActivity with its id. The first page is requested lazily when the pager marks the page
 * visible, guarded by hasLoaded. Later pages follow the createtime cursor in time until a short
 * page clears hasMore.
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

public class ShiPinListFragment extends Fragment {

    LRecyclerView mRecyclerView;
    AVLoadingIndicatorView loadingView;
    MoiveNewsAdapter adpter;
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    List<MovieNews> list=new ArrayList<>();
    Gson gson=new Gson();
    /**
     * Cursor for load-more; "0" means newest. Only a response with a tenth item moves it.
     */
    String time="0";
    /**
     * Both values are fixed here and reach every query as subtype and recommend.
     */
    String subtype="49";
    String rec="0";
    boolean hasMore=true;
    /**
     * Set when the first page is asked for, so showing the page again before the answer asks no
     * second time. An answer or failure that leaves the list empty clears it, so the first page is
     * retried on the next visibility change.
     */
    boolean hasLoaded=false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       View view= inflater.inflate(R.layout.fragment_news_list, container, false);
        mRecyclerView= view.findViewById(R.id.mRecyclerView);
        loadingView= view.findViewById(R.id.loadingView);
        adpter=new MoiveNewsAdapter(getActivity(),list);
        mLRecyclerViewAdapter=new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh empties the list at once and reopens paging; it passes "0", so the
                // stored cursor does not matter.
                list.clear();
                hasMore=true;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                GetData("0",subtype,rec);
            }
        });

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Goes false after any response with fewer than 10 items, which stops further page
                // requests until a refresh; the list view's load-more then ends at once.
                if(hasMore) {
                    GetData(time, subtype,rec);
                    // This notify comes before any answer and redraws only the current items; the
                    // new ones show after onResponse notifies.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else
                    mRecyclerView.refreshComplete(0);
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes list directly; the id is the only extra ContentActivity gets.
                String id = list.get(position).getId();
                Intent intent=new Intent();
                intent.putExtra("id",id);
                intent.setClass(getActivity(),ContentActivity.class);
                startActivity(intent);
                // The slide animation is set on the host activity, which owns the transition.
                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
            }
        });
        return view;

    }
    /**
     * Sends the query with tm as fromTime and count 10, and appends every element of a successful
     * answer to list. Example: 10 items back move time to item 10's createtime; 3 items back leave
     * time alone and clear hasMore.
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
                        // Any Gson failure ends in the catch, keeping the items added before it
                        // and reporting only through a Toast.
                        MovieNews m= gson.fromJson(response.get(i).toString(),MovieNews.class);
                        list.add(m);

                        // the last item's time is the cursor for the next page
                        if(i==9)
                        {
                            time=m.getCreatetime();
                        }

                    }
                    // Only a count of exactly 10 keeps paging open; an empty answer ends it too.
                    if(response.length()!=10)
                    {
                        hasMore=false;
                    }
                    // The number of new items closes the view's pending refresh or load-more.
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
                // Nothing changes in list or time, so a later load-more retries the same fromTime.
                mRecyclerView.refreshComplete(0);
                loadingView.setVisibility(View.GONE);
                hasLoaded=!list.isEmpty();
            }
        });
        // This tag is the same one NewsListFragment uses, so a cancelAll("newsget") on the shared
        // queue would drop requests from both fragments.
        request.setTag("newsget");
        MyApplication.getHttpQueues().add(request);
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The first page is fetched only when the pager shows this page and nothing has been asked
        // for yet.
        if (getUserVisibleHint() && !hasLoaded) {
            hasLoaded=true;
            GetData("0", subtype,rec);
        }
    }
}
