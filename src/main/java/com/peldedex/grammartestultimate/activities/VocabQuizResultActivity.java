/*
 * Shows the review of a finished vocabulary quiz. It works like the grammar quiz review but has
 * four options per row and no explanation text. Question ids and chosen answers come from the
 * Intent extras or, when from_history is true, from the vocabHistory entry at item_history. Each
 * question is fetched through DataManager before its row is built. Going back may show an
 * interstitial ad, and onDestroy closes the database.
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
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.model.ResultDetails;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

public class VocabQuizResultActivity extends BaseActivity {

    private LinearLayout resultContainer;
    private DataManager databaseHelper;
    /**
     * Holds the last ResultDetails fetched in the loading loop; onDestroy sets it to null.
     */
    private ResultDetails currentItem;
    private ArrayList<ResultDetails> resultItems;
    private ArrayList<Integer> questionIds;
    private int[] selectedAnswers;
    /**
     * Index of the vocabHistory entry, defaulting to 0; onBackPressed also uses it to decide
     * whether to show an ad.
     */
    private int historyItem;
    /**
     * Holds AppConfig.vocabQuestionCount as the number of rows; the id list and answer array must hold at
     * least this many entries.
     */
    private int questionCount = AppConfig.vocabQuestionCount;
    private boolean fromHistory = false;

    private void populateQuestions() {
        resultContainer = (LinearLayout) findViewById(R.id.layout_parent_result);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromHistory = bundle.getBoolean("from_history", false);
            historyItem = bundle.getInt("item_history", 0);
            // Without extras, both arrays stay null, so the loops below need a Bundle to work.
            if (!fromHistory) {
                this.questionIds = bundle.getIntegerArrayList("listquestion");
                this.selectedAnswers = bundle.getIntArray("selectedarray");
            } else {
                // Needs GrammarUtils.vocabHistory already loaded; MainActivity clears it in
                // onDestroy.
                this.questionIds = GrammarUtils.vocabHistory.get(historyItem).getQuestionIds();
                this.selectedAnswers = GrammarUtils.vocabHistory.get(historyItem).getSelectedAnswers();
            }
        }

        //load database
        databaseHelper = new DataManager(this);
        databaseHelper.createDatabase();
        databaseHelper.openDatabase();

        // All items are fetched before any rows are built, because applyAnswerStyles reads
        // resultItems by row position.
        resultItems = new ArrayList<>();
        for (int i = 0; i < questionCount; i++) {
            currentItem = databaseHelper.getVocabQuizItem(questionIds.get(i));
            resultItems.add(currentItem);
        }

        String question, option1, option2, option3, option4;
        for (int i = 0; i < questionCount; i++) {
            question = resultItems.get(i).getQuestion();
            option1 = resultItems.get(i).getOption1();
            option2 = resultItems.get(i).getOption2();
            option3 = resultItems.get(i).getOption3();
            option4 = resultItems.get(i).getOption4();
            // Rows are numbered from one: i = 0 gives the label "1. " followed by the question
            // text.
            addResultItem(i, (i + 1) + ". " + question, option1, option2, option3, option4);
        }


    }

    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    /**
     * Uses the same GrammarUtils helpers as the grammar result screens, with all four buttons
     * passed because every vocabulary row has four options.
     */
    public void applyAnswerStyles(int position, RadioButton rBtn1, RadioButton rBtn2, RadioButton rBtn3, RadioButton rBtn4) {

        int correctAnswer = GrammarUtils.parseAnswerIndex(resultItems.get(position).getAnswer());
        int selectedAnswer = selectedAnswers[position];

        GrammarUtils.highlightCorrectOption(correctAnswer, rBtn1, rBtn2, rBtn3, rBtn4);
        GrammarUtils.updateOptionButtons(selectedAnswer, correctAnswer, rBtn1, rBtn2, rBtn3, rBtn4);
    }


    /**
     * Unlike the grammar rows, this row layout has no solution text, so only the question and the
     * options are set.
     */
    public void addResultItem(int position, String tvQuestion, String tvOption1, String tvOption2, String tvOption3, String tvOption4) {
        View rowView;
        LayoutInflater inflater = LayoutInflater.from(this);
        rowView = inflater.inflate(R.layout.vocab_test_item_result, resultContainer, false);

        TextView question = (TextView) rowView.findViewById(R.id.tvQuestion);
        RadioButton option1 = (RadioButton) rowView.findViewById(R.id.radio0);
        RadioButton option2 = (RadioButton) rowView.findViewById(R.id.radio1);
        RadioButton option3 = (RadioButton) rowView.findViewById(R.id.radio2);
        RadioButton option4 = (RadioButton) rowView.findViewById(R.id.radio3);

        question.setText(tvQuestion);

        option1.setText(tvOption1);
        option2.setText(tvOption2);
        option3.setText(tvOption3);
        option4.setText(tvOption4);
        applyAnswerStyles(position, option1, option2, option3, option4);
        // add view to the linearlayout
        resultContainer.addView(rowView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.result_quiz_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /*
         * Toolbar config
         * */
        setupToolbar();
        populateQuestions();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // A fresh result always shows an ad on the way back. A result opened from history shows
        // one only for nonzero multiples of three: item 0 shows none, item 3 shows one, and item 4
        // shows none.
        if (!fromHistory)
            AdManager.getInstance(this).showAd();
        else if (historyItem % 3 == 0 && historyItem != 0)
            AdManager.getInstance(this).showAd();
    }

    /**
     * Closes the database opened in populateQuestions; the null check covers the case where the
     * helper was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (currentItem != null)
            currentItem = null;
        if (databaseHelper != null)
            databaseHelper.close();
    }

}
