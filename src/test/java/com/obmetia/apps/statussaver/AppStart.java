/*
 * main stores its arguments in a system property and runs this class through JUnitCore, because
 * the runner creates the test itself and cannot pass arguments to it. start() reads the arguments
 * back, installs the chosen packages and links each one's statuses folder to the given folder. It
 * then keeps a list of ActivityControllers as a back stack, whose last entry is always the screen
 * the next action works on. Each argument is applied in order, and the final top activity is
 * printed and drawn.
 */
package com.obmetia.apps.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import config.StatusConfig;

/**
 * The app's start under Robolectric. It plays the phone's part only: the messenger apps installed,
 * the given folder as their statuses folder behind the device's documents provider and media store,
 * and the system folder picker answering with that folder. Then it launches MainActivity, and in the
 * given order taps the texts, descriptions (or #view-ids) given with --tap as a user would, following the screens
 * they open, swipes the drawer open (--drawer), goes back (--back) or leaves the app and comes back
 * (--home); at the end it prints the texts on the screen and writes a PNG of it.
 *
 * Arguments: STATUSES_FOLDER [--apps=wa|wab|both] [--tap=TEXT | --drawer | --back | --home]... [--png=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * Arguments are joined with newlines and split again in start(), so an argument that contains
     * a newline would be broken apart.
     */
    public static void main(String[] args) {
        System.setProperty("app.start.args", String.join("\n", args));
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only if the single test passed, after any failure traces have been
        // printed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Returns the value of the first argument of the form "--name=value", or otherwise; for
     * "--png=out.png" and name "png", it returns substring(3 + 3), which is "out.png".
     */
    private static String option(List<String> args, String name, String otherwise) {
        for (String arg : args) {
            if (arg.startsWith("--" + name + "=")) {
                return arg.substring(name.length() + 3);
            }
        }
        return otherwise;
    }

    /**
     * Walks the views depth-first and prints only TextViews that are shown and have non-empty
     * text. Children of hidden groups are still visited, but isShown keeps them out of the output.
     */
    private static void print(View view) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void start() throws Exception {
        List<String> args = Arrays.asList(System.getProperty("app.start.args", "").split("\n"));
        // The first argument is the statuses folder; the loop below goes over it as well, but it
        // matches none of the options.
        File statuses = new File(args.get(0)).getAbsoluteFile();
        String apps = option(args, "apps", "wa");
        Phone.boot();
        // "both" installs both packages, "wab" installs Phone.WAB, and any other value falls back
        // to Phone.WA.
        for (String packageName : apps.equals("both") ? new String[] {Phone.WA, Phone.WAB}
                : new String[] {apps.equals("wab") ? Phone.WAB : Phone.WA}) {
            Phone.install(packageName);
            File folder = Phone.statuses(packageName);
            // File.delete removes only an empty folder. createSymbolicLink throws if anything
            // still exists at that path, so the link replaces the folder only when the folder is
            // empty.
            folder.delete();
            Files.createSymbolicLink(folder.toPath(), statuses.toPath());
        }

        List<ActivityController<?>> shown = new ArrayList<>();
        shown.add(Robolectric.buildActivity(MainActivity.class).setup());
        Phone.idle();
        for (String arg : args) {
            // The top is read again for every argument, so a screen opened by one tap becomes the
            // target of the next.
            ActivityController<?> top = shown.get(shown.size() - 1);
            if (arg.equals("--drawer")) {
                System.out.println("swipe the drawer open");
                ((MainActivity) top.get()).drawerLayout.openDrawer(GravityCompat.START);
            } else if (arg.equals("--home")) {
                System.out.println("home, and back to the app");
                // Pausing and stopping, then restarting and resuming, matches the lifecycle of
                // leaving the app and returning to it.
                top.pause().stop();
                top.restart().resume();
                Phone.idle();
            } else if (arg.equals("--back")) {
                System.out.println("back");
                top.get().onBackPressed();
                // The screen is removed only if it is finishing and another one lies beneath it,
                // so the first activity stays in the list to be printed.
                if (top.get().isFinishing() && shown.size() > 1) {
                    top.pause();
                    shown.remove(top);
                    // The screen beneath resumes before the finished one is stopped and destroyed,
                    // in the order the platform uses when going back.
                    shown.get(shown.size() - 1).restart().resume();
                    top.stop().destroy();
                }
                Phone.idle();
            } else if (arg.startsWith("--tap=")) {
                System.out.println("tap \"" + arg.substring(6) + "\"");
                Activity activity = top.get();
                Phone.tap(activity, arg.substring(6));
                ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
                // A folder-picker request is answered with RESULT_OK and the tree URI of the
                // statuses folder belonging to whichever app StatusConfig.isBusiness currently
                // selects.
                if (started != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(started.intent.getAction())) {
                    Intent picked = new Intent().setData(Phone.tree(Phone.statuses(StatusConfig.isBusiness ? Phone.WAB : Phone.WA)));
                    System.out.println("folder picker answered with " + picked.getData());
                    shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, picked);
                } else if (started != null && started.intent.getComponent() != null) {
                    System.out.println("started " + started.intent.getComponent().getShortClassName());
                    top.pause();
                    // An explicit intent opens the named activity with that intent, as a new top.
                    // The old top is paused before the new one is set up and stopped after it.
                    shown.add(Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName())
                            .asSubclass(Activity.class), started.intent).setup());
                    top.stop();
                } else if (started != null) {
                    System.out.println("started " + started.intent);
                }
                Phone.idle();
            }
        }

        Activity activity = shown.get(shown.size() - 1).get();
        View screen = activity.getWindow().getDecorView();
        // When Phone.top gives back a view other than the decor view, it is drawn over the dimmed
        // screen below.
        View window = Phone.top(activity);
        System.out.println("Screen texts:");
        print(window);
        if (activity instanceof ViewVideo) {
            System.out.println("  (video) " + (((ViewVideo) activity).player.isPlaying ? "playing" : "not playing"));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(option(args, "png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        // The bitmap is sized to the decor view, so the whole screen is captured.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (window != screen) {
            // An alpha of 0x99 (153/255, about 60%) black darkens the screen behind the top view.
            canvas.drawARGB(0x99, 0, 0, 0);
            // Centers the top view; for example, a 1080-wide screen and a 900-wide view give an x
            // offset of 90.
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
