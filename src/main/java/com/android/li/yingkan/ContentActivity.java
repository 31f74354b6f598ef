/*
 * Fetches one article by the id extra through the shared Volley queue and fills the action bar
 * title and the text view from the JSON answer's "title" and "content" fields. The request is
 * tagged so that onStop can cancel it, and onRestart asks again while the text is still empty.
 * Leaving by the up arrow goes through finish, which adds the bottom slide.
 */
package com.android.li.yingkan;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONObject;

/**
 * Shows one article, the one whose "id" extra the list screens pass: its title in the action bar
 * and its content as text.
 */
public class ContentActivity extends AppCompatActivity {
    TextView contentView;
    AVLoadingIndicatorView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
        contentView = findViewById(R.id.content);
        loadingView = findViewById(R.id.loadingView);
        // A missing extra gives null, which the string concatenation in GetData writes into the
        // url as the text "null".
        GetData(getIntent().getStringExtra("id"));
    }

    private void GetData(String id) {
        String url = "http://moviewapp.dazui.com/APIV3/Article/Get?id=" + id;
        // The null body makes this a GET, and Volley delivers both listeners on the main thread,
        // so they may touch the views directly.
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                ActionBar bar = getSupportActionBar();
                if (bar != null) {
                    // optString gives an empty string for a missing key, so an answer without a
                    // title leaves the bar's title empty.
                    bar.setTitle(response.optString("title"));
                }
                // Html.fromHtml turns the HTML markup in the content into styled text.
                contentView.setText(Html.fromHtml(response.optString("content")));
                loadingView.setVisibility(View.GONE);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The text view stays empty on failure, and that empty text is what onRestart
                // checks before asking again.
                Toast.makeText(ContentActivity.this, error.toString(), Toast.LENGTH_SHORT).show();
                loadingView.setVisibility(View.GONE);
            }
        });
        // This tag must match the one onStop cancels.
        request.setTag("contentget");
        MyApplication.getHttpQueues().add(request);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A cancelled request reaches neither listener, so the text stays empty and the loading
        // view stays shown.
        MyApplication.getHttpQueues().cancelAll("contentget");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // An article cancelled by onStop is asked for again on return.
        if (contentView.length() == 0) {
            GetData(getIntent().getStringExtra("id"));
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish, so the bottom slide replaces the default close animation
        // for both the up arrow and the back key.
        this.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
