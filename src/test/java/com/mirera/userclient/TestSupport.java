package com.mirera.userclient;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mirera.clmutils.ViewUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import cn.finalteam.okhttpfinal.HttpRequest;
import okhttp3.OkHttpClient;
import stubserver.RescueServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests: the server replacement in-process, waiting for replies, following screens. */
public final class TestSupport {

    public static final String PASSWORD = "abc12345";

    private TestSupport() {
    }

    /** The application of the test that called server() last. */
    private static Application lastApplication;

    /**
     * Starts (once) or resets the server replacement; the app's Api points at it. Also forgets the
     * last click of ViewUtil's double-click guard: it is static, and Robolectric's clock restarts each test.
     * Requests still under way end first, against the state they were sent to: within a test their
     * replies run ({@link #settle}); those of an earlier test are dropped unheard, as its screens are gone
     * (the HTTP client and its main-thread handler are static and outlive the test).
     */
    public static RescueServer server() {
        try {
            if (RuntimeEnvironment.getApplication() == lastApplication) {
                settle();
            } else {
                lastApplication = RuntimeEnvironment.getApplication();
                long end = System.currentTimeMillis() + 15000;
                while (requestsUnderWay() > 0) {
                    if (System.currentTimeMillis() > end) {
                        fail("an earlier test's request is still under way");
                    }
                    Thread.sleep(10);
                }
                Handler replies = (Handler) staticField(HttpRequest.class, "sMainHandler");
                if (replies != null) {
                    replies.removeCallbacksAndMessages(null);
                }
            }
            Field lastClick = ViewUtil.class.getDeclaredField("sLastClickTime");
            lastClick.setAccessible(true);
            lastClick.setLong(null, -1);
            return RescueServer.shared(new File(RescueServer.DEFAULT_DATA_FILE));
        } catch (IOException | ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until no request of the app is under way and every reply has run. */
    public static void settle() {
        // the count first: a request that ends after it has posted its reply, which isIdle then sees
        waitFor("replies", () -> requestsUnderWay() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static int requestsUnderWay() {
        try {
            OkHttpClient client = (OkHttpClient) staticField(HttpRequest.class, "sClient");
            return client == null ? 0 : client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object staticField(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /** Runs the main looper until the condition holds: replies arrive on other threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Waits until {@code from} has started an activity of that type and takes its intent; starts
     * before it of other kinds (such as the permission request) are passed over.
     */
    public static Intent startedActivity(Activity from, Class<?> type) {
        Intent[] found = new Intent[1];
        waitFor("start of " + type.getSimpleName(), () -> {
            for (Intent intent; (intent = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The activity that {@code from} started, created and shown. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, startedActivity(from, type));
        return controller.setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
    }
}
