/*
 * Robolectric tests for the grammar quiz. They cover a full run from the drawer that is scored,
 * saved to history and reviewed both from the result dialog and from the history list. They also
 * cover a run where every question times out, the size cap and order of the history store, and the
 * rule that question ids are distinct. Finally they check the review layout for two-option
 * questions and the release of answer sounds. Expected scores are worked out by matching the
 * question text on screen against the data manager's items, so the tests do not depend on which
 * random ids were drawn.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldedex.grammartestultimate.activities.GrammarQuiz;
import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.activities.QuizResultActivity;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.data.QuizHistoryStore;
import com.peldedex.grammartestultimate.model.QuizSummary;
import com.peldedex.grammartestultimate.model.UserAnswers;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class GrammarQuizTest extends AppTestSupport {
    @Test
    public void testQuizFromTheDrawerIsScoredSavedToHistoryAndReviewedFromIt() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_grammar_quiz);
        assertEquals(main.getString(R.string.grammar_quiz), main.getTitle());
        // With no saved run, the history header stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.llHistoryTitle).getVisibility());
        main.findViewById(R.id.btStart).performClick();
        GrammarQuiz quiz = startNext(main, GrammarQuiz.class);

        DataManager data = openData();
        int expected = 0;
        // There is one pass per question. The counter txtCau shows the 1-based question number.
        for (int i = 0; i < AppConfig.grammarQuestionCount; i++) {
            assertEquals(String.valueOf(i + 1), text(quiz, R.id.txtCau));
            QuizSummary shown = null;
            // Scans every id from 1 to grammarQuizIdLimit - 1 for the item whose question matches
            // the screen. If two items shared the same text, the last match would win.
            for (int id = 1; id < AppConfig.grammarQuizIdLimit; id++)
                if (data.getGrammarQuizItem(id).getQuestion().equals(text(quiz, R.id.tvcauhoi)))
                    shown = data.getGrammarQuizItem(id);
            // The third option button is hidden exactly when the item's option C is empty.
            assertEquals(shown.getOptionC().isEmpty() ? View.GONE : View.VISIBLE,
                    quiz.findViewById(R.id.btOptionC).getVisibility());
            // Option A is always chosen. After the tap, its mark image and the item's explanation
            // must be shown.
            quiz.findViewById(R.id.btOptionA).performClick();
            idle();
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.imgAnsA).getVisibility());
            assertEquals(shown.getExplanation(), text(quiz, R.id.tvExplain));
            // Option A counts as right only when the stored answer is "1". For example, answers
            // "1", "2", "1" over three questions give expected = 2.
            expected += shown.getAnswer().equals("1") ? 1 : 0;
            quiz.findViewById(R.id.btNext).performClick();
            idle();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        // The literal 20 here, and in "Mistake", ties this test to a quiz of 20 questions. The
        // mistake count is 20 minus the right answers.
        assertEquals("You got " + expected + " out of 20",
                ((TextView) result.findViewById(R.id.tvDescription)).getText().toString());
        assertEquals("Mistake:  " + (20 - expected), ((TextView) result.findViewById(R.id.tvBest)).getText().toString());
        result.findViewById(R.id.bt_review).performClick();
        QuizResultActivity review = startNext(quiz, QuizResultActivity.class);
        assertEquals(20, ((LinearLayout) review.findViewById(R.id.layout_parent_result)).getChildCount());

        // Back on the main screen, the history list now holds the run just saved.
        returnToMain();
        ListView history = main.findViewById(R.id.listHistory);
        assertEquals(View.VISIBLE, main.findViewById(R.id.llHistoryTitle).getVisibility());
        assertEquals(1, history.getAdapter().getCount());
        View row = history.getChildAt(0);
        // The history row shows the run's date and its score as plain text.
        assertEquals(GrammarUtils.currentDate(), ((TextView) row.findViewById(R.id.tvDate)).getText().toString());
        assertEquals(String.valueOf(expected), ((TextView) row.findViewById(R.id.tvPoint)).getText().toString());
        // Tapping the history row opens the same 20-row review, built from the saved entry.
        history.performItemClick(row, 0, 0);
        QuizResultActivity fromHistory = startNext(main, QuizResultActivity.class);
        assertEquals(20, ((LinearLayout) fromHistory.findViewById(R.id.layout_parent_result)).getChildCount());
    }

    @Test
    public void testUnansweredQuestionsTimeOutOneByOneAndReviewMarksOnlyTheRightOption() {
        GrammarQuiz quiz = Robolectric.buildActivity(GrammarQuiz.class).setup().get();
        // Waiting one question's time without answering moves the quiz on to question 2.
        idleFor(AppConfig.questionTimeMillis);
        assertEquals("2", text(quiz, R.id.txtCau));
        // The loop starts at 1 because one timeout has already passed. The remaining timeouts end
        // the quiz and open the result dialog.
        for (int i = 1; i < AppConfig.grammarQuestionCount; i++)
            idleFor(AppConfig.questionTimeMillis);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You got 0 out of 20", ((TextView) result.findViewById(R.id.tvDescription)).getText().toString());
        // Each unanswered question is saved as 5, which is outside the option numbers 1 to 3 that
        // answers use.
        UserAnswers saved = new QuizHistoryStore().getHistory(quiz).get(0);
        for (int answer : saved.getSelectedAnswers())
            assertEquals(5, answer);

        result.findViewById(R.id.bt_review).performClick();
        QuizResultActivity review = startNext(quiz, QuizResultActivity.class);
        View row = ((LinearLayout) review.findViewById(R.id.layout_parent_result)).getChildAt(0);
        // parseAnswerIndex gives a 1-based option number, hence the right - 1 below when indexing
        // the radio buttons.
        int right = GrammarUtils.parseAnswerIndex(openData().getGrammarQuizItem(saved.getQuestionIds().get(0)).getAnswer());
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2};
        for (int i = 0; i < radios.length; i++) {
            RadioButton option = row.findViewById(radios[i]);
            // Nothing was chosen, so no radio button is checked. Only the right option is coloured
            // blue.
            assertFalse(option.isChecked());
            if (i == right - 1)
                assertEquals(Color.BLUE, option.getCurrentTextColor());
        }
    }

    @Test
    public void testHistoryKeepsTheNewestEntriesInOrder() {
        Context context = RuntimeEnvironment.getApplication();
        QuizHistoryStore store = new QuizHistoryStore();
        // Adds historySize + 1 entries, tagged "0" to historySize in order.
        for (int i = 0; i <= AppConfig.historySize; i++) {
            UserAnswers entry = new UserAnswers();
            entry.setTag(String.valueOf(i));
            store.addToHistory(context, entry);
        }
        ArrayList<UserAnswers> history = store.getHistory(context);
        // The store keeps only historySize entries. It drops the oldest, tagged "0", and keeps the
        // rest oldest first. For example, with a size of 10, tags "1" to "10" remain in order.
        assertEquals(AppConfig.historySize, history.size());
        assertEquals("1", history.get(0).getTag());
        assertEquals(String.valueOf(AppConfig.historySize), history.get(AppConfig.historySize - 1).getTag());
    }

    @Test
    public void testIdsAreDistinctRowsAndTwoOptionQuestionsHideTheThirdInReview() {
        ArrayList<Integer> ids = GrammarUtils.pickDistinctRandom(AppConfig.grammarQuizIdLimit, AppConfig.grammarQuestionCount);
        // Putting the ids in a set removes duplicates, so a matching size proves no id repeats.
        assertEquals(AppConfig.grammarQuestionCount, new HashSet<>(ids).size());
        DataManager data = openData();
        ArrayList<Integer> twoOption = new ArrayList<>();
        for (int id = 1; id < AppConfig.grammarQuizIdLimit; id++) {
            QuizSummary item = data.getGrammarQuizItem(id);
            // Every item's answer is one of "1", "2" or "3".
            assertTrue(item.getAnswer().matches("[123]"));
            if (item.getOptionC().isEmpty())
                twoOption.add(id);
        }
        assertFalse(twoOption.isEmpty());
        // The listed ids start with every two-option id, then add three-option ids until there are
        // 20. This makes row twoOption.size() the first three-option row.
        ArrayList<Integer> listed = new ArrayList<>(twoOption);
        for (int id = 1; listed.size() < 20; id++)
            if (!twoOption.contains(id))
                listed.add(id);
        // listquestion gives the question ids and selectedarray gives one choice per row, sized to
        // the 20 rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizResultActivity.class)
                .putIntegerArrayListExtra("listquestion", listed).putExtra("selectedarray", new int[20]);
        QuizResultActivity review = Robolectric.buildActivity(QuizResultActivity.class, intent).setup().get();
        LinearLayout rows = review.findViewById(R.id.layout_parent_result);
        // Row 0 is a two-option question, so its third radio button is hidden. The first row after
        // the two-option block shows it.
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.radio2).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(twoOption.size()).findViewById(R.id.radio2).getVisibility());
    }

    @Test
    public void testEachAnswerSoundIsReleasedAndTheTimerStopsWithTheScreen() {
        // Runs the shared sound-and-timer check, using option A as the answer button.
        answerTwiceAndLeaveMidQuestion(GrammarQuiz.class, R.id.btOptionA);
    }
}
