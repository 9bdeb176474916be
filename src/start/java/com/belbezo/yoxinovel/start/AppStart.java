/*
 * Runs the app inside a Robolectric test so it can be launched from the build. start chooses the
 * first intent, then advances the main looper in 100 ms steps, launching each activity the app
 * starts. The last one launched is kept as the screen in front. launch and printTexts are
 * stateless helpers that start calls.
 */
package com.belbezo.yoxinovel.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import bookserver.BookServer;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;

/**
 * Starts the app as Android would, with Robolectric as its host: the Application and the launcher activity named
 * in the manifest, against the book server replacement. Each activity that the app starts is started in turn.
 * At the end it prints the texts of the visible views of the screen in front and writes a screenshot.
 * Options (system properties): start.activity (class name) and start.extras (key=value,...) start that activity
 * instead of the launcher; start.seconds (default 5) is how long the main looper runs; start.png the screenshot path.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("book server: " + BookServer.start());
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            // Asks the package manager for this package's launcher activities and takes the first;
            // with none declared, get(0) throws.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            intent = main.setClassName(app, found.get(0).activityInfo.name);
        } else {
            // A leading dot is relative to the package: ".ui.Main" becomes the package name
            // followed by ".ui.Main".
            intent = new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
            // Extras are strings: "a=1,b=x=y" gives a="1" and b="x=y", while "flag" or "=1" is
            // skipped.
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq > 0) intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        // "2.5" gives 2500 ms. The loop below rounds up to whole 100 ms steps, so 250 ms runs
        // three steps.
        long millis = (long) (Double.parseDouble(System.getProperty("start.seconds", "5")) * 1000);
        Activity front = launch(intent);
        ShadowApplication shadowApp = Shadows.shadowOf(app);
        // Each step runs the tasks due within 100 ms, then takes at most one started activity;
        // several started at once are taken over later steps.
        for (long t = 0; t < millis; t += 100) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowApp.getNextStartedActivity();
            if (next != null) front = launch(next);
        }
        View root = front.getWindow().getDecorView().getRootView();
        System.out.println("screen: " + front.getClass().getName());
        printTexts(root);
        File png = new File(System.getProperty("start.png", "target/screenshots/start.png"));
        png.getAbsoluteFile().getParentFile().mkdirs();
        // At least 1×1, since createBitmap rejects a zero size, which a root that was never laid
        // out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Builds the activity from the intent's class and runs setup, which takes it from create
     * through resume and makes it visible.
     */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        System.out.println("start: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        return controller.get();
    }

    /**
     * Depth-first, in child order. isShown is false for a view if it or any ancestor is not
     * visible, so hidden branches are skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) System.out.println("  " + text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
