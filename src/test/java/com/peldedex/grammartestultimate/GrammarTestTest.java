/*
 * Robolectric tests for the levelled grammar test screen. They cover taking a test from the level
 * tab and saving a best score to the "PrefsGrammarTest" preferences, which then shows on the list
 * row. They also check that a best score is kept unless beaten, that running out of time ends the
 * test, and that the review colours each option. The last tests check that answer sounds are
 * released, that the timer stops when the screen is destroyed, and that back asks before leaving.
 * A level's questions sit in the shared GrammarUtils.questions list, and the test with practice id
 * n uses the slice starting at n × grammarQuestionCount. This is why answers are looked up by
 * absolute index.
 */
package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toolbar;

import com.peldedex.grammartestultimate.activities.GrammarTestActivity;
import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.activities.TestResultActivity;
import com.peldedex.grammartestultimate.model.QuizQuestion;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GrammarTestTest extends AppTestSupport {
    /**
     * The option buttons in order, so index k is option k + 1.
     */
    private static final int[] OPTIONS = {R.id.btOptionA, R.id.btOptionB, R.id.btOptionC, R.id.btOptionD};

    /**
     * Best scores are stored here under keys that join level and practice id, such as
     * "grammar_test_level1_1".
     */
    private static SharedPreferences scores() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PrefsGrammarTest", Context.MODE_PRIVATE);
    }

    /**
     * Builds the test screen with its practice id and level extras, then runs pending tasks so the
     * first question is on screen.
     */
    private static GrammarTestActivity startTest(int practiceId, String level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarTestActivity.class)
                .putExtra("id_practice", practiceId).putExtra("level_test", level);
        GrammarTestActivity activity = Robolectric.buildActivity(GrammarTestActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Picks the right option, or a wrong one, for the question at the given absolute index. */
    private static void answer(GrammarTestActivity activity, int index, boolean right) {
        // correct is the 1-based number of the right option for that question.
        int correct = GrammarUtils.parseAnswerIndex(GrammarUtils.questions.get(index).getAnswer());
        // A right answer taps OPTIONS[correct - 1]. A wrong one taps OPTIONS[correct % 4], which
        // is always a different button. For example, correct 2 taps C and correct 4 taps A.
        activity.findViewById(OPTIONS[right ? correct - 1 : correct % 4]).performClick();
        idle();
    }

    @Test
    public void testLevelTabOpensTestWhoseFullMarksBecomeTheBestScoreAndReview() throws Exception {
        MainActivity main = startMain();
        ListView level1 = page(main, 0, R.id.lvPractice);
        // The first tab lists testsPerLevel tests for level 1.
        assertEquals(AppConfig.testsPerLevel, level1.getAdapter().getCount());
        rowWithText(level1, "Grammar test 2").performClick();
        GrammarTestActivity test = startNext(main, GrammarTestActivity.class);

        assertEquals("Test 2", test.getActionBar().getTitle());
        assertEquals("Level 1", test.getActionBar().getSubtitle());
        // Level 1 questions come from the "medium" set.
        ArrayList<QuizQuestion> level1Questions = GrammarUtils.loadQuestions(test, "medium");
        // "Grammar test 2" is practice id 1, so its first question is at index
        // grammarQuestionCount, the start of the second slice.
        assertEquals(level1Questions.get(AppConfig.grammarQuestionCount).getQuestion(), text(test, R.id.tvQuestion));
        Menu menu = ((Toolbar) test.findViewById(R.id.toolbar)).getMenu();
        for (int i = 0; i < AppConfig.grammarQuestionCount; i++) {
            // The toolbar item shows progress, for example "1/20" on the first question.
            assertEquals((i + 1) + "/" + AppConfig.grammarQuestionCount, menu.findItem(R.id.currSentence).getTitle());
            answer(test, AppConfig.grammarQuestionCount + i, true);
            assertEquals(View.VISIBLE, test.findViewById(R.id.layoutSolution).getVisibility());
            // The point counter rises by one for each right answer.
            assertEquals(String.valueOf(i + 1), text(test, R.id.currentPoint));
            test.findViewById(R.id.btNext).performClick();
            idle();
        }
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("You got 20 out of 20", ((TextView) result.findViewById(R.id.tvDescription)).getText().toString());
        // tvNew is shown because 20 beats the empty stored score.
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvNew).getVisibility());
        // Practice id 1 at level 1 is saved under key "grammar_test_level1_1".
        assertEquals(20, scores().getInt("grammar_test_level1_1", 0));

        result.findViewById(R.id.bt_review).performClick();
        TestResultActivity review = startNext(test, TestResultActivity.class);
        LinearLayout rows = review.findViewById(R.id.layout_parent_result);
        assertEquals(AppConfig.grammarQuestionCount, rows.getChildCount());
        // The last review row is numbered "20. " and shows index 2 × grammarQuestionCount - 1, the
        // end of this test's slice.
        assertEquals("20. " + level1Questions.get(2 * AppConfig.grammarQuestionCount - 1).getQuestion(),
                ((TextView) rows.getChildAt(19).findViewById(R.id.tvQuestion)).getText().toString());

        returnToMain();
        View row = rowWithText(level1, "Grammar test 2");
        // The row shows the saved best score. The completion mark appears only on the test just
        // finished, not on the untouched test 1.
        assertEquals("20", ((TextView) row.findViewById(R.id.tvBestScore)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_complete).getVisibility());
        assertEquals(View.GONE, rowWithText(level1, "Grammar test 1").findViewById(R.id.iv_complete).getVisibility());
    }

    @Test
    public void testBestScoreIsSavedOnlyWhenBeatenAndTheTimeRunningOutEndsTheTest() {
        // Seeds a best score of 1 for level 2, test 0.
        scores().edit().putInt("grammar_test_level2_0", 1).commit();
        GrammarTestActivity tie = startTest(0, "level2");
        assertEquals("Level 2", tie.getActionBar().getSubtitle());
        assertEquals("1", text(tie, R.id.txtBest));
        // After one right answer, waiting out the whole test time leaves the timer at "00:00" and
        // opens the result dialog.
        answer(tie, 0, true);
        idleFor(AppConfig.testTimeMillis);
        assertEquals("00:00", text(tie, R.id.tvTimer));
        Dialog result = ShadowDialog.getLatestDialog();
        // Equalling the best score is not a new best: tvNew stays hidden and the stored 1 is
        // unchanged.
        assertEquals("- Best Score:  1", ((TextView) result.findViewById(R.id.tvBest)).getText().toString());
        assertEquals(View.GONE, result.findViewById(R.id.tvNew).getVisibility());
        assertEquals(1, scores().getInt("grammar_test_level2_0", 0));

        // The second run gets two right answers, which beats 1. The dialog marks a new best and 2
        // is stored.
        GrammarTestActivity beaten = startTest(0, "level2");
        answer(beaten, 0, true);
        beaten.findViewById(R.id.btNext).performClick();
        answer(beaten, 1, true);
        idleFor(AppConfig.testTimeMillis);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.tvNew).getVisibility());
        assertEquals(2, scores().getInt("grammar_test_level2_0", 0));
    }

    @Test
    public void testReviewMarksRightWrongAndUnansweredOptionsFromTheTestOffset() {
        Context context = RuntimeEnvironment.getApplication();
        // The assertions below compare rows against the shared list, so the "advanced" set is
        // loaded into it before the review is built.
        GrammarUtils.questions = GrammarUtils.loadQuestions(context, "advanced");
        int base = AppConfig.grammarQuestionCount;
        int[] selected = new int[AppConfig.grammarQuestionCount];
        // 5 marks a question as unanswered. Only the first two entries are replaced below.
        java.util.Arrays.fill(selected, 5);
        int right0 = GrammarUtils.parseAnswerIndex(GrammarUtils.questions.get(base).getAnswer());
        int right1 = GrammarUtils.parseAnswerIndex(GrammarUtils.questions.get(base + 1).getAnswer());
        selected[0] = right0;
        // Question 1 gets the next option round, not the right one. For example, right1 = 4 gives
        // 1 and right1 = 2 gives 3.
        selected[1] = right1 % 4 + 1;
        Intent intent = new Intent(context, TestResultActivity.class)
                .putExtra("id_practice", 1).putExtra("selectedarray", selected);
        ActivityController<TestResultActivity> controller = Robolectric.buildActivity(TestResultActivity.class, intent).setup();
        // Rotating recreates the screen, which still shows every result.
        TestResultActivity review = controller.recreate().get();
        LinearLayout rows = review.findViewById(R.id.layout_parent_result);
        assertEquals(AppConfig.grammarQuestionCount, rows.getChildCount());
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3};

        // right0 - 1 turns the 1-based answer into a radio button index.
        RadioButton chosenRight = rows.getChildAt(0).findViewById(radios[right0 - 1]);
        assertEquals("1. " + GrammarUtils.questions.get(base).getQuestion(),
                ((TextView) rows.getChildAt(0).findViewById(R.id.tvQuestion)).getText().toString());
        assertTrue(chosenRight.isChecked());
        assertEquals(Color.BLUE, chosenRight.getCurrentTextColor());

        // radios[right1 % 4] is the option chosen for row 1. It must be checked and red, while the
        // right option is blue.
        RadioButton chosenWrong = rows.getChildAt(1).findViewById(radios[right1 % 4]);
        assertTrue(chosenWrong.isChecked());
        assertEquals(Color.RED, chosenWrong.getCurrentTextColor());
        assertEquals(Color.BLUE, ((RadioButton) rows.getChildAt(1).findViewById(radios[right1 - 1])).getCurrentTextColor());

        // Row 2 kept the value 5, so none of its radio buttons is checked.
        for (int radio : radios)
            assertFalse(((RadioButton) rows.getChildAt(2).findViewById(radio)).isChecked());
    }

    @Test
    public void testEachAnswerSoundIsReleasedAndTheTimerStopsWithTheScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarTestActivity.class)
                .putExtra("id_practice", 0).putExtra("level_test", "level1");
        ActivityController<GrammarTestActivity> controller = Robolectric.buildActivity(GrammarTestActivity.class, intent).setup();
        GrammarTestActivity test = controller.get();
        answer(test, 0, true);
        // Reads the private mediaPlayer field to capture the player used for the first answer
        // sound.
        MediaPlayer first = ReflectionHelpers.getField(test, "mediaPlayer");
        idleFor(1000);
        test.findViewById(R.id.btNext).performClick();
        answer(test, 1, true);
        // Answering the next question must have released the first player, so its state is END.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(test, "mediaPlayer");

        // Destroying the screen releases the current player. Waiting a full test time afterwards
        // must open no result dialog and save no score, which shows the timer stopped with the
        // screen.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        idleFor(AppConfig.testTimeMillis);
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(scores().getAll().get("grammar_test_level1_0"));
    }

    @Test
    public void testBackAsksToLeaveAndTheSoundButtonTogglesItsIcon() {
        GrammarTestActivity test = startTest(0, "level1");
        Menu menu = ((Toolbar) test.findViewById(R.id.toolbar)).getMenu();
        // Tapping the sound item through the menu clears GrammarUtils.soundEnabled and swaps in
        // the disabled icon.
        menu.performIdentifierAction(R.id.btSound, 0);
        assertFalse(GrammarUtils.soundEnabled);
        assertEquals(R.drawable.ic_sound_disabled,
                shadowOf(menu.findItem(R.id.btSound).getIcon()).getCreatedFromResId());
        answer(test, 0, false);

        test.onBackPressed();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(test.getString(R.string.exit_test_confirmation),
                ((TextView) confirm.findViewById(R.id.tvMessage)).getText().toString());
        // The negative button dismisses the question and leaves the test running.
        confirm.findViewById(R.id.btNegative).performClick();
        assertFalse(test.isFinishing());
        test.onBackPressed();
        // On the second back press, the positive button finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        assertTrue(test.isFinishing());
        // After leaving, waiting out the test time must not save a score.
        idleFor(AppConfig.testTimeMillis);
        assertNull(scores().getAll().get("grammar_test_level1_0"));
    }
}
