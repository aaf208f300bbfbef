/*
 * Shows one speaking topic in a WebView: the spoken_pos extra picks an entry of
 * GrammarUtils.speakingTopics, whose label becomes the toolbar title and whose URL is loaded with
 * zoom controls. Leaving through the back key or the Up button plays a slide-out animation and,
 * for positions divisible by three, shows an interstitial.
 */
package com.peldedex.grammartestultimate.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.util.GrammarUtils;

public class SpokenDetail extends BaseActivity {

    /**
     * Stays 0, the first topic, when the Intent has no extras.
     */
    private int position = 0;

    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.spoken_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Toolbar config
         * */
        setupToolbar();

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            position = bundle.getInt("spoken_pos");
        }
        WebView mWebView = (WebView) findViewById(R.id.webView1);
        mWebView.getSettings().setBuiltInZoomControls(true);
        // Needs GrammarUtils.speakingTopics already filled by MainActivity's loading thread.
        getSupportActionBar().setTitle(GrammarUtils.speakingTopics.get(position).getLabel());
        mWebView.loadUrl(GrammarUtils.speakingTopics.get(position).getUrl());

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed finishes the activity, so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
        // Positions 0, 3, 6 and so on show an interstitial; positions 1 and 2 do not.
        if (position % 3 == 0) {
            AdManager.getInstance(this).showAd();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Respond to the action bar's Up/Home button
        if (id == android.R.id.home) {
            // Up is routed through onBackPressed so it gets the same animation and ad check as the
            // back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
