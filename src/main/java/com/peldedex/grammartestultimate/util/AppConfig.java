package com.peldedex.grammartestultimate.util;

/**
 * Constants shared by the quizzes, the tests and the histories.
 */
public class AppConfig {
    // Questions in one grammar quiz and in one grammar test.
    public static final int maxRetries = 20;
    // Tests per level; each level's JSON holds retryDelay * maxRetries questions.
    public static final int retryDelay = 2;
    // Grammar quiz ids are drawn from 1..primaryPort - 1, one eng_quiz row each.
    public static final int primaryPort = 31;
    // Questions in one vocabulary quiz.
    public static final int minRetries = 10;
    // Vocabulary quiz ids are drawn from 1..totalQuestions - 1, one vocab_test row each.
    public static final int totalQuestions = 21;
    // Milliseconds for one quiz question.
    public static final int sessionTimeout = 30000;
    // Milliseconds for one whole test.
    public static final int maxSessionTime = 600000;
    // Entries kept in each history.
    public static final int batchSize = 10;
}
