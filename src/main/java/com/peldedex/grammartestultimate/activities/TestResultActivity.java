/*
 * Shows the review of one practice set of the grammar test. GrammarUtils.questions holds the sets
 * one after another; the id_practice extra picks a set, computeOffset turns it into the start
 * index, and each of the questionCount rows shows that question's four options, its solution and
 * the chosen answer from selectedarray. Any exception while building the rows finishes the
 * activity, and the shared question list is dropped once the activity is finishing.
 */
package com.peldedex.grammartestultimate.activities;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

public class TestResultActivity extends BaseActivity {

    private LinearLayout resultContainer;
    private int[] selectedAnswers;
    /**
     * practiceId picks the set, defaulting to 0; offset is its first absolute index in
     * GrammarUtils.questions.
     */
    private int practiceId = 0, offset = 0;
    /**
     * Holds AppConfig.grammarQuestionCount as the number of questions in a set; it also sets the width of
     * each set's block.
     */
    private int questionCount = AppConfig.grammarQuestionCount;

    private void populateResults() {
        resultContainer = (LinearLayout) findViewById(R.id.layout_parent_result);
        // This zero-filled array is replaced when extras are present. If the selectedarray key is
        // missing, getIntArray yields null and the first row throws inside the try below.
        selectedAnswers = new int[questionCount];
        /*show questionList result*/
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            practiceId = bundle.getInt("id_practice", 0);
            selectedAnswers = bundle.getIntArray("selectedarray");

        }
        offset = computeOffset();
        String question, answerText, option1, option2, option3, option4;
        // Any failure, such as a null question list or a list shorter than offset plus
        // questionCount, is caught here. The activity then finishes, with whatever rows were
        // already added.
        try {
            for (int i = 0; i < questionCount; i++) {
                question = GrammarUtils.questions.get(offset + i).getQuestion();
                answerText = GrammarUtils.questions.get(offset + i).getSolution();
                option1 = GrammarUtils.questions.get(offset + i).getOptionA();
                option2 = GrammarUtils.questions.get(offset + i).getOptionB();
                option3 = GrammarUtils.questions.get(offset + i).getOptionC();
                option4 = GrammarUtils.questions.get(offset + i).getOptionD();
                addResultItem(i, offset + i, (i + 1) + ". " + question, answerText, option1, option2, option3, option4);
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * position is the row within the set and indexes selectedAnswers; index is the absolute entry
     * in GrammarUtils.questions that holds the correct answer.
     */
    public void applyAnswerStyles(int position, int index, RadioButton rBtn1, RadioButton rBtn2, RadioButton rBtn3, RadioButton rBtn4) {

        //set correct answerList
        int correctAnswer = GrammarUtils.parseAnswerIndex(GrammarUtils.questions.get(index).getAnswer());
        int selectedAnswer = selectedAnswers[position];
        GrammarUtils.highlightCorrectOption(correctAnswer, rBtn1, rBtn2, rBtn3, rBtn4);
        GrammarUtils.updateOptionButtons(selectedAnswer, correctAnswer, rBtn1, rBtn2, rBtn3, rBtn4);
    }


    public void addResultItem(int position, int index, String tvQuestion, String tvAnswerText, String tvOption1, String tvOption2, String tvOption3, String tvOption4) {
        View rowView;
        LayoutInflater inflater = LayoutInflater.from(this);
        rowView = inflater.inflate(R.layout.item_gram_test_result, resultContainer, false);

        TextView question = (TextView) rowView.findViewById(R.id.tvQuestion);
        RadioButton option1 = (RadioButton) rowView.findViewById(R.id.radio0);
        RadioButton option2 = (RadioButton) rowView.findViewById(R.id.radio1);
        RadioButton option3 = (RadioButton) rowView.findViewById(R.id.radio2);
        RadioButton option4 = (RadioButton) rowView.findViewById(R.id.radio3);
        TextView answerText = (TextView) rowView.findViewById(R.id.tvSolution);
        question.setText(tvQuestion);
        answerText.setText(tvAnswerText);
        option1.setText(tvOption1);
        option2.setText(tvOption2);
        option3.setText(tvOption3);
        option4.setText(tvOption4);
        applyAnswerStyles(position, index, option1, option2, option3, option4);
        // add view to the linearlayout
        resultContainer.addView(rowView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.result_test_activity;
    }

    /**
     * Sets sit back to back in the shared list, so the start index is the set size times the set
     * id. If questionCount were 10, practiceId 2 would give offset 20 and rows would read entries
     * 20 to 29.
     */
    public int computeOffset() {
        return questionCount * practiceId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Toolbar config
         * */
        setupToolbar();
        populateResults();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared question list once the screen is left, not when it is only recreated
        // (as on rotation); it must be loaded again before another result screen uses it.
        if (GrammarUtils.questions != null && isFinishing())
            GrammarUtils.questions = null;
    }

}
