/*
 * Shows a pull-to-refresh list of movie news fetched from a JSON web API in pages of 10. The first
 * page is requested when the page becomes visible to the user. A refresh empties the list and asks
 * again from fromTime "0", and load-more asks from the saved time cursor. GetData appends the
 * parsed items to the list that the adapter wraps, then updates the cursor, the hasMore and
 * hasLoaded flags and the loading spinner. Tapping a row opens ContentActivity with that item's
 * id.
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

public class YuGaoListFragment extends Fragment {

    LRecyclerView mRecyclerView;
    MoiveNewsAdapter adpter;
    /**
     * The same list object is handed to MoiveNewsAdapter, so items added here show once the
     * wrapper adapter is notified.
     */
    List<MovieNews> list=new ArrayList<>();
    Gson gson=new Gson();
    LRecyclerViewAdapter mLRecyclerViewAdapter;
    AVLoadingIndicatorView loadingView;
    /**
     * Paging cursor sent as fromTime. It starts at "0" and is moved to the createtime of the tenth
     * item of each full page.
     */
    String time="0";
    /**
     * Fixed query values sent with every request.
     */
    String subtype="20";
    String rec="0";
    /**
     * Cleared once a page comes back with fewer than 10 items; load-more then does nothing until a refresh.
     */
    boolean hasMore=true;
    /**
     * Set when the first page is asked for, so showing the page again before the answer asks no
     * second time. An answer or failure that leaves the list empty clears it, so an empty or
     * failed first load is retried on the next visibility change.
     */
    boolean hasLoaded=false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_news_list, container, false);
        mRecyclerView= view.findViewById(R.id.mRecyclerView);
        loadingView= view.findViewById(R.id.loadingView);
        adpter=new MoiveNewsAdapter(getActivity(),list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        mRecyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The old rows are dropped before the request goes out. The refresh passes "0"
                // itself, so the stale cursor in time is not used.
                list.clear();
                hasMore=true;
                mLRecyclerViewAdapter.notifyDataSetChanged();
                GetData("0",subtype,rec);
            }
        });
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hasMore){
                    GetData(time,subtype,rec);
                    // The request runs asynchronously, so the new rows appear through the notify
                    // in onResponse, not this one.
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                } else
                    mRecyclerView.refreshComplete(0);
            }
        });
        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String arcticleId=list.get(position).getId();
                Intent intent=new Intent();
                // The clicked item's id travels to ContentActivity as the "id" extra.
                intent.putExtra("id",arcticleId);
                intent.setClass(getActivity(),ContentActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom,R.anim.abc_slide_out_bottom);
            }
        });
        return view;
    }

    /**
     * Builds the list URL from the cursor, subtype and recommend values, with count fixed at 10.
     * It queues a Volley request whose callbacks run later and update the list and flags. For
     * example, a 10-item reply moves time to item 9's createtime and keeps hasMore, while a 7-item
     * reply leaves time as it was and clears hasMore.
     */
    private void GetData(String tm,String subtypeNum,String recommendNum) {
        String url="http://moviewapp.dazui.com/APIV3/Article/GetList" +
                "?fromTime="+tm+"&count=10&category=1&type=0&subtype="+subtypeNum+"&keyword=&recommend="+recommendNum+"&haslinks=-1";
        JsonArrayRequest request=new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                try{
                    for (int i=0;i<response.length();i++)
                    {
                        MovieNews movieNews=gson.fromJson(response.get(i).toString(),MovieNews.class);
                        list.add(movieNews);
                        // Index 9 is the last item of a full page. Its createtime, with the /Date(
                        // )/ wrapper removed by getCreatetime, becomes the next fromTime.
                        if(i==9)
                            time=movieNews.getCreatetime();
                    }
                    // a short page means there is nothing more to load
                    if (response.length()!=10)
                        hasMore=false;
                    // Ends the library's refresh or load-more state, passing how many items
                    // arrived.
                    mRecyclerView.refreshComplete(response.length());
                    mLRecyclerViewAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    hasLoaded=!list.isEmpty();

                }catch (Exception ex){
                    Toast.makeText(getActivity(),ex.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(),error.toString(),Toast.LENGTH_SHORT).show();
                mRecyclerView.refreshComplete(0);
                loadingView.setVisibility(View.GONE);
                hasLoaded=!list.isEmpty();
            }
        });
        // The tag lets queued requests of this kind be cancelled together through the queue's
        // cancelAll.
        request.setTag("newsget");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint())
            if (!hasLoaded) {
                hasLoaded=true;
                GetData("0",subtype,rec);
            }
    }
}
