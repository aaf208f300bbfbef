package com.peldedex.grammartestultimate.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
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
import com.peldedex.grammartestultimate.data.VocabHistoryStore;
import com.peldedex.grammartestultimate.helper.ExitRatingDialog;
import com.peldedex.grammartestultimate.model.UserAnswers;
import com.peldedex.grammartestultimate.model.ResultDetails;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.util.ArrayList;

/**
 * Quiz screen that runs AppConfig.vocabQuestionCount timed questions drawn at random, scores each answer
 * as it is picked, saves the run to history and then offers a review of the answers.
 */
public class VocabularyQuiz extends BaseActivity implements View.OnClickListener {
	private ResultDetails currentQuestion;
	private ArrayList<Integer> questionIds;
	/**
	 * One slot per question holding the picked option 1 to 4; slots left at 5 mark questions that
	 * were never answered before the timer ran out or Next was pressed.
	 */
	private int[] selectedAnswers;
	private UserAnswers quizResult;
	private TextView questionText, scoreText, timerText, questionNumberText;
	private TextView answerATextView, answerBTextView, answerCTextView,
			answerDTextView;
	private String selectedAnswer = "";
	private DataManager questionDb;
	private ProgressBar progressBar;
	private LinearLayout optionALayout, optionBLayout, optionCLayout,
			optionDLayout, explainLayout;
	private ImageView imgAnsA, imgAnsB, imgAnsC, imgAnsD;
	private FloatingActionButton nextButton;
	private MediaPlayer mediaPlayer;
	/**
	 * questionIndex is 0-based and stays below vocabQuestionCount; it indexes both questionIds and
	 * selectedAnswers, so the three must agree in length.
	 */
	private int score = 0, questionIndex = 0;
	private VocabHistoryStore historyStore;
	private ExitRatingDialog exitDialog = null;
	/**
	 * Counts up to score on a worker thread for the result animation; it is never reset, so a
	 * second showResultDialog in the same activity would not animate again.
	 */
	int animatedScore = 0;
	CountDownTimer quizTimer;
	private Handler uiHandler = new Handler();

	@Override
	public int getLayoutId() {
		return R.layout.vocab_quiz_activity;
	}

	/**
	 * Stops and releases the last clip's player, playing or finished, before starting the next
	 * one, so two sounds never overlap and the old player is not leaked.
	 */
	private void playSound(int soundId) {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if (GrammarUtils.soundEnabled) {
			mediaPlayer = MediaPlayer.create(this, soundId);
			mediaPlayer.start();
		}

	}

	/**
	 * Start timer
	 */
	public void startTimer() {
		// Each question gets questionTimeMillis milliseconds with a tick every second; when it runs
		// out the quiz moves on exactly as Next does, with the question left at its default answer
		// of 5.
		quizTimer = new CountDownTimer(AppConfig.questionTimeMillis, 1000L) {
			@Override
			public void onFinish() {
				if (timerText != null)
					timerText.setText("0");
				if (questionIndex < AppConfig.vocabQuestionCount - 1) {
					questionIndex++;
					showQuestion();
				} else {
					// end the game
					saveResult();
					showResultDialog();
				}
			}

			@Override
			public void onTick(long millisUntilFinished) {

				// Whole seconds left, e.g. 14 500 ms gives 14; the progress bar max is
				// questionTimeMillis / 1000, so the bar drains from full to 0.
				int sec = (int) (millisUntilFinished / 1000);
				if (progressBar != null)
					progressBar.setProgress(sec);
				if (timerText != null)
					timerText.setText(String.valueOf(sec));
			}

		};
		// A new timer object is made on every call, so this cancel only hits the new one; an
		// earlier timer still running is stopped by the callers instead.
		if (quizTimer != null) {
			quizTimer.cancel();
			quizTimer.start();
		}
	}

	/**
	 * Initialize default values
	 */
	private void initQuizData() {
		// The database must be created and opened before showQuestion, which reads the first item
		// from it at the end of this method.
		questionDb = new DataManager(this);
		questionDb.createDatabase();
		questionDb.openDatabase();
		// create instance of Dialog
		if (exitDialog == null)
			exitDialog = new ExitRatingDialog(VocabularyQuiz.this);
		// create instance of database
		historyStore = new VocabHistoryStore();

		// store item
		quizResult = new UserAnswers();
		quizResult.setName(GrammarUtils.currentDate());

		// get desired arrays
		selectedAnswers = new int[AppConfig.vocabQuestionCount];
		// Fills every slot with 5 so that unanswered questions can be told apart from the real
		// options 1 to 4.
		int i = 0;
		while (i < AppConfig.vocabQuestionCount) {
			selectedAnswers[i] = 5;
			i++;
		}
		// Picks vocabQuestionCount distinct question ids out of vocabQuizIdLimit;
		// questionIds.get(questionIndex) relies on the list being at least that long.
		questionIds = GrammarUtils.pickDistinctRandom(
				AppConfig.vocabQuizIdLimit, AppConfig.vocabQuestionCount);
		showQuestion();
	}

	/**
	 * Setup the toolbar
	 */
	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	}

	/**
	 * bind the views
	 */
	private void bindViews() {

		// indicate the progress using progress bar
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		// question text
		questionText = (TextView) findViewById(R.id.tvcauhoi);
		timerText = (TextView) findViewById(R.id.tvTimer);
		// score
		scoreText = (TextView) findViewById(R.id.txtDiem);
		// question number
		questionNumberText = (TextView) findViewById(R.id.txtCau);
		// explain layout
		explainLayout = (LinearLayout) findViewById(R.id.llExplain);
		nextButton = (FloatingActionButton) findViewById(R.id.btNext);
		// text views
		answerATextView = (TextView) findViewById(R.id.tvA);
		answerBTextView = (TextView) findViewById(R.id.tvB);
		answerCTextView = (TextView) findViewById(R.id.tvC);
		answerDTextView = (TextView) findViewById(R.id.tvD);
		// layout for ans view
		optionALayout = (LinearLayout) findViewById(R.id.btOptionA);
		optionBLayout = (LinearLayout) findViewById(R.id.btOptionB);
		optionCLayout = (LinearLayout) findViewById(R.id.btOptionC);
		optionDLayout = (LinearLayout) findViewById(R.id.btOptionD);
		// imageview
		imgAnsA = (ImageView) findViewById(R.id.imgAnsA);
		imgAnsB = (ImageView) findViewById(R.id.imgAnsB);
		imgAnsC = (ImageView) findViewById(R.id.imgAnsC);
		imgAnsD = (ImageView) findViewById(R.id.imgAnsD);
		optionALayout.setOnClickListener(this);
		optionBLayout.setOnClickListener(this);
		optionCLayout.setOnClickListener(this);
		optionDLayout.setOnClickListener(this);
		nextButton.setOnClickListener(this);
	}

	/**
	 * Reset the options to their default, enabled state
	 */
	public void resetOptions() {
		optionALayout
				.setBackgroundResource(R.drawable.ans_options_bg);
		optionBLayout
				.setBackgroundResource(R.drawable.ans_options_bg);
		optionCLayout
				.setBackgroundResource(R.drawable.ans_options_bg);
		optionDLayout
				.setBackgroundResource(R.drawable.ans_options_bg);
		GrammarUtils.setOptionsEnabled(true, optionALayout, optionBLayout, optionCLayout, optionDLayout);
		imgAnsA.setVisibility(View.GONE);
		imgAnsB.setVisibility(View.GONE);
		imgAnsC.setVisibility(View.GONE);
		imgAnsD.setVisibility(View.GONE);
	}


	/**
	 * This method is used to store the quizResults in db
	 */
	private void saveResult() {
		// Score, finish time, question ids and answers are written together, so the review screen
		// and history show the same run.
		quizResult.setTag(String.valueOf(score));
		quizResult.setCategory(GrammarUtils.currentTime());
		// store in results
		quizResult.setQuestionIds(questionIds);
		quizResult.setSelectedAnswers(selectedAnswers);
		historyStore.addToHistory(this, quizResult);
	}

	/**
	 * This method is used to open result activity.
	 */
	private void openResultActivity() {
		// start result activity
		Intent results = new Intent(this, VocabQuizResultActivity.class);
		// The keys "listquestion" and "selectedarray" must match the ones VocabQuizResultActivity
		// reads.
		Bundle selectedBundle = new Bundle();
		selectedBundle.putIntegerArrayList("listquestion",
				questionIds);
		selectedBundle.putIntArray("selectedarray", selectedAnswers);
		results.putExtras(selectedBundle);
		startActivity(results);
		// finish() comes right after startActivity so Back from the results does not return to a
		// finished quiz.
		finish();
		overridePendingTransition(R.anim.slide_in_left,
				R.anim.slide_out_left);
	}


	/**
	 * This method is used to update the progress max field
	 */
	private void updateProgressMax() {
		// set the progress max field, based on number of seconds
		if (progressBar != null)
			progressBar.setMax(AppConfig.questionTimeMillis / 1000);
	}




	@Override
	public void onBackPressed() {
		confirmExit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btOptionA:
			// The answer is stored before checkAnswer, and all four options are disabled so a
			// second tap cannot overwrite it or score twice.
			selectedAnswers[questionIndex] = 1;
			GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
			selectedAnswer = "1";
			checkAnswer();
			if (quizTimer != null) {
				quizTimer.cancel();
			}
			break;
		case R.id.btOptionB:
			selectedAnswers[questionIndex] = 2;
			GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
			selectedAnswer = "2";
			checkAnswer();
			if (quizTimer != null) {
				quizTimer.cancel();
			}
			break;
		case R.id.btOptionC:
			selectedAnswers[questionIndex] = 3;
			GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
			selectedAnswer = "3";
			checkAnswer();
			if (quizTimer != null) {
				quizTimer.cancel();
			}
			break;
		case R.id.btOptionD:
			selectedAnswers[questionIndex] = 4;
			GrammarUtils.setOptionsEnabled(false, optionALayout, optionBLayout, optionCLayout, optionDLayout);
			selectedAnswer = "4";
			checkAnswer();
			if (quizTimer != null) {
				quizTimer.cancel();
			}
			break;
		case R.id.btNext:
			if (quizTimer != null) {
				quizTimer.cancel();
			}
			// The last question (index vocabQuestionCount - 1) ends the quiz instead of advancing; this
			// must stay in step with the same branch in the timer's onFinish.
			if (questionIndex < AppConfig.vocabQuestionCount - 1) {
				questionIndex++;
				showQuestion();
			} else {
				// quiz ended
				saveResult();
				showResultDialog();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupToolbar();
		// bind views
		bindViews();

		initQuizData();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_spicker, menu);
		GrammarUtils.updateSoundIcon(menu);
		return true;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (quizTimer != null)
			quizTimer.cancel();
		if (mediaPlayer != null)
			mediaPlayer.release();
		if (questionDb != null) {
			questionDb.close();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
		int id = item.getItemId();
		// Routes the toolbar back arrow through onBackPressed so leaving asks for confirmation
		// instead of closing at once.
		if (id == android.R.id.home) { // handle back button
			onBackPressed();
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_right);
			result = true;
		} else if (id == R.id.btSound) {
			// Toggles a static flag, so the sound setting applies to every screen for the rest of
			// the process.
			if (GrammarUtils.soundEnabled) {
				GrammarUtils.soundEnabled = false;
				item.setIcon(R.drawable.ic_sound_disabled);
			} else {
				GrammarUtils.soundEnabled = true;
				item.setIcon(R.drawable.ic_sound_enabled);
			}
			result = super.onOptionsItemSelected(item);
		} else {
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}

	/**
	 * This method is used to intitate close the Quiz
	 */
	public void confirmExit() {
		exitDialog.show(1,
				new ExitRatingDialog.DialogListener() {

					@Override
					public void onPositive() {
						// positive feedback
						// stop the timer
						if (quizTimer != null) {
							quizTimer.cancel();
						}
						// The timer is cancelled before finish, otherwise onFinish could still
						// advance or save a quiz that has been left.
						finish();
						overridePendingTransition(
								R.anim.slide_in_right,
								R.anim.slide_out_right);
					}

					@Override
					public void onNegative() {
						if (exitDialog != null)
							exitDialog.dismiss();
					}
				}, getResources().getString(R.string.exit_test_confirmation));
	}

	/**
	 * This Method is used to show results
	 */
	public void showResultDialog() {
		String message = "You got " + score
				+ " out of " + AppConfig.vocabQuestionCount;
		final Dialog resultDialog = new Dialog(VocabularyQuiz.this);
		resultDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		resultDialog.getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));
		resultDialog.setContentView(R.layout.review_answer_dialog);
		// The dialog cannot be dismissed with Back; the user has to pick review or close.
		resultDialog.setCancelable(false);
		// get main views
		TextView txtScore = (TextView) resultDialog
				.findViewById(R.id.tvDiem);
		TextView txtWrong = (TextView) resultDialog.findViewById(R.id.tvBest);
		final ProgressBar timerprogressBar = (ProgressBar) resultDialog
				.findViewById(R.id.timerprogressBar);
		final TextView tvTimer = (TextView) resultDialog.findViewById(R.id.tvTimer);
		// other views
		TextView txtInfo = (TextView) resultDialog
				.findViewById(R.id.tvDescription);
		txtInfo.setText(message);
		txtScore.setText("Correct:  " + score);
		txtWrong.setText("Mistake:  " + (AppConfig.vocabQuestionCount - score));
		timerprogressBar.setMax(AppConfig.vocabQuestionCount);
		// Integer division happens before the value is widened to double, so the percent is
		// truncated, e.g. 7 of 15 gives 46.
		final double percent = (score * 100) / AppConfig.vocabQuestionCount;
		new Thread(new Runnable() {
			public void run() {
				// Steps the bar once every 100 ms up to the score; the view updates are posted to
				// uiHandler because views may only be touched on the main thread.
				while (animatedScore < score) {
					animatedScore++;
					uiHandler.post(new Runnable() {
						public void run() {
							timerprogressBar.setProgress(animatedScore);
							tvTimer.setText((int) percent + "%");
						}
					});
					try {
						// Sleep for 100 milliseconds.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
		// set the actions
		TextView btReview = (TextView) resultDialog
				.findViewById(R.id.bt_review);
		TextView btClose = (TextView) resultDialog.findViewById(R.id.bt_exit);
		btReview.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// review the answers
				resultDialog.cancel();
				openResultActivity();
			}
		});
		btClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				score = 0;
				finish();
				overridePendingTransition(
						R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		});
		resultDialog.show();
	}

	public void showQuestion() {
		explainLayout.setVisibility(View.GONE);
		// The timer is restarted and the options re-enabled for every question; the Next button
		// stays hidden until an answer is checked.
		currentQuestion = questionDb
                .getVocabQuizItem(questionIds.get(questionIndex));
		updateProgressMax();
		startTimer();
		resetOptions();
		questionNumberText.setText(String.valueOf(questionIndex + 1));
		scoreText.setText(String.valueOf(score));
		// Options A to D map to option1 to option4, and getAnswer holds the right
		// option as "1" to "4", matching selectedAnswer.
		answerATextView.setText(currentQuestion.getOption1());
		answerBTextView.setText(currentQuestion.getOption2());
		answerCTextView.setText(currentQuestion.getOption3());
		answerDTextView.setText(currentQuestion.getOption4());
		questionText.setText(currentQuestion.getQuestion());
		nextButton.setVisibility(View.GONE);
	}


	public void checkAnswer() {
		// Stops the timer first so it cannot finish and move on while the answer is being shown.
		if (quizTimer != null) {
			quizTimer.cancel();
		}
		if (GrammarUtils.isSameText(currentQuestion.getAnswer(), selectedAnswer)) {
			GrammarUtils.showCorrectMark(currentQuestion.getAnswer(), imgAnsA, imgAnsB, imgAnsC, imgAnsD);
			playSound(R.raw.correct);
			score = score + 1;
			scoreText.setText(score + "");
		} else {
			GrammarUtils.showAnswerMarks(currentQuestion.getAnswer(), selectedAnswer, imgAnsA, imgAnsB, imgAnsC, imgAnsD);
			playSound(R.raw.wrong);
		}
		nextButton.setVisibility(View.VISIBLE);
	}

}
