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
     * Returns null, not an empty list, when nothing has been saved yet; callers must check for it.
     */
    public ArrayList<UserAnswers> getHistory(Context context) {
        ArrayList <UserAnswers> topics = null;

        SharedPreferences pref = context.getSharedPreferences("HISTORY", 0);

        if (pref.contains("HISTORY")) {
            String jsonText = pref.getString("HISTORY", null);
            topics = (ArrayList)new ArrayList(Arrays.asList(new Gson().fromJson(jsonText,
                    UserAnswers[].class)));
        }
        return topics;
    }

    public void addToHistory(Context context, UserAnswers newTopic) {

        List<UserAnswers> topics = getHistory(context);

        if (topics == null)
            topics = new ArrayList<UserAnswers>();

        // Keeps at most AppConfig.historySize entries by dropping the oldest first. For example,
        // with a size of 10, the 11th result evicts entry 0.
        if (topics.size() >= AppConfig.historySize)
        {
            topics.remove(0);
        }
        topics.add(newTopic);

        saveHistory(context, topics);
    }

    public void saveHistory(Context context, List<UserAnswers> topics) {

        SharedPreferences pref = context.getSharedPreferences("HISTORY", 0);

        SharedPreferences.Editor editor = pref.edit();

        Gson gson = new Gson();
        String jsonText = gson.toJson(topics);
        editor.putString("HISTORY", jsonText);
        // apply writes in the background, so a read made right afterwards in the same process
        // still sees the new value.
        editor.apply();
    }
}
