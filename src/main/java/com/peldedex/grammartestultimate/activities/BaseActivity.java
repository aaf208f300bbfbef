/*
 * Base screen that inflates the layout from getLayoutId, installs the toolbar with an up arrow and
 * loads a banner ad. The ad view follows the activity lifecycle through pause, resume and destroy.
 * Back and up both leave with a slide-out-right transition, and subclasses supply their layout by
 * overriding getLayoutId.
 */
package com.peldedex.grammartestultimate.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.peldedex.grammartestultimate.R;

public class BaseActivity extends AppCompatActivity {
	private AdRequest adRequest;
	private AdView adView;


	private int layoutId;

	/**
	 *
	 * @return layout id
	 */
	public int getLayoutId() {
		return this.layoutId;
	}

	/**
	 * This method is used to add display ads.
	 */
	public void initAds() {
		adView = (AdView) findViewById(R.id.adView_mainActivity);
		// create ad request
		adRequest = new AdRequest.Builder().build();
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				// show view
				FrameLayout layout = (FrameLayout) findViewById(R.id.frame_adview);
				// The ad frame is shown, sliding in from the bottom, only after an ad has actually
				// loaded.
				layout.setVisibility(View.VISIBLE);
				layout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
			}
		});
		// load ads
		if (adView != null)
			adView.loadAd(adRequest);
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_right,
				R.anim.slide_out_right);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before the toolbar and ad views are looked up below.
		setContentView(getLayoutId());
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		// init the display ads
		initAds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (adView != null) {
			adView.destroy();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		// Routing the up arrow through onBackPressed gives it the same slide transition and any
		// subclass override.
		if (item.getItemId() == android.R.id.home) { // back arrow
			onBackPressed();
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The null check skips this when no ad view was ever assigned.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
