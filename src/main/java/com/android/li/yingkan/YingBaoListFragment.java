/*
 * Lists movie news articles of subtype "47" in a pull-to-refresh, load-more list and opens a
 * tapped article in ContentActivity by its id. GetData fetches pages of 10 through Volley. It
 * appends the parsed MovieNews items to list, which the adapter shares, and keeps time as the
 * cursor for the next page. A refresh empties list and asks again from "0". Load-more asks from
 * the saved time until hasMore is false. The first fetch starts when the fragment becomes visible
 * to the user, gated by hasLoaded.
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

public class YingBaoListFragment extends Fragment {
	LRecyclerView mRecyclerView;
	MoiveNewsAdapter adpter;
	LRecyclerViewAdapter mLRecyclerViewAdapter;
	List<MovieNews> list = new ArrayList<MovieNews>();
	Gson gson = new Gson();
	/**
	 * Sent as fromTime: "0" for the first page, afterwards the create time of the tenth item of
	 * the last full page.
	 */
	String time = "0";
	String subtype = "47";
	String rec = "0";
	/**
	 * Set false once a page returns other than 10 items, and back to true by a refresh.
	 */
	boolean hasMore = true;
	/**
	 * True from the moment a fetch is asked for until a response or error leaves list empty.
	 */
	boolean hasLoaded = false;
	AVLoadingIndicatorView loadingView;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater .inflate(R.layout.fragment_news_list,container, false);
		mRecyclerView = view.findViewById(R.id.mRecyclerView);
		loadingView = view.findViewById(R.id.loadingView); 
        // The adapter holds list itself, so items appended in GetData show up after
        // notifyDataSetChanged.
        adpter = new MoiveNewsAdapter(getActivity(),list);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adpter);
        mRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
		mRecyclerView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Starts over: list is emptied and hasMore reset before the first page is asked
				// for with fromTime "0"; time is kept until a full page overwrites it.
				list.clear();
				hasMore = true;
				mLRecyclerViewAdapter.notifyDataSetChanged();
				GetData("0",subtype,rec);

			}
		});

		mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// After a short page no request is made; refreshComplete(0) only ends the footer's
				// loading state.
				if (!hasMore) {
					mRecyclerView.refreshComplete(0);
					return;
				}
				GetData(time,subtype,rec);
				// The new page is shown later by onResponse; this call only redraws what list
				// already holds.
				mLRecyclerViewAdapter.notifyDataSetChanged();
			}
		});
		
		//列表项点击事件
		mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, int position) {
				String id =list.get(position).getId();
				Intent intent = new Intent();
				// The article id reaches ContentActivity as the "id" extra.
				intent.putExtra("id", id);
				intent.setClass(getActivity(), ContentActivity.class);
				startActivity(intent);   
				getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
			}
		});
		return view;
	}
	private void GetData(String tm, String subtypeNum, String recommendNum) {
		// Asks for count=10 items from fromTime tm; tm and the subtype are placed in the query
		// string as they are.
		String url = "http://moviewapp.dazui.com/APIV3/Article/GetList?fromTime="+tm+"&count=10&category=1&type=0&subtype="+subtypeNum+"&keyword=&recommend="+recommendNum+"&haslinks=-1";
		JsonArrayRequest jsonAr = new JsonArrayRequest(url,
				new Response.Listener<JSONArray>() {
					@Override
					public void onResponse(JSONArray array) {
						try {			
							MovieNews mv;
							// Each element is turned back into a string and parsed by Gson into a
							// MovieNews, then appended, so a load-more page extends list instead
							// of replacing it.
							for (int i = 0; i < array.length(); i++) {			
								mv = gson.fromJson(array.get(i).toString(), MovieNews.class);
								list.add(mv);
								//加载更多的时间参数  
								if (i==9) {
									time = mv.getCreatetime();
								}								
							}
							if (array.length() != 10) {
								hasMore = false;
							}
							// The count tells the list view how many rows arrived and ends
							// whichever refresh or load-more was running.
							mRecyclerView.refreshComplete(array.length());
							mLRecyclerViewAdapter.notifyDataSetChanged();
							loadingView.setVisibility(View.GONE);
							// An empty answer clears hasLoaded, so the next time the tab is
							// shown it fetches again.
							hasLoaded = !list.isEmpty();

						} catch (Exception e) {
							// A parse failure only shows the message, and items parsed before it
							// stay in list. refreshComplete, hiding the loading view and updating
							// hasLoaded are skipped.
							Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						// On failure the list view ends its refresh or load-more, the loading view
						// hides and an empty list clears hasLoaded, so the next visible visit retries.
						Toast.makeText(getActivity(),volleyError.toString(),Toast.LENGTH_SHORT).show();
						mRecyclerView.refreshComplete(0);
						loadingView.setVisibility(View.GONE);
						hasLoaded = !list.isEmpty();
					}
				});
		jsonAr.setTag("newsget");
		// Queued on the application-wide Volley queue under the tag "newsget".
		MyApplication.getHttpQueues().add(jsonAr);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Only the first visible visit fetches, and hasLoaded is set as it asks, so a visit before
		// the answer asks no second time; later visits reuse list.
		if (getUserVisibleHint()) {
			if (!hasLoaded) { 
				hasLoaded = true;
				GetData("0",subtype,rec);
			}
		}
	}

}
