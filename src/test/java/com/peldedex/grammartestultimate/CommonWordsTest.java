/*
 * Robolectric tests for the common-words screen. The first test reaches the screen through the
 * main activity's drawer, opens a word's detail dialog, and toggles its favourite heart on and
 * off. It checks the heart icon, the favourites tab and the stored flag along the way. The second
 * test calls the data manager and the word adapter directly, to check that a favourite survives a
 * fresh read and that filtering ignores case. Both tests use the first entries of getAllWords() as
 * their known words.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.adapters.WordAdapter;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.TestResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CommonWordsTest extends AppTestSupport {
    @Test
    public void testWordOpensItsDetailAndTheHeartAddsItToFavoritesAndRemovesIt() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_essential_words);
        assertEquals(main.getString(R.string.common_words), main.getTitle());
        // The words tab is page 0. Its adapter holds every word, not only the rows on screen.
        ListView words = page(main, 0, R.id.lvPractice);
        TestResult first = openData().getAllWords().get(0);
        assertEquals(40, words.getAdapter().getCount());
        View row = rowWithText(words, first.getTitle());
        // The part of speech is shown wrapped in parentheses, so a value of "noun" appears as
        // "(noun)".
        assertEquals("(" + first.getPartOfSpeech() + ")", ((TextView) row.findViewById(R.id.tvPartSpeech)).getText().toString());

        row.performClick();
        // The dialog opened by the row click is the most recent one, so getLatestDialog returns
        // the detail view for this word.
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals(first.getDefinition(), ((TextView) detail.findViewById(R.id.tvDefinition)).getText().toString());
        assertEquals(first.getExample(), ((TextView) detail.findViewById(R.id.tvExample)).getText().toString());
        // The detail is closed before the heart on the same row is tapped.
        detail.dismiss();

        ImageView heart = row.findViewById(R.id.btFavorite);
        heart.performClick();
        // getCreatedFromResId reports which drawable resource the image was built from, so this
        // proves the active heart was set rather than some other change.
        assertEquals(R.drawable.ic_action_favorite_active, shadowOf(heart.getDrawable()).getCreatedFromResId());
        // A search binds the row again; it still shows the word as a favourite.
        SpokenTopicsTest.searchBox(main).setQuery(first.getTitle(), false);
        idle();
        ImageView rebound = rowWithText(words, first.getTitle()).findViewById(R.id.btFavorite);
        assertEquals(R.drawable.ic_action_favorite_active, shadowOf(rebound.getDrawable()).getCreatedFromResId());
        // Clearing the query brings back the full list before the tabs are switched.
        SpokenTopicsTest.searchBox(main).setQuery("", false);
        idle();
        // findText finds the tab by its label. idle lets the pager settle before page 1 is read.
        findText(main.findViewById(R.id.tabLayout), main.getString(R.string.favorites)).performClick();
        idle();
        ListView favorites = page(main, 1, R.id.lvPractice);
        // Exactly one favourite is expected: the word hearted above.
        assertEquals(1, favorites.getAdapter().getCount());
        rowWithText(favorites, first.getTitle());

        findText(main.findViewById(R.id.tabLayout), main.getString(R.string.words)).performClick();
        idle();
        // A second tap on the same word's heart removes the favourite. A fresh DataManager reads
        // storage, so the removal must have been written, not only drawn.
        rowWithText(page(main, 0, R.id.lvPractice), first.getTitle()).findViewById(R.id.btFavorite).performClick();
        assertTrue(openData().getFavoriteWords().isEmpty());
    }

    @Test
    public void testFavoriteIsWrittenAndReadBackAndTheFilterIgnoresCase() {
        Context context = RuntimeEnvironment.getApplication();
        DataManager data = openData();
        ArrayList<TestResult> all = data.getAllWords();
        // Marks the third word as a favourite by its id, using the value 1.
        data.setFavorite(all.get(2).getId(), 1);
        // Reading through a new DataManager shows the flag was stored, not only changed in the
        // list fetched earlier.
        assertEquals(1, openData().getAllWords().get(2).getFavorite());
        assertEquals(all.get(2).getTitle(), data.getFavoriteWords().get(0).getTitle());

        // The adapter gets a copy. The assertions below inspect shown after each filter, so the
        // adapter is expected to rewrite that list in place, while all stays as the reference.
        ArrayList<TestResult> shown = new ArrayList<>(all);
        WordAdapter adapter = new WordAdapter(context, shown);
        // Upper-casing the title checks that matching ignores case. Every entry left must still
        // contain the original title.
        adapter.filter(all.get(5).getTitle().toUpperCase());
        assertTrue(shown.contains(all.get(5)));
        for (TestResult word : shown)
            assertTrue(word.getTitle().contains(all.get(5).getTitle()));
        adapter.filter("");
        // assertEquals on lists compares order, so the empty query must restore every word in its
        // original order.
        assertEquals(all, shown);
    }
}
