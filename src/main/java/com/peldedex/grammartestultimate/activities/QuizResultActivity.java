/*
 * Shows the review of a finished grammar quiz. The question ids and chosen answers come either
 * from the Intent extras listquestion and selectedarray or, when from_history is true, from the
 * quizHistory entry at item_history. populateQuestions opens the database through DataManager,
 * loads a QuizSummary for each of the first questionCount ids, then inflates one row per item
 * whose radio buttons are styled from the correct and selected answers. The database stays open
 * until onDestroy closes it.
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
import com.peldedex.grammartestultimate.model.QuizSummary;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

public class QuizResultActivity extends BaseActivity {

    private LinearLayout resultContainer;
    private DataManager databaseHelper;
    /**
     * Holds the last QuizSummary fetched in the loading loop; onDestroy sets it to null.
     */
    private QuizSummary questionItem;
    private ArrayList<QuizSummary> resultItems;
    private ArrayList<Integer> questionIds;
    /**
     * Indexed by row position, parallel to questionIds: entry i is the answer chosen for question
     * i.
     */
    private int[] selectedAnswers;
    private int historyItem;
    /**
     * Holds AppConfig.grammarQuestionCount: the id list and answer array must hold at least this
     * many entries, or the loops fail on index.
     */
    private int questionCount = AppConfig.grammarQuestionCount;
    private boolean fromHistory = false;

    private void populateQuestions() {
        resultContainer = (LinearLayout) findViewById(R.id.layout_parent_result);
        Bundle bundle = getIntent().getExtras();
        // Without extras, questionIds and selectedAnswers stay null, so the loops below need a
        // Bundle to work.
        if (bundle != null) {
            fromHistory = bundle.getBoolean("from_history", false);
            historyItem = bundle.getInt("item_history", 0);
            if (!fromHistory) {
                this.questionIds = bundle.getIntegerArrayList("listquestion");
                this.selectedAnswers = bundle.getIntArray("selectedarray");
            } else {
                // Needs GrammarUtils.quizHistory already loaded; MainActivity fills it on a background
                // thread and clears it in onDestroy.
                this.questionIds = GrammarUtils.quizHistory.get(historyItem).getQuestionIds();
                this.selectedAnswers = GrammarUtils.quizHistory.get(historyItem).getSelectedAnswers();
            }
        }
        //load database
        databaseHelper = new DataManager(this);
        // createDatabase runs before openDatabase, in the same order MainActivity.loadData uses.
        databaseHelper.createDatabase();
        databaseHelper.openDatabase();

        resultItems = new ArrayList<>();
        // Every item is fetched before any row is built, because applyAnswerStyles reads
        // resultItems by row position while each row is added.
        for (int i = 0; i < questionCount; i++) {
            questionItem = databaseHelper.getGrammarQuizItem(questionIds.get(i));
            resultItems.add(questionItem);
        }

        String question, option1, option2, option3, answerText;
        for (int i = 0; i < questionCount; i++) {
            question = resultItems.get(i).getQuestion();
            option1 = resultItems.get(i).getOptionA();
            option2 = resultItems.get(i).getOptionB();
            option3 = resultItems.get(i).getOptionC();
            answerText = resultItems.get(i).getExplanation();
            // Rows are numbered from one: i = 0 gives the label "1. " followed by the question
            // text.
            addResultItem(i, (i + 1) + ". " + question, option1, option2, option3, answerText);
        }


    }

    private void setupToolbar() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * parseAnswerIndex turns the stored answer into the index the GrammarUtils helpers take. The
     * correct option is highlighted first, then the selected one is compared with it. The fourth
     * button is passed as null because grammar quiz rows have only three options.
     */
    public void applyAnswerStyles(int position, RadioButton rBtn1, RadioButton rBtn2, RadioButton rBtn3) {

        //set correct answerList
        int correctAnswer = GrammarUtils.parseAnswerIndex(resultItems.get(position).getAnswer());
        int selectedAnswer = selectedAnswers[position];
        GrammarUtils.highlightCorrectOption(correctAnswer, rBtn1, rBtn2, rBtn3, null);
        GrammarUtils.updateOptionButtons(selectedAnswer, correctAnswer, rBtn1, rBtn2, rBtn3, null);
    }


    public void addResultItem(int position, String tvQuestion, String tvOption1, String tvOption2, String tvOption3, String tvAnswerText) {
        View rowView;
        LayoutInflater inflater = LayoutInflater.from(this);
        rowView = inflater.inflate(R.layout.gram_item_result, resultContainer, false);

        TextView question = (TextView) rowView.findViewById(R.id.tvQuestion);
        RadioButton option1 = (RadioButton) rowView.findViewById(R.id.radio0);
        RadioButton option2 = (RadioButton) rowView.findViewById(R.id.radio1);
        RadioButton option3 = (RadioButton) rowView.findViewById(R.id.radio2);
        TextView answerText = (TextView) rowView.findViewById(R.id.tvSolution);
        //check for Option 3
        if (tvOption3 == null || (tvOption3 != null && tvOption3.equals(""))) {
            option3.setVisibility(View.GONE);
        } else {
            option3.setVisibility(View.VISIBLE);
        }
        question.setText(tvQuestion);
        option1.setText(tvOption1);
        option2.setText(tvOption2);
        option3.setText(tvOption3);
        answerText.setText(tvAnswerText);

        applyAnswerStyles(position, option1, option2, option3);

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

    /**
     * Closes the database opened in populateQuestions; the null check covers the case where the
     * helper was never created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (questionItem != null)
            questionItem = null;
        if (databaseHelper != null)
            databaseHelper.close();
    }

}
