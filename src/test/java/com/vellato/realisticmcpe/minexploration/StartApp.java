/*
 * Follows one launch of the app and reports the screen it ends on. launch turns an explicit Intent
 * into an activity taken through setup. start feeds it the launcher Intent, then steps the main
 * looper and moves front to each activity that the current front starts. print then walks the
 * front window's views depth-first. Activities left behind are never finished.
 */
package com.vellato.realisticmcpe.minexploration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as a device would, with Robolectric as the device: it sets up the manifest's
 * PicassoProvider, launches the launcher activity, runs the main looper through the splash, starts
 * each activity the app asks for, and prints the screen in front with its visible texts.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Picasso.get() takes its context from this provider, so the provider has to exist before
        // the first activity loads an image.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // This is null when the manifest has no launcher activity, and launch then throws a
        // NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity front = launch(intent);
        // 50 rounds of 100 ms give 5 s of looper time and about 5 s of real time. The real sleep
        // lets background threads post their results before the looper runs them.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null) front = launch(next);
        }
        System.out.println("Screen: " + front.getClass().getSimpleName());
        print(front.getWindow().getDecorView());
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown is false under any hidden ancestor, so this return skips whole hidden subtrees.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
