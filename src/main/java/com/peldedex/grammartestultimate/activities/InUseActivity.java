/*
 * Shows one grammar lesson in a WebView. The intent's group and child positions, with a flag for
 * tense lessons, select a title array and a URL array from GrammarUtils, and the child position
 * picks the entry shown. Leaving by back or Up plays a slide transition and, for some positions,
 * shows an ad.
 */
package com.peldedex.grammartestultimate.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.util.GrammarUtils;

public class InUseActivity extends BaseActivity {

    private WebView webView;
    private int groupPosition = 0;
    private int childPosition = 0;
    private String[] titles;
    private String[] urls;
    private boolean isTense = false;

    private void initViews() {
        webView = findViewById(R.id.webView1);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // Missing keys read as 0 and false, so the first article lesson is the default.
            groupPosition = bundle.getInt("id_group_position");
            childPosition = bundle.getInt("id_child_position");
            isTense = bundle.getBoolean("is_tense");
        }
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.detail_grammar_activity;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right,
                R.anim.slide_out_right);
        // E.g. group 3 child 0 shows an ad, group 3 child 1 does not, and group 0 never does.
        if (groupPosition % 3 == 0 && childPosition % 2 == 0 && groupPosition != 0)
            AdManager.getInstance(this).showAd();


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        // initViews runs first because it sets isTense and groupPosition, which choose the arrays
        // below.
        initViews();
        if (isTense) {
            titles = GrammarUtils.getTenseTitles(this, groupPosition);
            urls = GrammarUtils.getTenseDetails(this, groupPosition);
        } else {
            urls = GrammarUtils.getArticleDetails(this, groupPosition);
            titles = GrammarUtils.getArticleTitles(this, groupPosition);
        }
        // childPosition indexes both arrays, so it must be within their length.
        getSupportActionBar().setTitle(titles[childPosition]);
        webView.loadUrl(urls[childPosition]);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        if (item.getItemId() == android.R.id.home) {
            // Up runs the same transition and ad rule as the back key.
            onBackPressed();
        } else {
            isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }


}
