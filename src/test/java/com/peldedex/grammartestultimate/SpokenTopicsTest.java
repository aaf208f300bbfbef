/*
 * Checks the spoken-English topic list in two ways. Through MainActivity, it types into the
 * toolbar's SearchView, then confirms the list shrinks, the match is marked red and the chosen row
 * opens SpokenDetail for its original index. Directly, it calls SpokenAdapter.filter on a copy of
 * the loaded topics.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.activities.SpokenDetail;
import com.peldedex.grammartestultimate.adapters.SpokenAdapter;
import com.peldedex.grammartestultimate.model.Progress;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpokenTopicsTest extends AppTestSupport {
    static SearchView searchBox(MainActivity main) {
        return (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search).getActionView();
    }

    @Test
    public void testSearchMarksTheMatchAndAFilteredTopicOpensItsOwnPage() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_spoken);
        assertEquals(main.getString(R.string.spoken_english), main.getTitle());
        String[] titles = main.getResources().getStringArray(R.array.speaking_title);
        ListView topics = main.findViewById(R.id.lvPractice);
        assertEquals(titles.length, topics.getAdapter().getCount());

        // The query is five characters starting seven from the end of the last title: a
        // 20-character title gives start 13 and characters 13 to 17. The test assumes no other
        // title contains them and that this is their first place in that title.
        int last = titles.length - 1;
        int start = titles[last].length() - 7;
        String query = titles[last].substring(start, start + 5);
        searchBox(main).setQuery(query, false);
        idle();
        assertEquals(1, topics.getAdapter().getCount());
        TextView title = rowWithText(topics, titles[last]).findViewById(R.id.tvTitle);
        ForegroundColorSpan[] marks = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        assertEquals(Color.RED, marks[0].getForegroundColor());
        // The first red span must begin at the query's index, so the highlight sits on the match
        // itself.
        assertEquals(start, ((Spanned) title.getText()).getSpanStart(marks[0]));

        rowWithText(topics, titles[last]).performClick();
        SpokenDetail detail = startNext(main, SpokenDetail.class);
        // The filtered list holds one row, yet the detail must show the last title and load the
        // last spoken_detail entry, so the tap maps back to the topic's own index, not row 0.
        assertEquals(titles[last], detail.getActionBar().getTitle());
        assertEquals(main.getResources().getStringArray(R.array.spoken_detail)[last],
                shadowOf((WebView) detail.findViewById(R.id.webView1)).getLastLoadedUrl());

        searchBox(main).setQuery("", false);
        idle();
        assertEquals(titles.length, topics.getAdapter().getCount());
    }

    @Test
    public void testFilterIgnoresCaseAndTheEmptyQueryRestoresTheOrder() {
        ArrayList<Progress> topics = GrammarUtils.loadSpeakingTopics(RuntimeEnvironment.getApplication());
        // The adapter filters this copy in place, as the size checks on shown prove, while topics
        // keeps the full list to compare against.
        ArrayList<Progress> shown = new ArrayList<>(topics);
        SpokenAdapter adapter = new SpokenAdapter(RuntimeEnvironment.getApplication(), shown);
        // Upper-casing topic 1's label shows case is ignored; the label must match no other topic
        // for exactly one row to remain.
        adapter.filter(topics.get(1).getLabel().toUpperCase());
        assertEquals(1, shown.size());
        assertEquals(1, shown.get(0).getIndex());
        adapter.filter("no such topic");
        assertEquals(0, adapter.getItemCount());
        adapter.filter("");
        assertEquals(topics, shown);
    }
}
