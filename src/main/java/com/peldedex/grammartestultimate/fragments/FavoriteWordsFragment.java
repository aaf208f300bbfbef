package com.peldedex.grammartestultimate.fragments;

import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.model.TestResult;

import java.util.ArrayList;

/**
 * The words marked as favorites, listed and searched like all the common words.
 */
public class FavoriteWordsFragment extends EssentialWordsFragment {
    /**
     * Same screen and search as the common words, listing only the rows the database returns as
     * favorites.
     */
    @Override
    protected ArrayList<TestResult> loadWords(DataManager dataManager) {
        return dataManager.getFavoriteWords();
    }
}
