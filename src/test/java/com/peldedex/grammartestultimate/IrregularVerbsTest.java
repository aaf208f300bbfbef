/*
 * Tests for the irregular verbs list. The drawer screen lists 60 verbs, filters them by the search
 * text, and lists them all again when reopened. The adapter's section names and filter are also
 * checked directly, using three hand-built verbs.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.adapters.IrregularVerbAdapter;
import com.peldedex.grammartestultimate.model.Certificate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class IrregularVerbsTest extends AppTestSupport {
    @Test
    public void testVerbsAreListedFilteredByBaseFormAndRestored() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_irregulars);
        assertEquals(main.getString(R.string.irregular_verbs), main.getTitle());
        ListView verbs = main.findViewById(R.id.lvPractice);
        assertEquals(60, verbs.getAdapter().getCount());
        // The "arise" row shows its past and participle forms.
        View row = rowWithText(verbs, "arise");
        assertEquals("arose", ((TextView) row.findViewById(R.id.tvPast)).getText().toString());
        assertEquals("arisen", ((TextView) row.findViewById(R.id.tvParticiple)).getText().toString());

        // Typing "BE" in capitals matches 7 verbs, so matching ignores case.
        SpokenTopicsTest.searchBox(main).setQuery("BE", false);
        idle();
        assertEquals(7, verbs.getAdapter().getCount());
        // "went" is a past form, yet nothing matches. Only the base form is searched.
        SpokenTopicsTest.searchBox(main).setQuery("went", false);
        idle();
        assertEquals(0, verbs.getAdapter().getCount());

        // Leaving with a filter on and coming back lists every verb again.
        openDrawerItem(main, R.id.nav_spoken);
        openDrawerItem(main, R.id.nav_irregulars);
        assertEquals(60, ((ListView) main.findViewById(R.id.lvPractice)).getAdapter().getCount());
    }

    @Test
    public void testSectionIsTheFirstLetterAndTheEmptyQueryRestoresTheList() {
        ArrayList<Certificate> shown = new ArrayList<>();
        for (String keyword : new String[]{"bring", "Buy", "come"}) {
            Certificate verb = new Certificate();
            verb.setKeyword(keyword);
            shown.add(verb);
        }
        // The adapter filters the list it was given, so a copy is kept to compare against after
        // the empty query.
        ArrayList<Certificate> all = new ArrayList<>(shown);
        IrregularVerbAdapter adapter = new IrregularVerbAdapter(RuntimeEnvironment.getApplication(), shown);
        // The section name is the keyword's first letter with its case kept, so "come" gives "c".
        assertEquals("c", adapter.getSectionName(2));
        adapter.filter("b");
        assertEquals(2, adapter.getItemCount());
        // "b" matches "bring" and "Buy" regardless of case. After filtering, index 1 is "Buy",
        // whose section is "B".
        assertEquals("B", adapter.getSectionName(1));
        adapter.filter("");
        assertEquals(all, shown);
    }
}
