package com.obmetia.apps.statussaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import config.StatusConfig;

/**
 * The app's start under Robolectric. It plays the phone's part only: the messenger apps installed,
 * the given folder as their statuses folder behind the device's documents provider and media store,
 * and the system folder picker answering with that folder. Then it launches MainActivity, taps the
 * texts given with --tap as a user would, prints the texts on the screen and writes a PNG of it.
 *
 * Arguments: STATUSES_FOLDER [--apps=wa|wab|both] [--tap=TEXT]... [--png=FILE]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    public static void main(String[] args) {
        System.setProperty("app.start.args", String.join("\n", args));
        Result result = new JUnitCore().run(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String option(List<String> args, String name, String otherwise) {
        for (String arg : args) {
            if (arg.startsWith("--" + name + "=")) {
                return arg.substring(name.length() + 3);
            }
        }
        return otherwise;
    }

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
        File statuses = new File(args.get(0)).getAbsoluteFile();
        String apps = option(args, "apps", "wa");
        Phone.boot();
        for (String packageName : apps.equals("both") ? new String[] {Phone.WA, Phone.WAB}
                : new String[] {apps.equals("wab") ? Phone.WAB : Phone.WA}) {
            Phone.install(packageName);
            File folder = Phone.statuses(packageName);
            folder.delete();
            Files.createSymbolicLink(folder.toPath(), statuses.toPath());
        }

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Phone.idle();
        for (String arg : args) {
            if (!arg.startsWith("--tap=")) {
                continue;
            }
            System.out.println("tap \"" + arg.substring(6) + "\"");
            Phone.tap(activity, arg.substring(6));
            ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
            if (picker != null && Intent.ACTION_OPEN_DOCUMENT_TREE.equals(picker.intent.getAction())) {
                Intent picked = new Intent().setData(Phone.tree(Phone.statuses(StatusConfig.isBusiness ? Phone.WAB : Phone.WA)));
                System.out.println("folder picker answered with " + picked.getData());
                shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, picked);
                Phone.idle();
            }
        }

        View screen = activity.getWindow().getDecorView();
        View window = Phone.top(activity);
        System.out.println("Screen texts:");
        print(window);
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
        }
        File png = new File(option(args, "png", "target/screen.png")).getAbsoluteFile();
        png.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        if (window != screen) {
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
