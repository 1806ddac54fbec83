/*
 * Launches the app once from start to finish under Robolectric and reports what it shows instead
 * of asserting anything. start() builds Activity_Home and, if the launch hands off to
 * Activity_Protocol, accepts it and rebuilds the home from the Intent the agreement starts. It
 * waits for data and lets animations finish. Then it walks every window root in order, printing
 * visible texts and drawing each root at its screen position into one bitmap. NATIVE is computed
 * once and read both by Runner, which picks the graphics mode before Robolectric starts, and by
 * start(), which writes PNGs only when it is true.
 */
package com.zenroro.yy.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.zenroro.yy.AppEnv;
import com.zenroro.yy.R;
import com.zenroro.yy.ui.activity.Activity_Home;
import com.zenroro.yy.ui.activity.Activity_Protocol;
import com.zenroro.yy.ui.fragment.Fragment_Home;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * The start command (not a test: its name keeps it out of `mvn test`):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * Starts the stand-in server, points the app at it, launches MyApplication and Activity_Home under Robolectric,
 * accepts the first-launch agreement as a user would, lets the requests complete, prints the texts the screen shows
 * and, where Robolectric's native graphics has a runtime for this machine, saves screenshots to the build directory
 * (target/start-home.png).
 */
@RunWith(StartApp.Runner.class)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    /** Whether the native graphics runtime exists for this machine (nativeruntime-dist-compat has none for Linux Arm). */
    static final boolean NATIVE = nativeRuntimeFound();

    /**
     * The lookup is for a classpath folder native/<os>/<arch>/, where any OS other than Linux or
     * macOS counts as Windows; on Linux with amd64 it looks up native/linux/x86_64/.
     */
    private static boolean nativeRuntimeFound() {
        String os = System.getProperty("os.name").toLowerCase();
        String dir = os.contains("linux") ? "linux" : os.contains("mac") ? "mac" : "windows";
        return StartApp.class.getClassLoader().getResource("native/" + dir + "/" + System.getProperty("os.arch").replace("amd64", "x86_64") + "/") != null;
    }

    /** Runs the start in native graphics where it loads; elsewhere in Robolectric's default graphics, without screenshots. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> testClass) throws InitializationError {
            // graphics() runs as the argument to super, so the system property is already set when
            // Robolectric's runner is constructed.
            super(graphics(testClass));
        }

        private static Class<?> graphics(Class<?> testClass) {
            // When no runtime is found the property is left alone and Robolectric keeps its
            // default graphics mode.
            if (NATIVE) System.setProperty("robolectric.graphicsMode", GraphicsMode.Mode.NATIVE.name());
            return testClass;
        }
    }

    @Test
    public void start() throws Exception {
        System.out.println("stand-in server on 127.0.0.1:" + AppEnv.server().port());
        ActivityController<Activity_Home> launch = Robolectric.buildActivity(Activity_Home.class).setup();
        Activity_Home first = launch.get();
        // The first home either finishes, because it handed off to the agreement, or fills its
        // list because the agreement was already accepted.
        AppEnv.waitFor("the start", () -> first.isFinishing() || ((Fragment_Home) first.fragments[0]).adapter_homeProductList.getItemCount() > 0);
        Intent next;
        // This drains started Intents until the Protocol one appears or the queue is empty; any
        // other started screen is dropped.
        do {
            next = shadowOf(first).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(Activity_Protocol.class.getName()));
        if (next != null) {
            System.out.println("first launch: agreement " + next.getStringExtra("url") + " -> accepted");
            ActivityController<Activity_Protocol> protocol = Robolectric.buildActivity(Activity_Protocol.class, next).setup();
            // The first home is closed only if it is finishing, as the system would do.
            closeIfFinished(launch);
            protocol.get().findViewById(R.id.tvCommit).performClick();
            // peek leaves the Intent queued, so the next line can still take it with
            // getNextStartedActivity.
            AppEnv.waitFor("home", () -> shadowOf(protocol.get()).peekNextStartedActivity() != null);
            // launch is replaced, so the code below works on the home the agreement opened and not
            // on the finished one.
            launch = Robolectric.buildActivity(Activity_Home.class, shadowOf(protocol.get()).getNextStartedActivity()).setup();
            closeIfFinished(protocol);
        }
        Activity_Home home = launch.get();
        Fragment_Home tab = (Fragment_Home) home.fragments[0];
        AppEnv.waitFor("home data", () -> tab.adapter_homeProductList.getItemCount() > 0 && tab.banner.getImageUrls().size() > 0);
        AppEnv.settle(3000); // images, popups
        // Advancing the main looper clock by two seconds lets running animations reach their end
        // state before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the animations under way end

        if (!NATIVE) System.out.println("no screenshots: native graphics has no runtime for " + System.getProperty("os.name") + " " + System.getProperty("os.arch"));
        Properties build = new Properties(); // the build writes it for Robolectric, with the build directory in it
        // The build generates this file for Robolectric; the parent folder of the
        // android_resource_apk path is taken as the build directory.
        build.load(StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties"));
        File dir = new File(build.getProperty("android_resource_apk")).getParentFile();
        View screen = home.getWindow().getDecorView();
        // The bitmap is sized to the home decor view; popup windows are drawn into the same
        // bitmap, and any parts outside it are clipped.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        // The white fill gives transparent areas a background in the saved PNG.
        canvas.drawColor(Color.WHITE);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        // Root names come in window order, so index 0 is the home and later entries are popups
        // drawn over it.
        String[] names = windows.getViewRootNames();
        for (int i = 0; i < names.length; i++) {
            View root = windows.getRootView(names[i]);
            System.out.println("== window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle());
            // print returns how many texts are scrolled out; a zero count prints only an empty
            // line.
            System.out.println(print(root, 0) > 0 ? "  ... and more further down (scroll)" : "");
            int[] at = new int[2];
            root.getLocationOnScreen(at);
            canvas.save();
            // Each root is translated to its on-screen offset so a popup lands where it appears,
            // and restore undoes the offset for the next window.
            canvas.translate(at[0], at[1]);
            root.draw(canvas);
            canvas.restore();
            // Home alone, then the whole screen with the popups over it
            if (NATIVE && (i == 0 || i == names.length - 1)) save(shot, new File(dir, i == 0 ? "start-home.png" : "start-screen.png"));
        }
    }

    private static void save(Bitmap shot, File png) throws Exception {
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }

    /** The system's part: a finished screen goes away. */
    private static void closeIfFinished(ActivityController<?> screen) {
        // Pause, stop and destroy run in lifecycle order to tear down a finishing screen.
        if (screen.get().isFinishing()) screen.pause().stop().destroy();
    }

    /** Prints the texts of the shown views on the screen, in view order; returns how many are shown but scrolled out. */
    private static int print(View v, int hidden) {
        // A view that is not visible is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return hidden;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            // getGlobalVisibleRect returns false when the view is fully clipped, such as a row
            // scrolled out of a scroll view; those texts are counted, not printed.
            if (v.getGlobalVisibleRect(new Rect())) System.out.println("  " + ((TextView) v).getText());
            else hidden++;
        }
        if (v instanceof ViewGroup) {
            // hidden is threaded through the recursion, so the count accumulates over the whole
            // tree.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) hidden = print(((ViewGroup) v).getChildAt(i), hidden);
        }
        return hidden;
    }
}
