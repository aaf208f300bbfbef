package com.peldedex.grammartestultimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.peldedex.grammartestultimate.activities.MainActivity;
import com.peldedex.grammartestultimate.data.DataManager;
import com.peldedex.grammartestultimate.util.AppConfig;
import com.peldedex.grammartestultimate.util.GrammarUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

/**
 * Drives the real screens as a user would: the main screen with its data loaded, the drawer,
 * rows and the activities that a tap starts.
 */
public abstract class AppTestSupport {
    static ActivityController<MainActivity> mainController;

    @Before
    public void registerSounds() {
        // The host knows no media; register the two answer tones so MediaPlayer.create works.
        for (int sound : new int[]{R.raw.correct, R.raw.wrong})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                    + RuntimeEnvironment.getApplication().getPackageName() + "/" + sound),
                    new ShadowMediaPlayer.MediaInfo(100, 0));
        // Sound on, so an answer plays a tone and creates the MediaPlayer that the quiz check
        // inspects.
        GrammarUtils.soundEnabled = true;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given time pass on the main looper, running the timers that fall due. */
    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the main screen and waits for its background load of history, topics and verbs. */
    static MainActivity startMain() throws InterruptedException {
        // Statics outlive a test in the same JVM; this reset keeps verbs from an earlier test from
        // carrying over.
        GrammarUtils.irregularVerbs = new ArrayList<>();
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = mainController.get();
        // The background loaders are thread classes nested in MainActivity, so their names start
        // with its name; joining them waits for the load, and idle then runs what they posted.
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getClass().getName().startsWith(MainActivity.class.getName()))
                thread.join();
        idle();
        return activity;
    }

    /** Brings the main screen back to the front, as after a started screen finishes. */
    static void returnToMain() {
        // Pause then resume runs onResume on the screen and its fragments, so they reload as they
        // would after a started screen finishes.
        mainController.pause().resume();
        idle();
    }

    /** Taps the drawer item with the given id. */
    static void openDrawerItem(MainActivity activity, int itemId) {
        ListView drawer = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            if (((MenuItem) drawer.getAdapter().getItem(i)).getItemId() == itemId)
                drawer.performItemClick(null, i, i);
        idle();
    }

    /** Builds the activity that the last tap started, as the system would. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        // Robolectric records a started intent instead of launching it; null means the tap started
        // nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The first shown TextView under root whose text is the given text, or null. */
    static TextView findText(View root, String text) {
        // Invisible and gone subtrees are skipped, so hidden text never matches.
        if (root.getVisibility() != View.VISIBLE)
            return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The row of list that shows the given text. */
    static View rowWithText(ListView list, String text) {
        // Only rows currently laid out as children are searched.
        for (int i = 0; i < list.getChildCount(); i++)
            if (findText(list.getChildAt(i), text) != null)
                return list.getChildAt(i);
        // A missing row fails here with its text, not later as a null.
        throw new AssertionError("no row shows " + text);
    }

    /** The view with the given id on the pager page at position, found by the page's tag. */
    static <T extends View> T page(MainActivity main, int position, int id) {
        // Same tag format as FragmentPagerAdapter; the page must already exist, or getView is
        // called on null.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position)
                .getView().findViewById(id);
    }

    static DataManager openData() {
        // Chained, so createDatabase and openDatabase each return the DataManager.
        return new DataManager(RuntimeEnvironment.getApplication()).createDatabase().openDatabase();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * On a quiz: answers a question and lets its tone finish, answers the next, moves on to the
     * third and leaves. Each tone's player is released, and the third question's timer stops.
     */
    static void answerTwiceAndLeaveMidQuestion(Class<? extends Activity> type, int option) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity quiz = controller.get();
        // option is the view id of an answer button.
        quiz.findViewById(option).performClick();
        // The field name must match the quiz class's field for the current player.
        MediaPlayer first = ReflectionHelpers.getField(quiz, "mediaPlayer");
        // The tones are registered as 100 ms long, so 1000 ms passes the end of the first.
        idleFor(1000);
        quiz.findViewById(R.id.btNext).performClick();
        quiz.findViewById(option).performClick();
        // By the second answer, the first player must already be released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(quiz, "mediaPlayer");
        quiz.findViewById(R.id.btNext).performClick();

        controller.pause().stop().destroy();
        // Leaving while the second tone plays must still release its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        // A full question time passes after leaving; a timer still running would move past
        // question 3.
        idleFor(AppConfig.questionTimeMillis);
        // The counter still shows 3, the question that was on screen when the quiz was left.
        assertEquals("3", text(quiz, R.id.txtCau));
    }
}
