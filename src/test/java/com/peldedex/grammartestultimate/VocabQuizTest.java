/*
 * Covers the vocabulary quiz. A full run is started from the drawer, answering D every time while
 * tracking the expected score, and is then checked through the result dialog, the review screen
 * and the history list on the main screen. Other tests check how each database row splits into
 * four options and a numbered answer, that vocabulary and grammar histories stay apart, and,
 * through a shared helper, what happens when the quiz screen is left mid-question.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.activities.VocabQuizResultActivity;
import com.peldedex.grammartestultimate.activities.VocabularyQuiz;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.data.QuizHistoryStore;
import com.peldedex.grammartestultimate.data.VocabHistoryStore;
import com.peldedex.grammartestultimate.model.ResultDetails;
import com.peldedex.grammartestultimate.model.UserAnswers;
import com.peldedex.grammartestultimate.util.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VocabQuizTest extends AppTestSupport {
    @Test
    public void testQuizFromTheDrawerIsScoredSavedToItsOwnHistoryAndReviewedFromIt() throws Exception {
        MainActivity main = startMain();
        openDrawerItem(main, R.id.nav_vocab_quiz);
        assertEquals(main.getString(R.string.vocabulary_quiz), main.getTitle());
        main.findViewById(R.id.btStart).performClick();
        VocabularyQuiz quiz = startNext(main, VocabularyQuiz.class);

        DataManager data = openData();
        int expected = 0;
        for (int i = 0; i < AppConfig.vocabQuestionCount; i++) {
            ResultDetails shown = null;
            // The shown question is matched to its database item by scanning ids 1 up to
            // vocabQuizIdLimit minus 1; if none matches, shown stays null and the next line
            // throws, and if several match, the last one is used.
            for (int id = 1; id < AppConfig.vocabQuizIdLimit; id++)
                if (data.getVocabQuizItem(id).getQuestion().equals(text(quiz, R.id.tvcauhoi)))
                    shown = data.getVocabQuizItem(id);
            assertEquals(shown.getOption4(), text(quiz, R.id.tvD));
            quiz.findViewById(R.id.btOptionD).performClick();
            idle();
            assertEquals(View.VISIBLE, quiz.findViewById(R.id.imgAnsD).getVisibility());
            // Option D is option 4, so the score rises only for items whose answer is the string
            // "4"; for answers 4, 2, 4 the expected score reads 1, 1, 2.
            expected += shown.getAnswer().equals("4") ? 1 : 0;
            assertEquals(String.valueOf(expected), text(quiz, R.id.txtDiem));
            quiz.findViewById(R.id.btNext).performClick();
            idle();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You got " + expected + " out of " + AppConfig.vocabQuestionCount,
                ((TextView) result.findViewById(R.id.tvDescription)).getText().toString());
        result.findViewById(R.id.bt_review).performClick();
        VocabQuizResultActivity review = startNext(quiz, VocabQuizResultActivity.class);
        assertEquals(AppConfig.vocabQuestionCount, ((LinearLayout) review.findViewById(R.id.layout_parent_result)).getChildCount());

        returnToMain();
        // After returning to the main screen the grammar quiz history is still null, so the
        // vocabulary result went only to its own store.
        assertNull(new QuizHistoryStore().getHistory(main));
        ListView history = main.findViewById(R.id.listHistory);
        assertEquals(1, history.getAdapter().getCount());
        // The single history row opens the same review screen, again with one child per question.
        history.performItemClick(history.getChildAt(0), 0, 0);
        VocabQuizResultActivity fromHistory = startNext(main, VocabQuizResultActivity.class);
        assertEquals(AppConfig.vocabQuestionCount, ((LinearLayout) fromHistory.findViewById(R.id.layout_parent_result)).getChildCount());
    }

    @Test
    public void testEveryRowSplitsIntoFourOptionsAndItsLetterBecomesTheOptionNumber() {
        Context context = RuntimeEnvironment.getApplication();
        DataManager data = openData();
        // The same database file is read directly so the raw columns can be compared with what
        // DataManager builds from them.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("db_engtest.sqlite").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        for (int id = 1; id < AppConfig.vocabQuizIdLimit; id++) {
            ResultDetails item = data.getVocabQuizItem(id);
            Cursor row = db.rawQuery("SELECT options, answer FROM vocab_test WHERE _id = ?", new String[]{String.valueOf(id)});
            row.moveToFirst();
            assertEquals(row.getString(0), item.getOption1() + "*" + item.getOption2() + "*"
                    + item.getOption3() + "*" + item.getOption4());
            // Only the answer's first letter counts: 'C' - 'A' + 1 = 3, so a row whose answer
            // starts with C must give the answer "3".
            assertEquals(String.valueOf(row.getString(1).charAt(0) - 'A' + 1), item.getAnswer());
            row.close();
        }
        db.close();
    }

    @Test
    public void testVocabularyAndGrammarHistoriesStayApart() {
        Context context = RuntimeEnvironment.getApplication();
        new VocabHistoryStore().addToHistory(context, new UserAnswers());
        assertNull(new QuizHistoryStore().getHistory(context));
        new QuizHistoryStore().addToHistory(context, new UserAnswers());
        new QuizHistoryStore().addToHistory(context, new UserAnswers());
        // Two grammar entries leave the vocabulary history unchanged, still holding its one entry.
        assertEquals(1, new VocabHistoryStore().getHistory(context).size());
    }

    @Test
    public void testEachAnswerSoundIsReleasedAndTheTimerStopsWithTheScreen() {
        // The checks live in the shared helper; this passes the vocabulary activity and its option
        // D button.
        answerTwiceAndLeaveMidQuestion(VocabularyQuiz.class, R.id.btOptionD);
    }
}
