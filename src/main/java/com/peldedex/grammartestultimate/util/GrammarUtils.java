/*
 * Static helpers for a four-option grammar quiz screen. loadQuestions turns a JSON asset into
 * QuizQuestion objects, loadScores reads saved per-exercise scores through keys built by
 * buildPrefKey, and other helpers fetch string-array resources by numeric topic id or split '#'-
 * and '*'-delimited entry strings. Answers are numbered 1 to 4 throughout: as strings in the JSON
 * and in showCorrectMark and showAnswerMarks, and as ints, via parseAnswerIndex, in
 * updateOptionButtons and highlightCorrectOption, with 0 meaning no choice. The fourth option view
 * may be passed as null, and each method that takes one checks it before use. The public static
 * fields are shared state with no synchronisation, and updateSoundIcon reads soundEnabled.
 */
package com.peldedex.grammartestultimate.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.model.Certificate;
import com.peldedex.grammartestultimate.model.Progress;
import com.peldedex.grammartestultimate.model.QuizQuestion;
import com.peldedex.grammartestultimate.model.UserAnswers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility helpers shared across the grammar test application.
 */
public class GrammarUtils {

    // Shared static state.
    public static ArrayList<QuizQuestion> questions;
    /**
     * quizHistory and vocabHistory, like questions above, start as null rather than empty lists,
     * so code reading them before assignment must check for null.
     */
    public static ArrayList<UserAnswers> quizHistory;
    public static ArrayList<UserAnswers> vocabHistory;
    /**
     * Defaults to true and is the flag updateSoundIcon reads to choose the action bar icon.
     */
    public static boolean soundEnabled = true;
    /**
     * These two lists start empty rather than null, so they can be iterated at once.
     */
    public static ArrayList<Certificate> irregularVerbs = new ArrayList<>();
    public static ArrayList<Progress> speakingTopics = new ArrayList<>();

    /**
     * Returns a random integer between 1 and {@code range - 1} inclusive.
     */
    public static int randomInt(final int range) {
        // nextInt(range - 1) gives 0 to range - 2, and the added 1 shifts that to 1 to range - 1,
        // so range 5 yields 1 to 4. Range must be at least 2, because nextInt throws
        // IllegalArgumentException for a bound of zero or less.
        final Random random = new Random();
        return random.nextInt(range - 1) + 1;
    }

    /**
     * Formats the current device time using 24-hour clock notation.
     */
    public static String currentTime() {
        // HH is the 0 to 23 hour field. The formatter uses the default locale and time zone
        // because none is given.
        final SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        final Calendar calendar = Calendar.getInstance();
        return formatter.format(calendar.getTime());
    }

    /**
     * Builds the storage key used for a specific exercise score.
     */
    public static String buildPrefKey(final int index, final String suffix) {
        // Index 3 with suffix "quiz" gives "grammar_test_quiz_3". loadScores relies on this exact
        // layout to read back scores, so changing it strands previously saved values.
        return new StringBuilder("grammar_test_").append(suffix).append('_').append(index).toString();
    }

    /**
     * Formats a duration value in milliseconds into MM:SS notation.
     */
    public static String formatDuration(final long millis) {
        // Each field is reduced modulo 60 by subtracting whole hours or whole minutes, and hours
        // are dropped entirely. For example, 3,725,000 ms (1 h 2 min 5 s) gives minutes 62 - 60 =
        // 2 and seconds 3725 - 3720 = 5, so the result is "02:05".
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }

    /**
     * Populates a list with distinct random numbers bounded by {@code max}.
     */
    public static ArrayList<Integer> pickDistinctRandom(final int max, final int count) {
        // Values come from randomInt, so they lie in 1 to max - 1. Count must not exceed max - 1,
        // because with fewer distinct values available the loop can never finish. A count of 0 or
        // 1 still returns one element, because the first draw is added before the loop.
        final ArrayList<Integer> result = new ArrayList<>();
        // The first draw cannot collide with anything, so it is added without a check.
        int candidate = randomInt(max);
        result.add(candidate);
        while (result.size() < count) {
            candidate = randomInt(max);
            boolean isDuplicate = false;
            // A linear scan against every value kept so far. On a match the candidate is rejected,
            // and the outer loop draws again on its next pass.
            for (int i = 0; i < result.size(); i++) {
                if (candidate == result.get(i)) {
                    isDuplicate = true;
                    candidate = randomInt(max);
                    break;
                }
            }
            // The list only grows on a non-duplicate, so it ends with exactly count distinct
            // values, in draw order.
            if (!isDuplicate) {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * Reads a JSON quiz bundled inside the app assets.
     */
    public static ArrayList<QuizQuestion> loadQuestions(final Context context, final String fileName) {
        final StringBuffer buffer = new StringBuffer();
        BufferedReader reader = null;
        try {
            // The asset path is "Grammar/" plus the name plus ".json", so fileName "articles"
            // opens "Grammar/articles.json". The reader uses the platform default charset.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open("Grammar/" + fileName + ".json")));
            String line;
            // Lines are joined without newlines, which leaves valid JSON intact as long as no
            // string literal spans a line break.
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            // A read failure is only logged. Parsing then runs on whatever text was read before
            // the failure.
            e.printStackTrace();
        } finally {
            // The reader is closed in finally so the asset stream is released on both the success
            // and the failure path.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        final ArrayList<QuizQuestion> questionList = new ArrayList<>();
        final String jsonString = buffer.toString();
        try {
            // The expected shape is a root object with a "Questions" array whose items each have
            // "question", "answer", "explanation" and an "options" array.
            final JSONObject rootObject = new JSONObject(jsonString);
            final JSONArray questionsArray = rootObject.getJSONArray("Questions");
            for (int i = 0; i < questionsArray.length(); i++) {
                final JSONObject questObject = questionsArray.getJSONObject(i);
                final QuizQuestion questionItem = new QuizQuestion();
                questionItem.setQuestion(questObject.getString("question"));
                // The "answer" field holds the right option "1" to "4" and the "explanation" field is
                // the solution text; renaming either JSON key or setter means keeping this pairing.
                questionItem.setAnswer(questObject.getString("answer"));
                questionItem.setSolution(questObject.getString("explanation"));
                final JSONArray optionsArray = questObject.getJSONArray("options");
                // Exactly four slots. An options array with fewer entries leaves the remaining
                // options null, while one with more than four throws
                // ArrayIndexOutOfBoundsException, which the JSONException handler does not catch.
                final String[] options = new String[4];
                for (int y = 0; y < optionsArray.length(); y++) {
                    options[y] = optionsArray.getString(y);
                }
                questionItem.setOptionA(options[0]);
                questionItem.setOptionB(options[1]);
                questionItem.setOptionC(options[2]);
                questionItem.setOptionD(options[3]);
                questionList.add(questionItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return questionList;
    }

    /**
     * Marks the selected answer button red when it differs from the correct one,
     * then checks the selected button (or clears all when nothing is selected).
     */
    public static void updateOptionButtons(final int selectedAnswer, final int correctAnswer,
                                           final RadioButton radioAnswerA, final RadioButton radioAnswerB,
                                           final RadioButton radioAnswerC, final RadioButton radioAnswerD) {
        // Subtracting 1 maps answers 1 to 4 onto cases 0 to 3, and a selection of 0 maps to -1,
        // which matches no case. For example, selected 3 with correct 1 paints option C red with
        // the wrong drawable, and the second switch then checks C.
        if (selectedAnswer != correctAnswer) {
            switch (selectedAnswer - 1) {
                case 0:
                    radioAnswerA.setButtonDrawable(R.drawable.ic_wrong);
                    radioAnswerA.setTextColor(Color.RED);
                    break;
                case 1:
                    radioAnswerB.setButtonDrawable(R.drawable.ic_wrong);
                    radioAnswerB.setTextColor(Color.RED);
                    break;
                case 2:
                    radioAnswerC.setButtonDrawable(R.drawable.ic_wrong);
                    radioAnswerC.setTextColor(Color.RED);
                    break;
                case 3:
                    // radioAnswerD may be null, so every access to it in this method is guarded,
                    // while A to C are assumed present.
                    if (radioAnswerD != null) {
                        radioAnswerD.setButtonDrawable(R.drawable.ic_wrong);
                        radioAnswerD.setTextColor(Color.RED);
                    }
                    break;
            }
        }
        // Switches on the raw 1-to-4 value. Zero unchecks all buttons, and values outside 0 to 4
        // change nothing here.
        switch (selectedAnswer) {
            case 0:
                radioAnswerA.setChecked(false);
                radioAnswerB.setChecked(false);
                radioAnswerC.setChecked(false);
                if (radioAnswerD != null) {
                    radioAnswerD.setChecked(false);
                }
                break;
            case 1:
                radioAnswerA.setChecked(true);
                break;
            case 2:
                radioAnswerB.setChecked(true);
                break;
            case 3:
                radioAnswerC.setChecked(true);
                break;
            case 4:
                if (radioAnswerD != null) {
                    radioAnswerD.setChecked(true);
                }
                break;
        }
    }

    /**
     * Colors the correct answer button blue and gives it the check drawable.
     */
    public static void highlightCorrectOption(final int correctAnswer,
                                              final RadioButton radioAnswerA, final RadioButton radioAnswerB,
                                              final RadioButton radioAnswerC, final RadioButton radioAnswerD) {
        // Only adds styling to the correct button. It never resets colours or drawables on the
        // others, so earlier red marks from updateOptionButtons stay visible.
        switch (correctAnswer) {
            case 1:
                radioAnswerA.setTextColor(Color.BLUE);
                radioAnswerA.setButtonDrawable(R.drawable.ic_correct);
                break;
            case 2:
                radioAnswerB.setTextColor(Color.BLUE);
                radioAnswerB.setButtonDrawable(R.drawable.ic_correct);
                break;
            case 3:
                radioAnswerC.setTextColor(Color.BLUE);
                radioAnswerC.setButtonDrawable(R.drawable.ic_correct);
                break;
            case 4:
                if (radioAnswerD != null) {
                    radioAnswerD.setTextColor(Color.BLUE);
                    radioAnswerD.setButtonDrawable(R.drawable.ic_correct);
                }
                break;
        }
    }

    /**
     * Opens the current application listing inside the Google Play Store.
     */
    public static void openPlayStore(final Context context) {
        // The listing URL is built from the calling context's package name, so the same code opens
        // whichever package the context belongs to.
        context.startActivity(
                new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id="
                                + context.getPackageName())));
    }

    /**
     * Sets the action bar icon to represent the current sound preference.
     */
    public static void updateSoundIcon(final Menu menu) {
        // A null menu is ignored. Otherwise the menu must contain the btSound item, because
        // findItem's result is used without a check.
        if (menu != null) {
            if (soundEnabled) {
                menu.findItem(R.id.btSound).setIcon(R.drawable.ic_sound_enabled);
            } else {
                menu.findItem(R.id.btSound).setIcon(R.drawable.ic_sound_disabled);
            }
        }
    }

    /**
     * Displays the check mark next to the correct option.
     */
    public static void showCorrectMark(final String correctAnswer,
                                       final ImageView checkMarkAnswer1, final ImageView checkMarkAnswer2,
                                       final ImageView checkMarkAnswer3,
                                       final ImageView checkMarkAnswer4) {
        // Compares string literals against the answer, so "1" matches but " 1" or "01" do not. A
        // null correctAnswer throws NullPointerException.
        if (correctAnswer.equals("1")) {
            checkMarkAnswer1.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer1.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("2")) {
            checkMarkAnswer2.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer2.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("3")) {
            checkMarkAnswer3.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer3.setVisibility(View.VISIBLE);
        } else if (correctAnswer.equals("4") && checkMarkAnswer4 != null) {
            checkMarkAnswer4.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer4.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows correct/incorrect icons depending on the user's selection.
     */
    public static void showAnswerMarks(final String correctAnswer, final String userAnswerStr,
                                       final ImageView checkMarkAnswer1, final ImageView checkMarkAnswer2,
                                       final ImageView checkMarkAnswer3,
                                       final ImageView checkMarkAnswer4) {
        // Each branch first marks the correct option, then marks the user's different choice with
        // the wrong icon. Its final else covers every value other than 1 to 4 and the correct one.
        if (correctAnswer.equals("1")) {
            checkMarkAnswer1.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer1.setVisibility(View.VISIBLE);
            if (userAnswerStr.equals("2")) {
                checkMarkAnswer2.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer2.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("3")) {
                checkMarkAnswer3.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer3.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("4")) {
                if (checkMarkAnswer4 != null) {
                    checkMarkAnswer4.setImageResource(R.drawable.ic_wrong);
                    checkMarkAnswer4.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswerStr.equals("1")) {
                checkMarkAnswer1.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer1.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("2")) {
            checkMarkAnswer2.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer2.setVisibility(View.VISIBLE);
            if (userAnswerStr.equals("1")) {
                checkMarkAnswer1.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer1.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("3")) {
                checkMarkAnswer3.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer3.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("4")) {
                if (checkMarkAnswer4 != null) {
                    checkMarkAnswer4.setImageResource(R.drawable.ic_wrong);
                    checkMarkAnswer4.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswerStr.equals("2")) {
                checkMarkAnswer2.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer2.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("3")) {
            checkMarkAnswer3.setImageResource(R.drawable.ic_correct);
            checkMarkAnswer3.setVisibility(View.VISIBLE);
            if (userAnswerStr.equals("2")) {
                checkMarkAnswer2.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer2.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("1")) {
                checkMarkAnswer1.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer1.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("4")) {
                if (checkMarkAnswer4 != null) {
                    checkMarkAnswer4.setImageResource(R.drawable.ic_wrong);
                    checkMarkAnswer4.setVisibility(View.VISIBLE);
                }
            } else if (!userAnswerStr.equals("3")) {
                checkMarkAnswer3.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer3.setVisibility(View.VISIBLE);
            }
        } else if (correctAnswer.equals("4")) {
            // With a null fourth view, a correct answer of "4" gets no correct mark, though a
            // wrong pick on options 1 to 3 is still shown.
            if (checkMarkAnswer4 != null) {
                checkMarkAnswer4.setImageResource(R.drawable.ic_correct);
                checkMarkAnswer4.setVisibility(View.VISIBLE);
            }
            if (userAnswerStr.equals("2")) {
                checkMarkAnswer2.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer2.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("1")) {
                checkMarkAnswer1.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer1.setVisibility(View.VISIBLE);
            } else if (userAnswerStr.equals("3")) {
                checkMarkAnswer3.setImageResource(R.drawable.ic_wrong);
                checkMarkAnswer3.setVisibility(View.VISIBLE);
            } else if (!userAnswerStr.equals("4")) {
                if (checkMarkAnswer4 != null) {
                    checkMarkAnswer4.setImageResource(R.drawable.ic_wrong);
                    checkMarkAnswer4.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Enables or disables all four option layouts.
     */
    public static void setOptionsEnabled(final boolean enabled, final LinearLayout optionA,
                                         final LinearLayout optionB, final LinearLayout optionC,
                                         final LinearLayout optionD) {
        // Every view is null-checked here, unlike the other helpers, so any subset of the four
        // layouts may be absent.
        if (optionA != null) {
            optionA.setEnabled(enabled);
        }
        if (optionB != null) {
            optionB.setEnabled(enabled);
        }
        if (optionC != null) {
            optionC.setEnabled(enabled);
        }
        if (optionD != null) {
            optionD.setEnabled(enabled);
        }
    }

    /**
     * Returns true when the two values are equal strings.
     */
    public static boolean isSameText(final String firstValue, final String secondValue) {
        // firstValue must be non-null or a NullPointerException is thrown. A null secondValue
        // simply gives false.
        return firstValue.equals(secondValue);
    }

    /**
     * Loads the score array persisted in {@link android.content.SharedPreferences}.
     */
    public static int[] loadScores(final int scoresLength, final Context context, final String scoreFor) {
        // Every slot ends as 0 before the lookup, so any key missing from preferences reads as a
        // score of 0.
        final int[] scores = new int[scoresLength];
        for (int y = 0; y < scores.length; y++) {
            scores[y] = 0;
        }
        // Scores live in the private "PrefsGrammarTest" file, one int key per exercise index.
        final SharedPreferences prefs = context.getSharedPreferences("PrefsGrammarTest", Context.MODE_PRIVATE);
        if (prefs != null) {
            for (int j = 0; j < scores.length; j++) {
                // With scoresLength 3 and scoreFor "quiz", this reads keys grammar_test_quiz_0, _1
                // and _2 into positions 0 to 2.
                scores[j] = prefs.getInt(buildPrefKey(j, scoreFor), 0);
            }
        }
        return scores;
    }

    /**
     * Provides the list of subject titles for the requested topic id.
     */
    public static String[] getArticleTitles(final Context context, final int subID) {
        // Ids outside 0 to 13 fall through the switch and return this one-element array, so
        // callers see length 1 rather than an empty array or an exception.
        String[] titles = { "" };
        switch (subID) {
            case 0:
                titles = context.getResources().getStringArray(R.array.articles);
                break;
            case 1:
                titles = context.getResources().getStringArray(R.array.idioms);
                break;
            case 2:
                titles = context.getResources().getStringArray(R.array.phrases);
                break;
            case 3:
                titles = context.getResources().getStringArray(R.array.plural);
                break;
            case 4:
                titles = context.getResources().getStringArray(R.array.infinitive);
                break;
            case 5:
                titles = context.getResources().getStringArray(R.array.conditional);
                break;
            case 6:
                titles = context.getResources().getStringArray(R.array.active_voice);
                break;
            case 7:
                titles = context.getResources().getStringArray(R.array.question_tag);
                break;
            case 8:
                titles = context.getResources().getStringArray(R.array.relative_clauses);
                break;
            case 9:
                titles = context.getResources().getStringArray(R.array.distributives);
                break;
            case 10:
                titles = context.getResources().getStringArray(R.array.grund);
                break;
            case 11:
                titles = context.getResources().getStringArray(R.array.quantifiers);
                break;
            case 12:
                titles = context.getResources().getStringArray(R.array.common_mistakes);
                break;
            case 13:
                titles = context.getResources().getStringArray(R.array.other_gram);
                break;
        }
        return titles;
    }

    /**
     * Splits an entry at its '#' separators into three fields.
     */
    public static String[] parseEntry(final String entry) {
        // Text before the first '#' becomes the first field. If there is no '#', this field stays
        // empty and start stays 0.
        String currentString = "";
        int start = 0;
        for (int i = 0; i < entry.length(); i++) {
            if (entry.charAt(i) == '#') {
                currentString = entry.substring(0, i);
                start = i;
                break;
            }
        }
        String value = "";
        int end = 0;
        boolean foundExtra = false;
        // Both the value and the search for the next '#' begin four characters past the first '#'.
        // For "a####b####c", the first '#' is at 1 and the search begins at 5.
        for (int j = start + 4; j < entry.length(); j++) {
            if (entry.charAt(j) == '#') {
                foundExtra = true;
                end = j;
                break;
            }
        }
        // In that example the second '#' is found at 6, so the value is substring(5, 6), which is
        // "b". With no second '#', the value runs to the end of the string.
        if (foundExtra) {
            value = entry.substring(start + 4, end);
        } else {
            value = entry.substring(start + 4, entry.length());
        }
        String extraValue = "";
        if (foundExtra) {
            // The extra field starts four characters past the second '#', which gives "c" in the
            // example. A string too short for that throws inside the try, is logged, and leaves
            // the extra field empty.
            try {
                extraValue = entry.substring(end + 4, entry.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new String[] { currentString, value, extraValue };
    }

    /**
     * Converts an int array into a boolean array placing {@code true} where the
     * score is greater than 0.
     */
    public static boolean[] toPositiveFlags(final int[] source) {
        // Output has the same length as the input, and position i is true only when source[i] is
        // above zero, so both 0 and negative scores give false.
        final boolean[] result = new boolean[source.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = false;
        }
        for (int i = 0; i < source.length; i++) {
            if (source[i] > 0) {
                result[i] = true;
            }
        }
        return result;
    }

    /**
     * Converts an answer string "1" to "4" into its number, or 0 for anything else.
     */
    public static int parseAnswerIndex(final String currentAnswer) {
        // Only exact strings "1" to "4" convert. Anything else gives 0, the value
        // updateOptionButtons treats as no selection, and a null argument throws.
        int userAnswer = 0;
        if (currentAnswer.equals("1")) {
            userAnswer = 1;
        } else if (currentAnswer.equals("2")) {
            userAnswer = 2;
        } else if (currentAnswer.equals("3")) {
            userAnswer = 3;
        } else if (currentAnswer.equals("4")) {
            userAnswer = 4;
        }
        return userAnswer;
    }

    /**
     * Formats the current system date in the yyyy/MM/dd layout.
     */
    public static String currentDate() {
        // The pattern ends with a space, so the returned text always carries a trailing blank, for
        // example "2024/03/07 " with that shape.
        final SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd ");
        final Calendar calendar = Calendar.getInstance();
        return formatter.format(calendar.getTime());
    }

    /**
     * Opens an email chooser pre-populated with the feedback address.
     */
    public static void sendFeedbackEmail(final Context context) {
        // An ACTION_SEND intent with a text/html type, a single recipient, the app name as subject
        // and an empty body.
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "feedback@mail.example"
        });
        final String subject = context.getResources().getString(
                R.string.app_name);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        // Wrapping the intent in a chooser lets the user pick the mail app. The empty string is
        // used as the chooser's title.
        context.startActivity(Intent.createChooser(emailIntent, ""));
    }

    /**
     * Returns the detail texts for the requested topic id.
     */
    public static String[] getArticleDetails(final Context context, final int subID) {
        // Uses the same id mapping as getArticleTitles, and unknown ids likewise return a
        // one-element array.
        String[] contents = { "" };
        switch (subID) {
            case 0:
                contents = context.getResources().getStringArray(R.array.articles_detail);
                break;
            case 1:
                contents = context.getResources().getStringArray(R.array.idioms_detail);
                break;
            case 2:
                contents = context.getResources().getStringArray(R.array.phrases_detail);
                break;
            case 3:
                contents = context.getResources().getStringArray(R.array.plural_detail);
                break;
            case 4:
                contents = context.getResources().getStringArray(R.array.infinitive_detail);
                break;
            case 5:
                contents = context.getResources().getStringArray(R.array.conditional_detail);
                break;
            case 6:
                contents = context.getResources().getStringArray(R.array.active_voice_detail);
                break;
            case 7:
                contents = context.getResources().getStringArray(R.array.question_tag_detail);
                break;
            case 8:
                contents = context.getResources().getStringArray(R.array.relative_clauses_detail);
                break;
            case 9:
                contents = context.getResources().getStringArray(R.array.distributives_detail);
                break;
            case 10:
                contents = context.getResources().getStringArray(R.array.grund_detail);
                break;
            case 11:
                contents = context.getResources().getStringArray(R.array.quantifiers_detail);
                break;
            case 12:
                contents = context.getResources().getStringArray(R.array.common_mistakes_detail);
                break;
            case 13:
                contents = context.getResources().getStringArray(R.array.other_gram_detail);
                break;
        }
        return contents;
    }

    /**
     * Loads the speaking practice topics from the resources.
     */
    public static ArrayList<Progress> loadSpeakingTopics(final Context context) {
        // Titles and details are parallel arrays read by the same index, so the detail array must
        // be at least as long as the title array, or ArrayIndexOutOfBoundsException is thrown.
        final ArrayList<Progress> data = new ArrayList<>();
        final String[] titles = context.getResources().getStringArray(R.array.speaking_title);
        final String[] detail = context.getResources().getStringArray(R.array.spoken_detail);
        for (int i = 0; i < titles.length; i++) {
            final Progress item = new Progress();
            // Each item's index is its position in the title array.
            item.setIndex(i);
            item.setLabel(titles[i]);
            item.setUrl(detail[i]);
            data.add(item);
        }
        return data;
    }

    /**
     * Locates the indices of the first three "*" characters in a string.
     */
    public static int[] findStarPositions(final String dataString) {
        // Positions not found stay 0. For example, "a*b" gives {1, 0, 0}, so a real star at index
        // 0 cannot be told apart from a missing one.
        final int[] positions = new int[3];
        int index = 0;
        for (int i = 0; i < dataString.length(); i++) {
            if (dataString.charAt(i) == '*') {
                index++;
                if (index == 1) {
                    positions[0] = i;
                }
                if (index == 2) {
                    positions[1] = i;
                }
                // Scanning stops at the third star, so any later stars are ignored.
                if (index == 3) {
                    positions[2] = i;
                    break;
                }
            }
        }
        return positions;
    }

    /**
     * Returns the tense subtitles for the requested topic id.
     */
    public static String[] getTenseTitles(final Context context, final int id) {
        // Ids 0 to 2 select the past, present and future arrays. Any other id returns a
        // one-element array.
        String[] contents = { "" };
        switch (id) {
            case 0:
                contents = context.getResources().getStringArray(R.array.past_tense);
                break;
            case 1:
                contents = context.getResources().getStringArray(R.array.present_tense);
                break;
            case 2:
                contents = context.getResources().getStringArray(R.array.future_tense);
                break;
        }
        return contents;
    }

    /**
     * Returns the tense details for the requested topic id.
     */
    public static String[] getTenseDetails(final Context context, final int id) {
        // Uses the same id mapping as getTenseTitles, with the same one-element fallback for
        // unknown ids.
        String[] contents = { "" };
        switch (id) {
            case 0:
                contents = context.getResources().getStringArray(R.array.past_tense_detail);
                break;
            case 1:
                contents = context.getResources().getStringArray(R.array.present_tense_detail);
                break;
            case 2:
                contents = context.getResources().getStringArray(R.array.future_tense_detail);
                break;
        }
        return contents;
    }
}
