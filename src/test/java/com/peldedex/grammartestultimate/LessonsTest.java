/*
 * Tests for the grammar lessons. Tapping a group and then a lesson in the grammar and tense tabs
 * opens InUseActivity. That screen is titled from one resource array and loads the page at the
 * same index in the matching detail array. A second test walks all 17 groups and checks that each
 * group's titles and pages pair up and that every page opens from the app's assets.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.peldedex.grammartestultimate.activities.InUseActivity;
import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LessonsTest extends AppTestSupport {
    /** Taps a group to expand it, then taps one of its lessons. */
    private static void tapLesson(ExpandableListView list, int group, int child) {
        // performItemClick needs a flat position, so packed positions are converted. The group is
        // tapped first so its children get flat positions.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), group);
        idle();
        // Only after the group has expanded does this child have a flat position to click.
        list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)), child);
        idle();
    }

    @Test
    public void testGrammarAndTenseTabsOpenTheTappedLessonWithItsTitleAndPage() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_english_grammar);
        assertEquals(main.getString(R.string.english_grammar), main.getTitle());
        ExpandableListView grammar = page(main, 0, R.id.expandableListView);
        // The grammar tab has 14 groups.
        assertEquals(14, grammar.getExpandableListAdapter().getGroupCount());
        tapLesson(grammar, 1, 1);
        InUseActivity lesson = startNext(main, InUseActivity.class);
        // Group 1, lesson 1 takes its title and page from index 1 of the idioms arrays.
        assertEquals(main.getResources().getStringArray(R.array.idioms)[1], lesson.getActionBar().getTitle());
        assertEquals(main.getResources().getStringArray(R.array.idioms_detail)[1],
                shadowOf((WebView) lesson.findViewById(R.id.webView1)).getLastLoadedUrl());
        // The home item finishes the lesson screen.
        shadowOf(lesson).clickMenuItem(android.R.id.home);
        assertTrue(lesson.isFinishing());

        findText(main.findViewById(R.id.tabLayout), "Tenses").performClick();
        idle();
        // In the tenses tab, group 2, lesson 0 uses index 0 of the future tense arrays.
        tapLesson(page(main, 1, R.id.expandableListView), 2, 0);
        InUseActivity tense = startNext(main, InUseActivity.class);
        assertEquals(main.getResources().getStringArray(R.array.future_tense)[0], tense.getActionBar().getTitle());
        assertEquals(main.getResources().getStringArray(R.array.future_tense_detail)[0],
                shadowOf((WebView) tense.findViewById(R.id.webView1)).getLastLoadedUrl());
    }

    @Test
    public void testEveryGroupsTitlesLineUpWithShippedPages() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Groups 0 to 13 use the article getters. Groups 14 to 16 use the tense getters at group -
        // 14, so group 15 reads tense group 1.
        for (int group = 0; group < 17; group++) {
            String[] titles = group < 14 ? GrammarUtils.getArticleTitles(context, group) : GrammarUtils.getTenseTitles(context, group - 14);
            String[] pages = group < 14 ? GrammarUtils.getArticleDetails(context, group) : GrammarUtils.getTenseDetails(context, group - 14);
            assertEquals(titles.length, pages.length);
            for (String page : pages)
                context.getAssets().open(page.substring("file:///android_asset/".length())).close();
        }
        // An index one past the last article group, or the last tense group, gives an array whose
        // first entry is empty, without throwing.
        assertEquals("", GrammarUtils.getArticleTitles(context, 14)[0]);
        assertEquals("", GrammarUtils.getTenseDetails(context, 3)[0]);
    }
}
