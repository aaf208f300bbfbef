/*
 * Keeps the grammar quiz history as one JSON array under the "HISTORY" key of a private
 * preferences file. addToHistory reads the list through getHistory, caps its size, appends the new
 * entry, and writes the whole list back through saveHistory.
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

public class QuizHistoryStore {
    /**
     * Returns null, not an empty list, when nothing has been saved yet.
     */
    public ArrayList<UserAnswers> getHistory(Context context) {
        ArrayList <UserAnswers> history = null;

        SharedPreferences pref = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);

        if (pref.contains("HISTORY")) {
            String jsonText = pref.getString("HISTORY", null);
            // Wrapped in a new ArrayList because Arrays.asList is fixed-size, and addToHistory
            // needs to remove and add.
            history = new ArrayList<>(Arrays.asList(new Gson().fromJson(jsonText,
                    UserAnswers[].class)));
        }
        return history;
    }

    public void addToHistory(Context context, UserAnswers entry) {

        List<UserAnswers> history = getHistory(context);

        if (history == null)
            history = new ArrayList<UserAnswers>();

        // Keeps at most AppConfig.historySize entries by dropping the oldest first. For example,
        // with a size of 10, the 11th result evicts entry 0.
        if (history.size() >= AppConfig.historySize)
        {
            // Only one entry is removed per call, so a list already longer than the cap stays
            // longer.
            history.remove(0);
        }
        history.add(entry);

        saveHistory(context, history);
    }

    public void saveHistory(Context context, List<UserAnswers> history) {

        SharedPreferences pref = context.getSharedPreferences("HISTORY", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        String jsonText = gson.toJson(history);
        editor.putString("HISTORY", jsonText);
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate getHistory sees the new list.
        editor.apply();
    }
}
