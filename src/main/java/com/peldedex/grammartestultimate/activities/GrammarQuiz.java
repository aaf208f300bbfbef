/*
 * Runs a timed multiple-choice grammar quiz. On creation it opens the question database, draws
 * distinct random question ids and shows them one at a time through showQuestion, each with a
 * fresh countdown. Tapping option A, B or C writes the answer code 1, 2 or 3 into selectedAnswers
 * at currentIndex, stops the timer and reveals the marks and explanation, after which the next
 * button advances. When a countdown expires the quiz advances the same way without writing a code,
 * so the question keeps the default 5. After the last question the result goes to history and a
 * score dialog either opens the review screen with the ids and codes or leaves.
 */
package com.peldedex.grammartestultimate.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldedex.grammartestultimate.R;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.data.QuizHistoryStore;
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.helper.ExitRatingDialog;
import com.peldedex.grammartestultimate.model.QuizSummary;
import com.peldedex.grammartestultimate.model.UserAnswers;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

/**
 * Quiz screen: shows AppConfig.grammarQuestionCount questions one at a time, each with its own countdown,
 * and records one answer code per question.
 */
public class GrammarQuiz extends BaseActivity implements
        View.OnClickListener {

    /**
     * Request code handed to ExitRatingDialog.show when back or the up arrow asks to leave the
     * test.
     */
    static final int DIALOG_CONFIRMATION = 1;

    private TextView questionNumberText;
    private TextView optionAText, optionBText, optionCText, scoreText,
            questionText,timerText,explainText;
    private LinearLayout optionALayout, optionBLayout,
            optionCLayout,explainLayout;
    private ImageView answerImageA, answerImageB,
            answerImageC;
    private FloatingActionButton nextButton;
    private QuizSummary currentQuestion;
    private DataManager questionRepository;
    private ArrayList<Integer> questionIds;

    private UserAnswers quizResult;
    private QuizHistoryStore resultStore;
    /**
     * Code of the tapped option as text ("1", "2" or "3"), which checkAnswer compares against the
     * question's stored answer.
     */
    private String selectedAnswer = "";
    /**
     * One answer code per question, indexed like questionIds: 1 to 3 for options A to C, and 5 for
     * a question whose timer ran out.
     */
    private int selectedAnswers[];
    /**
     * Count of correct answers; checkAnswer increments it, and saveResult and the result dialog
     * read it.
     */
    private int score = 0;
    /**
     * Position in questionIds of the question on screen, from 0 to grammarQuestionCount - 1.
     */
    private int currentIndex = 0;
    CountDownTimer countDownTimer;
    private ProgressBar progressBar;

    private MediaPlayer mediaPlayer;
    private ExitRatingDialog dialog = null;
    /**
     * Value the result dialog's background thread steps up one at a time until it equals score.
     */
    int animatedScore = 0;
    /**
     * Created with the activity on the UI thread, so runnables posted to it from the animation
     * thread run on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.grammar_quiz_activity;
    }

    public void startTimer() {
        countDownTimer = new CountDownTimer(AppConfig.questionTimeMillis, 1000) {
            @Override
            public void onTick(long millis) {

                // Remaining time is truncated to whole seconds, so 29500 ms shows 29.
                // setProgressMax sets the bar's maximum to the full time in seconds, so the bar
                // empties as time runs out.
                int seconds = (int) (millis / 1000);

                if(progressBar != null)
                    progressBar.setProgress(seconds);
                if(timerText!=null)
                    timerText.setText(String.valueOf(seconds));
            }

            @Override
            public void onFinish() {
                // No answer code is written on expiry, so selectedAnswers keeps 5 for this
                // question. The advance-or-finish step then matches the next button.
                if(timerText != null)
                    timerText.setText("0");
				/* We will move to next question automatically if we don't finish current one*/
                if (currentIndex < AppConfig.grammarQuestionCount -1) {
                    currentIndex++;
                    showQuestion();
                } else {
                    saveResult();
                    showResultDialog();
                }
            }

        };

        // The field already holds the new timer, so this cancel only touches it. The timer it
        // replaced has either finished on its own or been cancelled by the next button before
        // showQuestion ran.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.start();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views and listeners must exist before initQuestion, because it ends by calling
        // showQuestion, which writes to them.
        initializeUi();
        initializeListeners();
        initQuestion();
    }

    private void initQuestion() {
        // The database has to be created and opened before showQuestion queries it through
        // getGrammarQuizItem; onDestroy closes it.
        questionRepository = new DataManager(this);
        questionRepository.createDatabase();
        questionRepository.openDatabase();
        if (dialog == null)
            dialog = new ExitRatingDialog(this);
        resultStore = new QuizHistoryStore();
        quizResult = new UserAnswers();
        // The history entry is named with the date at quiz start; saveResult later fills in the
        // score, time, ids and answers.
        quizResult.setName(GrammarUtils.currentDate());
        /*
		 * Pick random question ids to load from the database
		 */
        selectedAnswers = new int[AppConfig.grammarQuestionCount];

        // Every slot starts at 5, the no-answer code, so a question that times out is saved as
        // unanswered.
        for (int i = 0; i < AppConfig.grammarQuestionCount; i++) {
            selectedAnswers[i] = 5;
        }
        // The ids must be distinct, and showQuestion indexes them from 0 to grammarQuestionCount - 1, so the
        // list must hold at least grammarQuestionCount entries.
        questionIds = GrammarUtils.pickDistinctRandom(AppConfig.grammarQuizIdLimit,
                AppConfig.grammarQuestionCount);
        showQuestion();
    }

    private void initializeUi() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        questionText = (TextView) findViewById(R.id.tvcauhoi);
        timerText = (TextView) findViewById(R.id.tvTimer);
        scoreText = (TextView) findViewById(R.id.txtDiem);
        questionNumberText = (TextView) findViewById(R.id.txtCau);
        nextButton = (FloatingActionButton) findViewById(R.id.btNext);
        explainText = (TextView) findViewById(R.id.tvExplain);
        explainLayout = (LinearLayout) findViewById(R.id.llExplain);
        optionAText = (TextView) findViewById(R.id.tvA);
        optionBText = (TextView) findViewById(R.id.tvB);
        optionCText = (TextView) findViewById(R.id.tvC);
        optionALayout = (LinearLayout) findViewById(R.id.btOptionA);
        optionBLayout = (LinearLayout) findViewById(R.id.btOptionB);
        optionCLayout = (LinearLayout) findViewById(R.id.btOptionC);
        answerImageA = (ImageView) findViewById(R.id.imgAnsA);
        answerImageB = (ImageView) findViewById(R.id.imgAnsB);
        answerImageC = (ImageView) findViewById(R.id.imgAnsC);
    }

    private void initializeListeners() {
        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        nextButton.setOnClickListener(this);
    }

    /**
     * Loads the question at currentIndex, restarts the countdown, re-enables and clears the
     * options, and refreshes the number and score. It hides the explanation and the next button,
     * so only an option tap or the timer can move on.
     */
    public void showQuestion() {

        explainLayout.setVisibility(View.GONE);
        // currentIndex has to stay below questionIds.size(). Both advance paths check it against
        // grammarQuestionCount - 1 before incrementing.
        currentQuestion = questionRepository.getGrammarQuizItem(questionIds.get(currentIndex));

        // The bar's range is set before the timer starts so the first tick's value fits it.
        setProgressMax();
        startTimer();
        resetOptions();
        questionNumberText.setText(String.valueOf(currentIndex + 1));
        scoreText.setText(String.valueOf(score));
        // Option C is hidden when the question has no third choice, leaving only A and B.
        updateOptionCVisibility();

        optionAText.setText(currentQuestion.getOptionA());
        optionBText.setText(currentQuestion.getOptionB());
        optionCText.setText(currentQuestion.getOptionC());
        questionText.setText(currentQuestion.getQuestion());
        nextButton.setVisibility(View.GONE);
    }

    /**
     * Stops the timer first so onFinish cannot skip ahead while the explanation is shown. A match
     * marks only the right option, plays the correct sound and adds one to score. A miss passes
     * both the right and the chosen answer to showAnswerMarks and plays the wrong sound.
     */
    public void checkAnswer() {

        if (countDownTimer != null)
            countDownTimer.cancel();

        if (GrammarUtils.isSameText(currentQuestion.getAnswer(), selectedAnswer)) {
            GrammarUtils.showCorrectMark(
                    currentQuestion.getAnswer(), answerImageA,
                    answerImageB, answerImageC, null);
            playSound(R.raw.correct);
            score++;
            scoreText.setText("" + score);
        } else {
            GrammarUtils.showAnswerMarks(
                    currentQuestion.getAnswer(), selectedAnswer,
                    answerImageA,
                    answerImageB, answerImageC, null);
            playSound(R.raw.wrong);
        }

        explainLayout.setVisibility(View.VISIBLE);
        explainText.setText(currentQuestion.getExplanation());
        nextButton.setVisibility(View.VISIBLE);
    }

    /**
     * Restores each option's background and enables them again, undoing the disabling done after a
     * tap, and hides the marks from the previous question.
     */
    public void resetOptions() {
        optionALayout.setBackgroundResource(R.drawable.ans_options_bg);
        optionBLayout.setBackgroundResource(R.drawable.ans_options_bg);
        optionCLayout.setBackgroundResource(R.drawable.ans_options_bg);
        GrammarUtils.setOptionsEnabled(true, optionALayout,
                optionBLayout, optionCLayout, null);
        answerImageA.setVisibility(View.GONE);
        answerImageB.setVisibility(View.GONE);
        answerImageC.setVisibility(View.GONE);
    }

    /**
     * Completes the entry begun in initQuestion, with score as tag, current time as category, the
     * ids and the answer codes, then appends it through QuizHistoryStore. Both the timer and
     * next-button paths call it once, just before the result dialog.
     */
    private void saveResult() {

        quizResult.setTag(String.valueOf(score));
        quizResult.setCategory(GrammarUtils.currentTime());
        quizResult.setQuestionIds(questionIds);
        quizResult.setSelectedAnswers(selectedAnswers);
        resultStore.addToHistory(this, quizResult);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btOptionA:
                // The code is stored and all options are disabled before checkAnswer runs, so a
                // second tap cannot score the same question twice.
                selectedAnswers[currentIndex] = 1;
                GrammarUtils.setOptionsEnabled(false, optionALayout,
                        optionBLayout, optionCLayout, null);
                selectedAnswer = "1";
                checkAnswer();
                if (countDownTimer != null)
                    countDownTimer.cancel();
                break;
            case R.id.btOptionB:
                selectedAnswers[currentIndex] = 2;
                GrammarUtils.setOptionsEnabled(false, optionALayout,
                        optionBLayout, optionCLayout, null);
                selectedAnswer = "2";
                checkAnswer();
                if (countDownTimer != null)
                    countDownTimer.cancel();
                break;
            case R.id.btOptionC:
                selectedAnswers[currentIndex] = 3;
                GrammarUtils.setOptionsEnabled(false, optionALayout,
                        optionBLayout, optionCLayout, null);
                selectedAnswer = "3";
                checkAnswer();
                if (countDownTimer != null)
                    countDownTimer.cancel();
                break;
            case R.id.btNext:
                if (countDownTimer != null)
                    countDownTimer.cancel();
                // With grammarQuestionCount 10, indices 0 to 8 advance to the next question; at
                // index 9 the quiz saves and shows the result.
                if (currentIndex < AppConfig.grammarQuestionCount - 1) {
                    currentIndex++;
                    showQuestion();
                } else {
                    saveResult();
                    showResultDialog();
                }
                break;
        }
    }

    private void updateOptionCVisibility() {
        // A null or empty option C counts as missing; if no question is loaded, the option stays
        // visible.
        if (currentQuestion != null && (currentQuestion.getOptionC() == null
                || currentQuestion.getOptionC().equals(""))) {
            optionCLayout.setVisibility(View.GONE);
        } else {
            optionCLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands the question ids and answer codes to QuizResultActivity under the keys "listquestion"
     * and "selectedarray", so the receiver must read those keys. finish() takes the quiz off the
     * back stack, then an ad is requested.
     */
    private void openResultScreen() {
        Intent intent = new Intent(this, QuizResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("listquestion", questionIds);
        bundle.putIntArray("selectedarray", selectedAnswers);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
        AdManager.getInstance(this).showAd();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the confirmation dialog instead of closing at once; the countdown is
        // only cancelled if the user confirms.
        confirmExit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // The toolbar up arrow uses the same confirmation as the back key.
        if (id == android.R.id.home) {
            onBackPressed();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            return true;
        }

        if (id == R.id.btSound) {
            // Flips the shared soundEnabled flag that playSound reads and swaps the icon to match;
            // the call still reaches the superclass afterwards.
            if (GrammarUtils.soundEnabled) {

                GrammarUtils.soundEnabled = false;
                menuItem.setIcon(R.drawable.ic_sound_disabled);
            } else {
                GrammarUtils.soundEnabled = true;
                menuItem.setIcon(R.drawable.ic_sound_enabled);
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_spicker, menu);
        // The icon is set from the current flag so the menu matches the sound state when the
        // screen opens.
        GrammarUtils.updateSoundIcon(menu);
        return true;
    }

    public void confirmExit() {
        // Confirming stops the countdown before finishing, so onFinish cannot advance a closing
        // screen; declining only dismisses the dialog.
        dialog.show(DIALOG_CONFIRMATION, new ExitRatingDialog.DialogListener() {
            @Override
            public void onPositive() {
                if (countDownTimer != null)
                    countDownTimer.cancel();
                finish();
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }

            @Override
            public void onNegative() {
                if (dialog != null)
                    dialog.dismiss();
            }
        },
                getResources().getString(R.string.exit_test_confirmation));
    }

    private void playSound(int id) {

        // The last answer's player is released here, whether it is still playing or has finished.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // With sound off no player is created and mediaPlayer stays null, so the next call and
        // onDestroy skip it.
        if (GrammarUtils.soundEnabled) {
            // MediaPlayer.create returns a player that is already prepared, so start() can be
            // called at once.
            mediaPlayer = MediaPlayer.create(this, id);
            mediaPlayer.start();
        }
    }

    private void setProgressMax() {
        // The range is the question time in whole seconds, matching the values onTick writes.
        if (progressBar != null)
            progressBar.setMax(AppConfig.questionTimeMillis / 1000);
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so onFinish cannot fire on a destroyed screen, frees the sound
        // player and closes the database opened in initQuestion.
        super.onDestroy();
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (mediaPlayer != null)
            mediaPlayer.release();
        if (questionRepository != null) {
            questionRepository.close();
        }
    }

    public void showResultDialog() {

        // Mistakes are the question count minus score, so timed-out questions count as mistakes: 7
        // correct of 10 shows 3 mistakes.
        String description = "You got " + score + " out of " + AppConfig.grammarQuestionCount;
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.review_answer_dialog);
        // Not cancelable, so the dialog closes only through its review or exit button.
        dialog.setCancelable(false);

        TextView tvDiem = (TextView) dialog.findViewById(R.id.tvDiem);
        TextView tvBestScore = (TextView) dialog.findViewById(R.id.tvBest);
        final ProgressBar timerprogressBar = (ProgressBar) dialog.findViewById(R.id.timerprogressBar);
        final TextView timertext = (TextView) dialog.findViewById(R.id.tvTimer);
        TextView tvDescription = (TextView) dialog.findViewById(R.id.tvDescription);

        tvDescription.setText(description);
        tvDiem.setText("Correct:  " + score);
        tvBestScore.setText("Mistake:  " + (AppConfig.grammarQuestionCount - score));
        timerprogressBar.setMax(AppConfig.grammarQuestionCount);
        // The division runs on ints before widening to double: 7 of 10 gives 70, and 2 of 3 gives
        // 66 because the fraction is dropped first.
        final double percent = (score * 100) / AppConfig.grammarQuestionCount;

        // Animate the score bar up to the number of correct answers
        new Thread(new Runnable() {
            public void run() {

                while (animatedScore < score) {
                    animatedScore++;
                    handler.post(new Runnable() {
                        public void run() {
                            timerprogressBar.setProgress(animatedScore);
                            timertext.setText((int) percent + "%");
                        }

                    });
                    try {

                        Thread.sleep(100);
                    } catch (InterruptedException e) {

                        e.printStackTrace();
                    }

                }

            }

        }).start();

        TextView yesBtn = (TextView) dialog.findViewById(R.id.bt_review);
        TextView noBtn = (TextView) dialog.findViewById(R.id.bt_exit);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is cancelled before the review screen opens and this activity
                // finishes.
                dialog.cancel();
                openResultScreen();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit resets score and finishes without the review screen; the history entry was
                // already saved before the dialog opened.
                score = 0;
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
            }
        });
        dialog.show();
    }
}
