/*
 * Shared helpers for the Robolectric tests, built around one stub server kept in a static field
 * across tests. freshServer clears what the previous test left behind before it starts the next
 * server. waitForRequests and settle wait out OkHttp calls, Glide loads and Timer ticks, and
 * waitFor and waitForToast poll the main looper with a ten-second limit. Several helpers read
 * private fields by reflection, so renaming sSharedInfo, MAIN or CLIENT in the app breaks them.
 */
package com.je.zxl.collectioncartoon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.je.zxl.collectioncartoon.application.SharedInfo;
import com.je.zxl.collectioncartoon.bean.UserInfoBean;
import com.je.zxl.collectioncartoon.http.request.RequestCall;
import com.je.zxl.collectioncartoon.utils.AppConfig;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import stubserver.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: a fresh stub API server where AppConfig.URL points, waiting for answers, reading screens. */
public final class Testing {

    /**
     * Replaced on each freshServer call, which stops the previous server first.
     */
    private static ApiServer server;

    private Testing() {
    }

    /**
     * Stops the previous stub server and starts a fresh one (catalogue state) on AppConfig.URL's port.
     * SharedInfo's singleton is dropped too, so that it reads this test's preferences, not the last test's.
     */
    public static ApiServer freshServer() throws Exception {
        java.lang.reflect.Field single = SharedInfo.class.getDeclaredField("sSharedInfo");
        single.setAccessible(true);
        // The static field is set to null, so the next getInstance builds a new SharedInfo.
        single.set(null, null);
        // Answers to the last test's requests must not reach this test's looper: let them come, then drop them.
        waitForRequests();
        // Passing null to removeCallbacksAndMessages removes every pending callback and message of
        // that handler, whatever its what-code.
        java.lang.reflect.Field main = RequestCall.class.getDeclaredField("MAIN");
        main.setAccessible(true);
        ((android.os.Handler) main.get(null)).removeCallbacksAndMessages(null);
        if (server != null) {
            server.stop();
        }
        // Stopping before starting frees the port, since both servers use the same one.
        server = ApiServer.start(new URL(AppConfig.URL).getPort());
        return server;
    }

    /** Waits until no request of the app is under way; their answers are then queued on the main looper. */
    public static void waitForRequests() throws Exception {
        java.lang.reflect.Field clientField = RequestCall.class.getDeclaredField("CLIENT");
        clientField.setAccessible(true);
        OkHttpClient client = (OkHttpClient) clientField.get(null);
        // Gives up silently after ten seconds, so a call that never ends only slows the test and
        // does not fail it.
        long end = System.currentTimeMillis() + 10_000;
        // a call waiting for one of the five per host is queued, not running
        while (client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * Lets the answers and image loads that a test started reach it before it ends: one that came
     * later would run on a stale screen while Robolectric sets up the next test.
     */
    public static void settle() throws Exception {
        // Glide's engine drops a load from its jobs once its result has been handed on on the main looper
        java.lang.reflect.Field engineField = Glide.class.getDeclaredField("engine");
        engineField.setAccessible(true);
        Object engine = engineField.get(Glide.get(RuntimeEnvironment.getApplication()));
        java.lang.reflect.Field jobsField = engine.getClass().getDeclaredField("jobs");
        jobsField.setAccessible(true);
        Map<?, ?> jobs = (Map<?, ?>) jobsField.get(engine);
        long end = System.currentTimeMillis() + 10_000;
        // && binds tighter than ||, so at least two rounds always run, and more run only while
        // Glide still has jobs and the ten seconds have not passed.
        for (int i = 0; i < 2 || !jobs.isEmpty() && System.currentTimeMillis() < end; i++) {
            waitForRequests();
            // Each round waits out the network calls, gives other threads 30ms to post their
            // results, then runs whatever has reached the main looper.
            Thread.sleep(30);
            shadowOf(getMainLooper()).idle();
        }
        // The screens' countdown Timers tick onto the main looper every second, for up to half an hour; a tick
        // that lands while the next test is set up lays out a window of this one. Each is cancelled as
        // Timer.cancel() does (the screens never see their Timer again).
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Compared by name because TimerThread is package-private in java.util and cannot be
            // referenced directly.
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                java.lang.reflect.Field queueField = thread.getClass().getDeclaredField("queue");
                java.lang.reflect.Field open = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queueField.setAccessible(true);
                open.setAccessible(true);
                Object queue = queueField.get(thread);
                java.lang.reflect.Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                // Done on the queue's monitor, the lock the Timer thread waits on, so the flag,
                // the emptied queue and the wake-up are seen together; the woken thread then finds
                // no tasks and no permission for more, and it ends.
                synchronized (queue) {
                    open.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
        // A last idle runs anything that was posted while the timers were being stopped.
        shadowOf(getMainLooper()).idle();
    }

    /** The launch mode that the manifest gives the activity that an intent starts. */
    public static int launchMode(Intent intent) throws Exception {
        // Flags of 0 are enough to read launchMode; a component that is not in the manifest throws
        // NameNotFoundException.
        return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Idling before the first check lets work that is already posted run, so a condition
            // that work satisfies returns at once without sleeping.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so the last idle before it still
            // counts.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Taps a view as a user would: it must be on screen (performClick alone ignores visibility). */
    public static void tap(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not on screen: " + view);
        }
        // The return value of performClick is ignored; a view with no click listener does nothing
        // here.
        view.performClick();
    }

    /** Waits until a toast with this text is shown. */
    public static void waitForToast(String text) {
        // showedToast looks at every recorded toast, not only the latest one, unlike a check on
        // getTextOfLatestToast.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** Logs in on the server and keeps the user as LoginActivity does on success. */
    public static UserInfoBean loginAs(String mobile, String md5Password) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("mobile", mobile);
        body.addProperty("pwd", md5Password);
        // The password is sent as given, so callers pass the already hashed form, such as
        // AccountTest's MD5_123456.
        HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.URL + "/v1/1/user/login").openConnection();
        c.setRequestMethod("PUT");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws an IOException for an HTTP error status, so a refused login fails
        // the caller.
        String answer = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject envelope = new Gson().fromJson(answer, JsonObject.class);
        // The answer is an envelope whose data member holds the user; if that member is absent,
        // user is null and the next line throws.
        UserInfoBean user = new Gson().fromJson(envelope.get("data"), UserInfoBean.class);
        SharedInfo.getInstance().setuid(user.getInfo().getUid());
        SharedInfo.getInstance().setUserInfoBean(user);
        return user;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Same depth-first walk as Launch's collectTexts: hidden subtrees are skipped and empty texts
     * are left out.
     */
    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
