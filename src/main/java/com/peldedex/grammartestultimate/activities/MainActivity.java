/*
 * Hosts the app's drawer-based main screen. onCreate sets up the toolbar and starts a worker
 * thread that fills the shared GrammarUtils lists: quiz history, vocab history, speaking topics
 * and irregular verbs. It then commits a LevelTabFragment, wires the drawer, restyles the menu
 * fonts, builds the exit rating dialog and requests a banner ad. Drawer items either swap the
 * fragment in fragment_container and set the title, or start an outside action. Back closes an
 * open drawer first; otherwise it shows the rating dialog until the user accepts it once, after
 * which two presses within two seconds exit. onDestroy clears the shared lists that the result
 * screens read.
 */
package com.peldedex.grammartestultimate.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.data.QuizHistoryStore;
import com.peldedex.grammartestultimate.data.VocabHistoryStore;
import com.peldedex.grammartestultimate.fragments.GrammarQuizFragment;
import com.peldedex.grammartestultimate.fragments.GrammarTabFragment;
import com.peldedex.grammartestultimate.fragments.IrregularVerbFragment;
import com.peldedex.grammartestultimate.fragments.LevelTabFragment;
import com.peldedex.grammartestultimate.fragments.PrivacyPolicyFragment;
import com.peldedex.grammartestultimate.fragments.VocabQuizFragment;
import com.peldedex.grammartestultimate.fragments.WordListFragment;
import com.peldedex.grammartestultimate.fragments.WordsTabFragment;
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.helper.ExitRatingDialog;
import com.peldedex.grammartestultimate.util.GrammarUtils;
import com.peldedex.grammartestultimate.util.StyledTypefaceSpan;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private AdRequest adRequest;
    private AdView adView;
    private NavigationView navigationView;
    private AdManager interstitialAds;
    /**
     * Keeps the default fragment created in onCreate; drawer selections create new fragment
     * instances and do not update this reference.
     */
    private LevelTabFragment grammarTestFragment = null;
    /**
     * Created once in onCreate. The dialog callbacks still null-check it before dismissing.
     */
    private ExitRatingDialog ratingDialog = null;
    /**
     * Set by the first back press once the rating flag is off, and reset to false by a Handler
     * callback 2000 ms later; a second press while it is true exits.
     */
    private boolean backPressedOnce = false;


    /**
     * Wraps the item title in a SpannableString and spans its whole length with a condensed
     * sans-serif typeface. For a 12-character title the span covers 0 to 12, and
     * INCLUSIVE_INCLUSIVE extends it to text later inserted at either end.
     */
    private void setMenuItemFont(MenuItem mi) {
        Typeface font = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new StyledTypefaceSpan("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Walks every top-level item and, before restyling the item itself, every item of its submenu,
     * so headers and their children all get the condensed font. An exception is printed and ends
     * the walk, leaving any later items in the default font.
     */
    private void applyMenuFonts() {
        try {
            Menu m = navigationView.getMenu();
            for (int i = 0; i < m.size(); i++) {
                MenuItem mi = m.getItem(i);
                //for sub-menus
                SubMenu subMenu = mi.getSubMenu();
                if (subMenu != null && subMenu.size() > 0) {
                    for (int j = 0; j < subMenu.size(); j++) {
                        MenuItem subMenuItem = subMenu.getItem(j);
                        setMenuItemFont(subMenuItem);
                    }
                }
                //the menu item itself
                setMenuItemFont(mi);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces whatever is in fragment_container and commits the transaction. Each call therefore
     * needs a freshly begun transaction, because a committed one cannot be committed again.
     */
    public void replaceFragment(FragmentTransaction ft, Fragment fragment) {
        ft.replace(R.id.fragment_container, fragment);
        ft.commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // A transaction is begun for every selection, but the rate and feedback branches never
        // pass it to replaceFragment, so it is left uncommitted and no fragment changes.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        if (id == R.id.nav_grammar_test) {
            replaceFragment(ft, new LevelTabFragment());
            setTitle(getResources().getString(R.string.grammar_test));
        } else if (id == R.id.nav_english_grammar) {
            replaceFragment(ft, new GrammarTabFragment());
            setTitle(getResources().getString(R.string.english_grammar));
        } else if (id == R.id.nav_grammar_quiz) {
            replaceFragment(ft, new GrammarQuizFragment());
            setTitle(getResources().getString(R.string.grammar_quiz));

        } else if (id == R.id.nav_vocab_quiz) {
            replaceFragment(ft, new VocabQuizFragment());
            setTitle(getResources().getString(R.string.vocabulary_quiz));

        } else if (id == R.id.nav_spoken) {
            replaceFragment(ft, new WordListFragment());
            setTitle(getResources().getString(R.string.spoken_english));
        } else if (id == R.id.nav_essential_words) {
            replaceFragment(ft, new WordsTabFragment());
            setTitle(getResources().getString(R.string.common_words));
        } else if (id == R.id.nav_irregulars) {
            replaceFragment(ft, new IrregularVerbFragment());
            setTitle(getResources().getString(R.string.irregular_verbs));
        } else if (id == R.id.drawer_rate_us) {
            // Opens the store page and shows a thank-you toast straight after the launch call,
            // without any result coming back from the store.
            GrammarUtils.openPlayStore(this);
            Toast.makeText(this, getResources().getString(R.string.thank_for_your_review), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.drawer_feedback) {
            GrammarUtils.sendFeedbackEmail(this);
        } else if (id == R.id.drawer_policy) {
            replaceFragment(ft, new PrivacyPolicyFragment());
            setTitle(getResources().getString(R.string.privacy_policy));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The drawer closes after every selection, including rate and feedback.
        drawer.closeDrawer(Gravity.START);

        // return true to display item as the selected item otherwise false .
        return true;
    }

    /**
     * Runs on the worker thread started in onCreate and publishes its results through static
     * GrammarUtils fields that fragments and other activities read. createDatabase is called
     * before openDatabase, and the database is closed once the irregular verbs have been read, so
     * no connection stays open after this method.
     */
    public void loadData() {
        //load quiz history
        QuizHistoryStore quizData = new QuizHistoryStore();
        GrammarUtils.quizHistory = quizData.getHistory(this);

        //load vocab quiz history items
        VocabHistoryStore historyStore = new VocabHistoryStore();
        GrammarUtils.vocabHistory = historyStore.getHistory(this);

        GrammarUtils.speakingTopics = GrammarUtils.loadSpeakingTopics(this);

        //connect database
        DataManager dbHelper = new DataManager(this);
        dbHelper.createDatabase();
        dbHelper.openDatabase();


        // irregular verbs
        GrammarUtils.irregularVerbs = dbHelper.getIrregularVerbs();
        // close database
        dbHelper.close();


    }

    /**
     * Positive sets isFirstRunExit to false, which stops onBackPressed from showing the dialog
     * again, then opens the store without finishing. Negative dismisses and finishes but leaves
     * the flag unchanged, so the next back press in a later session shows the dialog again.
     */
    public void showRatingDialog() {
        ratingDialog.show(2, new ExitRatingDialog.DialogListener() {
            @Override
            public void onPositive() {
                SharedPreferences exitTracker = getSharedPreferences("PrefsAppExit", MODE_PRIVATE);
                //no longer first run
                exitTracker.edit().putBoolean("isFirstRunExit", false).apply();
                GrammarUtils.openPlayStore(MainActivity.this);
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
            }

            @Override
            public void onNegative() {
                if (ratingDialog != null) {
                    ratingDialog.dismiss();
                }
                finish();
            }
        }, getResources().getString(R.string.rating_confirmation));


    }

    /**
     * The listener is attached before loadAd so the load callback cannot be missed. The
     * frame_adview container is made visible, with a slide-in-from-bottom animation, only when an
     * ad has loaded.
     */
    public void setupAds() {
        adView = (AdView) findViewById(R.id.adView_mainActivity);
        adRequest = new AdRequest.Builder().build();
        // show the banner once an ad has loaded
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                FrameLayout bannerLayout = (FrameLayout) findViewById(R.id.frame_adview);
                bannerLayout.setVisibility(View.VISIBLE);
                bannerLayout.startAnimation(AnimationUtils.makeInChildBottomAnimation(adView.getContext()));
            }
        });
        if (adView != null)
            adView.loadAd(adRequest);
    }

    /**
     * Back is handled in three stages. An open drawer only closes. While isFirstRunExit is true,
     * the rating dialog is shown instead of exiting. After that flag is off, the first press sets
     * backPressedOnce and shows a toast, and only a second press within 2000 ms reaches
     * super.onBackPressed; for example, presses at 0 ms and 1500 ms exit, while presses at 0 ms
     * and 2500 ms just show the toast twice.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            SharedPreferences settings = getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE);
            boolean firstRun = settings.getBoolean("isFirstRunExit", true);
            if (firstRun) {
                showRatingDialog();
            } else {
                if (backPressedOnce) {
                    super.onBackPressed();
                } else {
                    backPressedOnce = true;
                    Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                    // A no-argument Handler binds to the current thread's looper, which here is
                    // the main thread because back presses arrive there.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            backPressedOnce = false;
                        }
                    }, 2000);
                }
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);

        //Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // read all data on a seperate thread
        Thread loadDataThread = new Thread() {
            @Override
            public void run() {
                loadData();
            }
        };
        loadDataThread.start();

        // Initialize and show the default Fragment
        grammarTestFragment = new LevelTabFragment();
        setTitle(getResources().getString(R.string.grammar_test));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, grammarTestFragment);
        ft.commit();

        //Navigation Drawer & Navigation View
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle;
        // The toggle ties the drawer to the toolbar's navigation icon. syncState, called after the
        // listener is set, makes the icon match the drawer's current open or closed state.
        toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list makes the menu icons show their own colors instead of a shared tint.
        navigationView.setItemIconTintList(null);
        // Must run after navigationView is assigned above, since applyMenuFonts reads its menu.
        applyMenuFonts();


        if (ratingDialog == null)
            ratingDialog = new ExitRatingDialog(this);

        //Admob-Ads
        setupAds();
        // interstitial ads
        interstitialAds = AdManager.getInstance(this);

    }


    /**
     * Destroys the banner, then clears and nulls the shared questions, quizHistory and
     * vocabHistory lists. Clearing first also empties the lists for any other holder of the same
     * reference. Result screens opened from history read these lists, so they have to be loaded
     * again before such a screen is used.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /*release resources*/
        if (adView != null)
            adView.destroy();
        if (GrammarUtils.questions != null) {
            GrammarUtils.questions.clear();
            GrammarUtils.questions = null;
        }
        if (GrammarUtils.quizHistory != null) {
            GrammarUtils.quizHistory.clear();
            GrammarUtils.quizHistory = null;
        }
        if (GrammarUtils.vocabHistory != null) {
            GrammarUtils.vocabHistory.clear();
            GrammarUtils.vocabHistory = null;
        }

    }


    /**
     * The banner is paused and resumed in step with this activity's lifecycle.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }



}
