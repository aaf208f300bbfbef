/*
 * Drives MainActivity under Robolectric through its navigation drawer, its rate-us and feedback
 * items and its back button. It checks toolbar titles, the screen placed in fragment_container,
 * the intents started, toasts, dialogs and one saved preference. Each test starts its own
 * activity; openDrawer taps the toolbar's drawer button and drawerOpen confirms the state before
 * an item is chosen.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import com.peldedex.grammartestultimate.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends AppTestSupport {
    /**
     * Compared exactly with the data string of the intent started by both the rate-us item and the
     * rating dialog's positive button, so both paths must build the same URL.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.peldedex.grammartestultimate";

    /**
     * Open is judged only by nav_view being VISIBLE, which fits the drawer layout used in these
     * tests, since it shows and hides its drawer by visibility with no slide state.
     */
    private static boolean drawerOpen(MainActivity main) {
        return main.findViewById(R.id.nav_view).getVisibility() == View.VISIBLE;
    }

    /** Taps the toolbar's drawer button, found by the description that the toggle gives it. */
    private static void openDrawer(MainActivity main) {
        ArrayList<View> button = new ArrayList<>();
        main.findViewById(R.id.toolbar).findViewsWithText(button,
                main.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // get(0) throws IndexOutOfBoundsException when no toolbar view carries the open-drawer
        // description; the assertion then confirms the tap really showed the drawer.
        button.get(0).performClick();
        assertTrue(drawerOpen(main));
    }

    @Test
    public void testEveryDrawerItemOpensItsScreenWithItsTitleAndClosesTheDrawer() throws Exception {
        MainActivity main = startMain();
        assertEquals(main.getString(R.string.grammar_test), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
        // Each row is a drawer item id, the string expected as the toolbar title, and a view id
        // that must appear inside fragment_container; for example, the vocabulary quiz row expects
        // the btStart button. Grammar test comes last so the loop ends on the screen it started
        // from.
        int[][] items = {
                {R.id.nav_english_grammar, R.string.english_grammar, R.id.expandableListView},
                {R.id.nav_grammar_quiz, R.string.grammar_quiz, R.id.btStart},
                {R.id.nav_vocab_quiz, R.string.vocabulary_quiz, R.id.btStart},
                {R.id.nav_spoken, R.string.spoken_english, R.id.lvPractice},
                {R.id.nav_essential_words, R.string.common_words, R.id.tabLayout},
                {R.id.nav_irregulars, R.string.irregular_verbs, R.id.lvPractice},
                {R.id.nav_grammar_test, R.string.grammar_test, R.id.tabLayout}};
        for (int[] item : items) {
            openDrawer(main);
            openDrawerItem(main, item[0]);
            assertFalse(drawerOpen(main));
            assertEquals(main.getString(item[1]), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle());
            // Searching from fragment_container, not the whole activity, requires the view to
            // belong to the screen now placed in the container.
            assertNotNull(main.findViewById(R.id.fragment_container).findViewById(item[2]));
        }
        // Back on Grammar test, its tests are listed again.
        assertNotNull(findText(main.findViewById(R.id.fragment_container), "Grammar test 1"));
        openDrawerItem(main, R.id.drawer_policy);
        assertEquals(main.getString(R.string.privacy_policy), main.getTitle());
        assertNotNull(findText(main.findViewById(R.id.fragment_container), main.getString(R.string.privacy_policy_text)));
    }

    @Test
    public void testRateUsOpensTheStorePageAndFeedbackAnEmailToTheFeedbackAddress() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.drawer_rate_us);
        // getNextStartedActivity hands out each started intent only once, so the later call reads
        // the feedback intent rather than this one.
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE_PAGE, store.getDataString());
        assertEquals(main.getString(R.string.thank_for_your_review), ShadowToast.getTextOfLatestToast());

        openDrawerItem(main, R.id.drawer_feedback);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the email intent as its EXTRA_INTENT extra, so the recipient and
        // subject are read from that inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"feedback@mail.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(main.getString(R.string.app_name), email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void testBackClosesTheDrawerFirstThenOffersRatingOnceThenNeedsASecondBack() throws Exception {
        MainActivity main = startMain();
        openDrawer(main);
        main.onBackPressed();
        assertFalse(drawerOpen(main));
        // getLatestDialog is null before any dialog has been shown, so the null check keeps this
        // from throwing while still failing if the rating dialog appeared.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        main.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.rating_confirmation), ((TextView) rating.findViewById(R.id.tvMessage)).getText().toString());
        rating.findViewById(R.id.btPositive).performClick();
        assertEquals(STORE_PAGE, shadowOf(main).getNextStartedActivity().getDataString());
        // Accepting writes isFirstRunExit as false in PrefsAppExit, where an unset key reads as
        // true, and the next back press then goes straight to the exit toast instead of the
        // dialog.
        assertFalse(main.getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE).getBoolean("isFirstRunExit", true));
        assertFalse(main.isFinishing());

        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // After 2000 ms of idle time the earlier press has lapsed, so the following press only
        // starts a new window and one more press is needed to finish.
        idleFor(2000);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void testDecliningTheRatingClosesTheAppAndKeepsAsking() throws Exception {
        MainActivity main = startMain();
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btNegative).performClick();
        assertTrue(main.isFinishing());
        // Declining finishes the activity at once and leaves isFirstRunExit reading true, so the
        // rating prompt is not marked as done.
        assertTrue(main.getSharedPreferences("PrefsAppExit", Context.MODE_PRIVATE).getBoolean("isFirstRunExit", true));
    }
}
