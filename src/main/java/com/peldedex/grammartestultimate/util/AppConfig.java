package com.peldedex.grammartestultimate.util;

/**
 * Constants shared by the quizzes, the tests and the histories.
 */
public class AppConfig {
    // Questions in one grammar quiz and in one grammar test.
    public static final int grammarQuestionCount = 20;
    // Tests per level; each level's JSON holds testsPerLevel * grammarQuestionCount questions.
    public static final int testsPerLevel = 2;
    // Grammar quiz ids are drawn from 1..grammarQuizIdLimit - 1, one eng_quiz row each.
    public static final int grammarQuizIdLimit = 31;
    // Questions in one vocabulary quiz.
    public static final int vocabQuestionCount = 10;
    // Vocabulary quiz ids are drawn from 1..vocabQuizIdLimit - 1, one vocab_test row each.
    public static final int vocabQuizIdLimit = 21;
    // Milliseconds for one quiz question.
    public static final int questionTimeMillis = 30000;
    // Milliseconds for one whole test.
    public static final int testTimeMillis = 600000;
    // Entries kept in each history.
    public static final int historySize = 10;
}
