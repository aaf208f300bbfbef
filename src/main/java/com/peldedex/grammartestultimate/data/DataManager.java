/*
 * Reads quiz items, word lists and irregular verbs from a bundled SQLite database, and writes word
 * favorite flags back to it. The constructor creates an AssetDatabaseHelper. createDatabase must
 * run before openDatabase: openDatabase opens the file with CREATE_IF_NECESSARY, and an empty file
 * made that way would make the helper skip the asset copy. Each reader builds model objects column
 * by column from a Cursor. It logs and rethrows SQLException, prints any other exception, and
 * returns what it has built so far. setFavorite and getFavoriteWords open the connection on
 * demand; the other readers expect openDatabase to have run.
 */
package com.peldedex.grammartestultimate.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.peldedex.grammartestultimate.model.Certificate;
import com.peldedex.grammartestultimate.model.QuizSummary;
import com.peldedex.grammartestultimate.model.ResultDetails;
import com.peldedex.grammartestultimate.model.TestResult;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class DataManager {
    private final Context context;
    /**
     * Copies the asset database; after openDatabase it also owns the connection held in database.
     */
    private AssetDatabaseHelper helper;
    /**
     * Null until openDatabase runs; setFavorite and getFavoriteWords check for that.
     */
    private SQLiteDatabase database;

    public DataManager(Context context) {
        this.context = context;
        helper = new AssetDatabaseHelper(this.context);
    }

    /**
     * Returns this so calls can chain, as in new
     * DataManager(context).createDatabase().openDatabase().
     */
    public DataManager createDatabase() {
        try {
            helper.createDatabase();
            } catch (IOException io) {
                Log.e("DataManager", io.toString() + "  UnableToCreateDatabase");
                // Rethrown as an Error, so catch (Exception) blocks in callers do not catch it.
                throw new Error("UnableToCreateDatabase");
            }
            return this;
        }

    /**
     * Columns are read by position: 0 id, 1 question, 2 combined option text, 3 explanation, 4
     * answer. If no row has the id, moveToFirst leaves the cursor before any row, so the first
     * getInt throws into the generic catch and an empty QuizSummary is returned.
     */
    public QuizSummary getGrammarQuizItem(int id ) {String selectQuery = "SELECT  * FROM eng_quiz WHERE _id = " + id;

        QuizSummary quizItem = new QuizSummary();

        try {
            Cursor c = database.rawQuery(selectQuery,null);
            if (c != null )
                c.moveToFirst();

            quizItem.setId(c.getInt(0));
            quizItem.setQuestion(c.getString(1));
            // parseEntry must return at least three parts: options A, B and C.
            String[] result = GrammarUtils.parseEntry(c.getString(2));
            quizItem.setOptionA(result[0]);
            quizItem.setOptionB(result[1]);
            quizItem.setOptionC(result[2]);
            quizItem.setExplanation(c.getString(3));
            quizItem.setAnswer(c.getString(4));
            c.close();

        } catch (SQLException se) {
            Log.e("DataManager", "getGrammarQuizItem >>"+ se.toString());
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quizItem;
    }

    /**
     * getFavoriteWords returns only rows whose favorite is 1, so fav 1 puts a word in that list
     * and any other value takes it out.
     */
    public void setFavorite (int id, int fav) {
        ContentValues cv = new ContentValues();
        cv.put("favorite", fav);
        if (database == null)
            openDatabase();
        database.update("words_common", cv, "id=" + id, null);
    }

    /**
     * helper.openDatabase opens the file directly with CREATE_IF_NECESSARY. helper.close then
     * closes that handle, so the connection kept here is the fresh one from getReadableDatabase.
     */
    public DataManager openDatabase() {
        try {
            helper.openDatabase();
            helper.close();
            database = helper.getReadableDatabase();
            return this;
        } catch (SQLException sqle) {
            Log.e("DataManager", "open >>" + sqle.toString());
            throw sqle;
        }
    }

    public ResultDetails getVocabQuizItem(int id) {
        String selectQuery = "SELECT  * FROM vocab_test WHERE _id = " + id;
        ResultDetails quizItem = new ResultDetails();

        try {
            Cursor c = database.rawQuery(selectQuery, null);

            if (c != null)
                c.moveToFirst();

            quizItem.setId(c.getInt(0));
            quizItem.setQuestion(c.getString(1));

            String content = c.getString(2);
            // The three returned positions act as separators that split the text into four
            // options, and the +1 drops the character at each position.
            int[] indexes = GrammarUtils.findStarPositions(content);

            // Example: "cat*dog*cow*pig" with positions {3, 7, 11} gives cat, dog, cow and pig.
            // Fewer than three positions throws, the catch below handles it, and the remaining
            // options stay unset.
            quizItem.setOption1(content.substring(0, indexes[0]));

            quizItem.setOption2(content.substring(indexes[0] + 1, indexes[1]));

            quizItem.setOption3(content.substring(indexes[1] + 1, indexes[2]));

            quizItem.setOption4(content.substring(indexes[2] + 1, content.length()));

            String answer = c.getString(3);
            // Letter answers are stored as option numbers; anything else becomes empty
            String answerNumber = "";
            // equals is case-sensitive, so a stored lower-case letter also ends up as an empty
            // answer.
            if (answer.equals("A"))
                answerNumber = "1";
            else if (answer.equals("B"))
                answerNumber = "2";
            else if (answer.equals("C"))
                answerNumber = "3";
            else if (answer.equals("D"))
                answerNumber = "4";


            quizItem.setAnswer(answerNumber);
            c.close();

        } catch (SQLException se) {
            Log.e("DataManager", "getVocabQuizItem >>" + se.toString());
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return quizItem;
    }

    /**
     * This also closes the connection in database, because openDatabase got that connection from
     * the helper.
     */
    public void close() {
        helper.close();
    }

    public ArrayList<TestResult> getAllWords(){
        ArrayList<TestResult> result = new ArrayList<>();
        try {
            // The selection "id" keeps only rows whose id is non-zero and non-null. The third
            // column is stored as the part of speech.
            Cursor c2 = database.query("words_common", new String[]{"id", "word", "pronuciation", "definition", "example", "favorite"},
                    "id", null, null, null, null);

            if (c2.moveToFirst()) {
                do {
                    TestResult obj = new TestResult();
                    obj.setId(c2.getInt(0));
                    // The word column holds Base64 text, which is decoded as UTF-8 before it
                    // becomes the title.
                    byte[] data = Base64.decode(c2.getString(1), Base64.DEFAULT);
                    String text = "";
                    try {
                        text = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    obj.setTitle(text);
                    obj.setPartOfSpeech(c2.getString(2));
                    obj.setDefinition(c2.getString(3));
                    obj.setExample(c2.getString(4));
                    obj.setFavorite(c2.getInt(5));
                    result.add(obj);

                } while (c2.moveToNext());
            }
            c2.close();
        } catch (SQLException se) {
            Log.e("DataManager", "getAllWords >>" + se.toString());
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<TestResult> getFavoriteWords() {
        ArrayList<TestResult> result = new ArrayList<TestResult>();
        try {
            if (database == null)
                openDatabase();
            String SELECT_QUERY = "SELECT  * FROM words_common WHERE favorite = '1'";
            // SELECT * is read by position, so the table's columns must come in the same order as
            // the projection in getAllWords.
            Cursor c2 = database.rawQuery(SELECT_QUERY, null);

            if (c2.moveToFirst()) {
           do {
                    TestResult obj = new TestResult();
                    obj.setId(c2.getInt(0));
                    byte[] data = Base64.decode(c2.getString(1), Base64.DEFAULT);
                    String text = "";
                    try {
                        text = new String(data, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    obj.setTitle(text);
                    obj.setPartOfSpeech(c2.getString(2));
                    obj.setDefinition(c2.getString(3));
                    obj.setExample(c2.getString(4));
                    obj.setFavorite(c2.getInt(5));
                    result.add(obj);

                } while (c2.moveToNext());
            }
            c2.close();
        } catch (SQLException se) {
            Log.e("DataManager", "getFavoriteWords >>" + se.toString());
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public ArrayList<Certificate> getIrregularVerbs() {
        ArrayList<Certificate> result = new ArrayList<>();
        try {
            // With no selection and no ordering, every row comes back in the table's own order.
            Cursor c2 = database.query("irregular_verb", new String[]{"keyword", "past", "past_participle"}, null, null, null, null, null);
            if (c2.moveToFirst()) {
                do {
                    Certificate obj = new Certificate();
                    obj.setKeyword(c2.getString(0));
                    obj.setPast(c2.getString(1));
                    obj.setPastParticiple(c2.getString(2));
                    result.add(obj);
                } while (c2.moveToNext());
            }
            c2.close();
        } catch (SQLException se) {
            Log.e("DataManager", "getIrregularVerbs >>" + se.toString());
            throw se;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
