/*
 * Runs the app's start sequence as a single JUnit test. The stub server comes up first; then the
 * launcher activity named in the manifest is created, resumed and given time for its first
 * answers. The visible texts are gathered depth first, and the decor view is drawn into an
 * off-screen bitmap; NATIVE graphics mode makes that drawing produce real pixels. If Class.forName
 * cannot load the launcher class, the test prints a message and ends instead of failing.
 */
package com.jalvador.cartooncollector;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.je.zxl.collectioncartoon.utils.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): boots the app as Android does, under Robolectric (its host): the
 * Application named in the manifest, then the manifest's launcher activity. Prints what the first
 * screen shows and saves a screenshot under target/screenshots/. The stub API server (stubs/server) runs
 * where AppConfig.URL points. Not part of the normal test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        // The port comes from AppConfig.URL, so the app's requests reach this server.
        ApiServer.start(new java.net.URL(AppConfig.URL).getPort());
        System.out.println("[launch] stub API server at " + AppConfig.URL);
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[launch] application=" + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String launcher = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[launch] launcher " + launcher + " isn't built yet");
            return;
        }
        // setup() takes the activity through create, start, post-create and resume, and makes it
        // visible.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Fifty rounds of idling with a 20ms sleep each, about one second, give answers from
        // background threads time to be posted and run on the main looper.
        for (int i = 0; i < 50; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[launch] " + launcher + " shows: " + texts);
        // A fixed 480x800 pixel frame is measured and laid out explicitly, so the drawing has a
        // size even without a real window.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/launch.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 100 has no effect on PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("[launch] wrote " + out.getPath());
    }

    private static void collectTexts(View view, List<String> texts) {
        // Skips INVISIBLE and GONE subtrees entirely, so hidden children of a hidden parent never
        // appear in the list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
