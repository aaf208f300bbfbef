/*
 * Runs a timed multiple-choice grammar test over one slice of a question list, which is loaded for
 * the chosen level into GrammarUtils.questions. onCreate sets up the toolbar and views, then
 * setupPractice reads the test id and level from the intent, loads the questions, restores the
 * stored best score and starts a countdown before showing the first question. Each option tap
 * records the choice, locks the options and checks it, and only then is Next shown. Either Next on
 * the last question or the timer running out opens a result dialog, which saves a beaten best
 * score and leads to the review screen or closes the activity.
 */
package com.peldedex.grammartestultimate.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.peldedex.grammartestultimate.helper.AdManager;
import com.peldedex.grammartestultimate.helper.ExitRatingDialog;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

/**
 * Runs one timed test: a fixed slice of the shared question list starting at practiceId *
 * AppConfig.grammarQuestionCount, one answer per question, then a result dialog.
 */
public class GrammarTestActivity extends BaseActivity implements View.OnClickListener {


    private TextView questionText;
    private TextView currentScoreText;
    private TextView bestScoreText;
    private TextView timerText;

    private TextView optionAText;
    private TextView optionBText;
    private TextView optionCText;
    private TextView optionDText;

    private LinearLayout optionALayout;
    private LinearLayout optionBLayout;
    private LinearLayout optionCLayout;
    private LinearLayout optionDLayout;

    private ImageView imgAnsA;
    private ImageView imgAnsB;
    private ImageView imgAnsC;
    private ImageView imgAnsD;

    private LinearLayout solutionLayout;
    private TextView solutionText;

    private ProgressBar progressBar;

    private Menu optionsMenu;
    private MediaPlayer mediaPlayer;
    private CountDownTimer countDownTimer;

    /**
     * Test level from the intent; "level1" selects the medium question set and the Level 1
     * subtitle, and any other value selects the advanced set.
     */
    private String level = "level1";
    /**
     * The tapped option as the text "1" to "4", compared with the question's answer in
     * checkAnswer.
     */
    private String selectedAnswer = "";
    private ExitRatingDialog confirmDialog = null;

    /**
     * questionIndex counts 0..grammarQuestionCount-1 within this test and indexes selectedAnswers;
     * currentIndex is the absolute position in GrammarUtils.questions. Both advance together on
     * Next.
     */
    private int questionIndex = 0;
    private int currentIndex = 0;
    private int score = 0;

    /**
     * Counts up to score on a background thread to animate the result dialog's bar; handler posts
     * each step back to the main thread that created it.
     */
    private int animatedScore = 0;
    private Handler handler = new Handler();

    private int practiceId = 0;
    private int testCount = AppConfig.testsPerLevel;
    /**
     * Stored best for this test and level, loaded in setupPractice and compared with score in
     * showResultDialog.
     */
    private int bestScore = 0;

    /**
     * One entry per question of this test: 1 to 4 for the chosen option, or 5 for a question never
     * answered. It is passed to the review screen.
     */
    private int[] selectedAnswers;
    /**
     * Indexed by practiceId, so practiceId must be below testsPerLevel or setting the title fails.
     */
    private String[] testNames;

    private FloatingActionButton nextButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar and views are set up before setupPractice, which writes to the action bar
        // and to the bound views.
        setupToolbar();
        bindViews();
        setupPractice();
    }

    private void setupPractice() {
        // get info from intent
        Bundle bundle = getIntent().getExtras();
        // Without extras, practiceId stays 0 and level stays "level1".
        if (bundle != null) {
            practiceId = bundle.getInt("id_practice", 0);
            level = bundle.getString("level_test");
        }
        if (confirmDialog == null)
            confirmDialog = new ExitRatingDialog(this);
        // currentIndex must be set before showQuestion below; getStartIndex shows the arithmetic.
        currentIndex = getStartIndex();
        initArrays();
        getSupportActionBar().setTitle(testNames[practiceId]);
        if (level.equals("level1")) getSupportActionBar().setSubtitle("Level 1");
        else getSupportActionBar().setSubtitle("Level 2");
        // Loaded before showQuestion, which reads GrammarUtils.questions at currentIndex.
        loadQuestions();
        SharedPreferences sharedPreferences = getSharedPreferences("PrefsGrammarTest", Context.MODE_PRIVATE);
        if (sharedPreferences != null)
            bestScore = sharedPreferences.getInt(GrammarUtils.buildPrefKey(practiceId, level), 0);
        bestScoreText.setText(String.valueOf(bestScore));
        setupProgressBar();
        // The duration is in milliseconds; the progress bar max is the same value divided by 1000,
        // so ticks map to whole seconds.
        startTimer(AppConfig.testTimeMillis);
        showQuestion(currentIndex);

    }

    private void initArrays() {
        selectedAnswers = new int[AppConfig.grammarQuestionCount];
        for (int i = 0; i < AppConfig.grammarQuestionCount; i++)
            selectedAnswers[i] = 5;
        testNames = new String[testCount];
        for (int i1 = 0; i1 < testCount; i1++)
            testNames[i1] = "Test " + (i1 + 1);
    }

    private void setupProgressBar() {
        if (progressBar != null)
            progressBar.setMax(AppConfig.testTimeMillis / 1000);
    }

    private void loadQuestions() {
        // The list is static and shared with the review screen.
        if (level.equals("level1"))
            GrammarUtils.questions = GrammarUtils.loadQuestions(this, "medium");
        else
            GrammarUtils.questions = GrammarUtils.loadQuestions(this, "advanced");
    }

    private void bindViews() {
        questionText = findViewById(R.id.tvQuestion);
        currentScoreText = findViewById(R.id.currentPoint);
        bestScoreText = findViewById(R.id.txtBest);
        timerText = findViewById(R.id.tvTimer);

        optionAText = findViewById(R.id.tvA);
        optionBText = findViewById(R.id.tvB);
        optionCText = findViewById(R.id.tvC);
        optionDText = findViewById(R.id.tvD);

        nextButton = findViewById(R.id.btNext);
        solutionLayout = findViewById(R.id.layoutSolution);
        solutionText = findViewById(R.id.tvSolution);

        progressBar = findViewById(R.id.progressBar);

        optionALayout = findViewById(R.id.btOptionA);
        optionBLayout = findViewById(R.id.btOptionB);
        optionCLayout = findViewById(R.id.btOptionC);
        optionDLayout = findViewById(R.id.btOptionD);

        imgAnsA = findViewById(R.id.imgAnsA);
        imgAnsB = findViewById(R.id.imgAnsB);
        imgAnsC = findViewById(R.id.imgAnsC);
        imgAnsD = findViewById(R.id.imgAnsD);

        optionALayout.setOnClickListener(this);
        optionBLayout.setOnClickListener(this);
        optionCLayout.setOnClickListener(this);
        optionDLayout.setOnClickListener(this);

        nextButton.setOnClickListener(this);
    }


    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * The duration in milliseconds is handed straight to CountDownTimer.
     */
    public void startTimer(long millis) {
        countDownTimer = new CountDownTimer(millis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining whole seconds, truncated; e.g. 65400 ms left gives 65, on the same
                // scale as the bar's max.
                int progress = (int) (millisUntilFinished / 1000);
                if (progressBar != null)
                    progressBar.setProgress(progress);
                if (timerText != null)
                    timerText.setText(GrammarUtils.formatDuration(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // The label is set to 00:00 here because the last onTick can fire before zero is
                // reached.
                timerText.setText("00:00");
                if (countDownTimer != null)
                    countDownTimer.cancel();
                showResultDialog();

            }
        };
        countDownTimer.cancel();
        countDownTimer.start();
    }

    protected void playSound(Context context, int resId) {
        // Any earlier clip is released first, so at most one MediaPlayer is held at a time.
        stopSound();
        if (GrammarUtils.soundEnabled) {
            mediaPlayer = MediaPlayer.create(context, resId);
            // MediaPlayer.create returns null when the player cannot be created, hence the check.
            if (mediaPlayer != null)
                mediaPlayer.start();
        }

    }

    public void showQuestion(int i) {
        // Hiding the solution and Next and re-enabling the options returns the screen to its
        // unanswered state; Next appears again only after checkAnswer.
        solutionLayout.setVisibility(View.GONE);
        resetOptions();
        questionText.setText(GrammarUtils.questions.get(i).getQuestion());
        optionAText.setText(GrammarUtils.questions.get(i).getOptionA());
        optionBText.setText(GrammarUtils.questions.get(i).getOptionB());
        optionCText.setText(GrammarUtils.questions.get(i).getOptionC());
        optionDText.setText(GrammarUtils.questions.get(i).getOptionD());
        // Called directly to refresh the counter title; setMenuTitle ignores it while optionsMenu
        // is still null, before the menu is created.
        onPrepareOptionsMenu(optionsMenu);
        nextButton.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gram_test_activity;
    }

    public void checkAnswer() {
        try {
            // Compares the question's stored answer with the option number text in selectedAnswer.
            if (GrammarUtils.isSameText(GrammarUtils.questions.get(currentIndex).getAnswer(), selectedAnswer)) {
                GrammarUtils.showCorrectMark(GrammarUtils.questions.get(currentIndex).getAnswer(), imgAnsA, imgAnsB, imgAnsC, imgAnsD);
                playSound(this, R.raw.correct);
                // Score rises only on a match, and at most once per question, because onClick
                // disables the options before calling here.
                score++;
                if (currentScoreText != null)
                    currentScoreText.setText(String.valueOf(score));
            } else {
                GrammarUtils.showAnswerMarks(GrammarUtils.questions.get(currentIndex).getAnswer(), selectedAnswer, imgAnsA, imgAnsB, imgAnsC, imgAnsD);
                playSound(this, R.raw.wrong);
            }
        } catch (Exception e) {
            // An exception is only printed; the solution and Next are still shown below so the
            // test can go on.
            e.printStackTrace();
        }
        solutionLayout.setVisibility(View.VISIBLE);
        solutionText.setText(GrammarUtils.questions.get(currentIndex).getSolution());
        nextButton.setVisibility(View.VISIBLE);
    }

    public void resetOptions() {
        optionALayout.setBackgroundResource(R.drawable.ans_options_bg);
        optionBLayout.setBackgroundResource(R.drawable.ans_options_bg);
        optionCLayout.setBackgroundResource(R.drawable.ans_options_bg);
        optionDLayout.setBackgroundResource(R.drawable.ans_options_bg);
        GrammarUtils.setOptionsEnabled(true, optionALayout, optionBLayout, optionCLayout, optionDLayout);
        imgAnsA.setVisibility(View.GONE);
        imgAnsB.setVisibility(View.GONE);
        imgAnsC.setVisibility(View.GONE);
        imgAnsD.setVisibility(View.GONE);
    }

    public int getStartIndex() {
        // E.g. with grammarQuestionCount 10, practiceId 2 starts at index 20 and the test covers
        // 20 to 29.
        return practiceId * AppConfig.grammarQuestionCount;
    }


    public void stopSound() {
        try {
            // A clip that has already finished is released too.
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes through the exit confirmation instead of closing at once.
        confirmExit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btOptionA:
                // Indexed by questionIndex rather than currentIndex, since the array holds only
                // this test's answers.
                selectedAnswers[questionIndex] = 1;
                // Options are locked before checking, so a second tap cannot record or score the
                // same question again.
                GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
                selectedAnswer = "1";
                checkAnswer();
                break;
            case R.id.btOptionB:
                selectedAnswers[questionIndex] = 2;
                GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
                selectedAnswer = "2";
                checkAnswer();
                break;
            case R.id.btOptionC:
                selectedAnswers[questionIndex] = 3;
                GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
                selectedAnswer = "3";
                checkAnswer();
                break;
            case R.id.btOptionD:
                selectedAnswers[questionIndex] = 4;
                GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
                selectedAnswer = "4";
                checkAnswer();
                break;

            case R.id.btNext:
                // On the last of grammarQuestionCount questions Next ends the test; the timer is cancelled
                // first so onFinish cannot open a second result dialog.
                if (questionIndex < AppConfig.grammarQuestionCount - 1) {
                    // E.g. with 10 questions, Next advances while questionIndex is 0 to 8 and ends
                    // the test at 9.
                    questionIndex++;
                    currentIndex++;
                    showQuestion(currentIndex);
                } else {
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                    showResultDialog();
                }
                break;
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_practice, menu);
        GrammarUtils.updateSoundIcon(menu);
        // Kept so showQuestion can update the counter title through setMenuTitle.
        optionsMenu = menu;
        return true;
    }

    private void setMenuTitle(String s) {
        if (optionsMenu != null)
            optionsMenu.findItem(R.id.currSentence).setTitle(s);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // One-based position, e.g. questionIndex 2 of 10 gives "3/10".
        setMenuTitle((questionIndex + 1) + "/" + AppConfig.grammarQuestionCount);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHandled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation shares the back key's exit confirmation.
                onBackPressed();
                break;
            case R.id.btSound:
                // The flag is static in GrammarUtils and read by playSound, so the change applies
                // from the next answer.
                if (GrammarUtils.soundEnabled) {
                    GrammarUtils.soundEnabled = false;
                    item.setIcon(R.drawable.ic_sound_disabled);
                } else {
                    GrammarUtils.soundEnabled = true;
                    item.setIcon(R.drawable.ic_sound_enabled);
                }
                isHandled = super.onOptionsItemSelected(item);
                break;
            default:
                isHandled = super.onOptionsItemSelected(item);
        }
        return isHandled;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from opening a result dialog after the activity is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        stopSound();
    }

    public void showResultDialog() {
        String dialogDescription = "You got " + score + " out of " + AppConfig.grammarQuestionCount;
        // Saved only when strictly higher, so a tie leaves the stored value unchanged.
        if (score > bestScore)
            saveBestScore();
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.review_answer_dialog);
        // Not cancellable, so it closes only through the review or exit buttons.
        dialog.setCancelable(false);
        TextView scoreText = dialog.findViewById(R.id.tvDiem);
        TextView bestText = dialog.findViewById(R.id.tvBest);
        TextView newText = dialog.findViewById(R.id.tvNew);
        final ProgressBar timerProgressBar = dialog.findViewById(R.id.timerprogressBar);
        final TextView timerLabel = dialog.findViewById(R.id.tvTimer);
        TextView description = dialog.findViewById(R.id.tvDescription);
        description.setText(dialogDescription);
        int bestScoreValue = bestScore;
        if (score > bestScore) {
            bestScoreValue = score;
            newText.setVisibility(View.VISIBLE);
        }
        scoreText.setText("- New Score:  " + score);
        bestText.setText("- Best Score:  " + bestScoreValue);
        timerProgressBar.setMax(AppConfig.grammarQuestionCount);
        // Integer division happens before the conversion to double, e.g. 7 of 12 gives 700 / 12 =
        // 58, shown as "58%".
        final double percent = (score * 100 / AppConfig.grammarQuestionCount);
        new Thread(new Runnable() {
            public void run() {
                // One step every 100 ms, e.g. a score of 7 fills the bar in seven steps; with a
                // score of 0 the loop never runs and the label is never set.
                while (animatedScore < score) {
                    animatedScore++;
                    handler.post(new Runnable() {
                        public void run() {
                            timerProgressBar.setProgress(animatedScore);
                            timerLabel.setText((int) percent + "%");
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
        TextView reviewAnswer = dialog.findViewById(R.id.bt_review);
        TextView exitTest = dialog.findViewById(R.id.bt_exit);
        reviewAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                currentIndex = getStartIndex();
                // The review screen gets the chosen options and the test id; finishing here keeps
                // back from the review from returning to a completed test.
                Intent reviewIntent = new Intent(GrammarTestActivity.this, TestResultActivity.class);
                reviewIntent.putExtra("selectedarray", selectedAnswers);
                reviewIntent.putExtra("id_practice", practiceId);
                startActivity(reviewIntent);
                finish();
                AdManager.getInstance(GrammarTestActivity.this).showAd();

            }
        });
        exitTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                score = 0;
                finish();
            }
        });
        // The dialog is not shown once the activity is finishing, since a dialog on a finishing
        // activity can leak its window.
        if (!isFinishing())
            dialog.show();

    }

    public void confirmExit() {
        final int exitNav = 1;
        confirmDialog.show(exitNav, new ExitRatingDialog.DialogListener() {
            @Override
            public void onPositive() {
                // The timer is cancelled first, so onFinish cannot show the result dialog while
                // the activity closes.
                if (countDownTimer != null)
                    countDownTimer.cancel();
                score = 0;
                GrammarTestActivity.this.finish();
                GrammarTestActivity.this.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_right);
            }

            @Override
            public void onNegative() {
                // Declining only closes the dialog; the timer keeps running.
                if (confirmDialog != null)
                    confirmDialog.dismiss();
            }
        }, getResources().getString(R.string.exit_test_confirmation));
    }

    public void saveBestScore() {
        SharedPreferences sharedPreferences = getSharedPreferences("PrefsGrammarTest", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // apply writes in the background without blocking the main thread.
        editor.putInt(GrammarUtils.buildPrefKey(practiceId, level), score);
        editor.apply();
    }


}
