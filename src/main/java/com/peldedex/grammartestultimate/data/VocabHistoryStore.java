/*
 * Stores the vocabulary quiz history as a JSON array under "HISTORY_VOCAB", in a preferences file
 * separate from the grammar history. getHistory decodes the stored array, addToHistory trims the
 * oldest entry and appends, and saveHistory encodes and stores the full list.
 */
package com.peldedex.grammartestultimate.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.peldedex.grammartestultimate.model.UserAnswers;
import com.peldedex.grammartestultimate.util.AppConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VocabHistoryStore {
    public ArrayList<UserAnswers> getHistory(Context context)
    {
        // getHistory returns null when the key is absent.
        ArrayList<UserAnswers> history = null;

        SharedPreferences prefs = context.getSharedPreferences("HISTORY_VOCAB", Context.MODE_PRIVATE);

        if (prefs.contains("HISTORY_VOCAB")) {

            String json = prefs.getString("HISTORY_VOCAB", null);

            Gson gson = new Gson();
            // Copied into an ArrayList so the list can grow and shrink; the list from
            // Arrays.asList is fixed-size.
            history = new ArrayList<>(Arrays.asList(gson.fromJson(json, UserAnswers[].class)));
        }
        return history;
    }

    public void addToHistory(Context context, UserAnswers entry)
    {
        List<UserAnswers> history = getHistory(context);

        if (history == null) {
            history = new ArrayList<>();
        }

        // The oldest entry is dropped once the size reaches AppConfig.historySize, which keeps the
        // list capped.
        if (history.size() >= AppConfig.historySize) {
            history.remove(0);
        }

        // The new entry always goes at the end, so index 0 holds the oldest result and is the one
        // evicted.
        history.add(entry);

        saveHistory(context, history);
    }

    public void saveHistory(Context context, List<UserAnswers> history)
    {

        SharedPreferences prefs = context.getSharedPreferences("HISTORY_VOCAB", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();

        String json = gson.toJson(history);

        editor.putString("HISTORY_VOCAB", json);

        // apply updates the in-memory preferences before the background write, so a getHistory
        // right after this already returns the new list.
        editor.apply();
    }
}
