/*
 * A Robolectric test that launches the app's launcher activity and prints the toolbar title, each
 * drawer entry and every visible text in the fragment container. start resolves the launcher class
 * through the package manager, builds and sets up the activity, runs pending main-thread work and
 * then prints. print walks the view tree depth-first. The test asserts nothing, so it passes
 * whenever the launch and the lookups do not throw.
 */
package com.peldedex.grammartestultimate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app in Robolectric, its host: the manifest's launcher activity, then prints what its
 * screen shows. Run with: mvn -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null when no launcher activity is declared, and the
        // next statement would then fail.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.peldedex.grammartestultimate");
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs the queued main-looper tasks so that fragments committed during setup are attached
        // before the tree is read.
        ShadowLooper.idleMainLooper();
        android.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("Toolbar: " + toolbar.getTitle());
        ListView drawer = activity.findViewById(R.id.nav_view);
        for (int i = 0; i < drawer.getAdapter().getCount(); i++)
            System.out.println("Drawer: " + drawer.getAdapter().getItem(i));
        print(activity.findViewById(R.id.fragment_container));
    }

    private static void print(View view) {
        // Views and subtrees that are not visible on screen are skipped, e.g. a pager page that is
        // off screen.
        if (!view.getGlobalVisibleRect(new Rect()))
            return;
        // Empty texts are skipped; any non-empty TextView, buttons included, prints one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            System.out.println("Screen: " + ((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
