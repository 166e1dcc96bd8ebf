/*
 * Base for the app's Robolectric tests. Before each test it starts the backend and OSS servers on
 * ports read from the app's own URL resources and initialises DataManager, so the code under test
 * reaches them unchanged. Helpers drive the UI as a user would: log in through the request API,
 * open activities from intents, follow the activity a screen started, run the main looper until a
 * condition holds, and read back toasts, texts and screenshots. Text lookup walks the view tree
 * depth first and skips any view that is not VISIBLE, together with all its children.
 */
package com.belrirel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrirel.config.DataManager;
import com.belrirel.model.UserInfo;
import com.belrirel.net.RequestManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.OssStorage;

/**
 * Runs a test against the app as a user runs it: the backend and OSS stand-ins on this machine,
 * at the ports the app's settings name, with their stores back at the seed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

    protected Context context;
    protected BackendServer server;

    @Before
    public void startServers() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Only the port of each URL resource is read and passed to the server's start method.
        server = BackendServer.start(URI.create(context.getString(R.string.base_url)).getPort());
        OssStorage.start(URI.create(context.getString(R.string.oss_endpoint)).getPort());
        // Runs after both servers are up, on the same application context the tests use.
        DataManager.init(context);
    }

    /** Logs in as the seeded user with this phone number, as the login screen does. */
    protected static UserInfo login(String phone) throws Exception {
        // The call runs synchronously on the test thread with a fixed password; body() and data
        // are used unchecked, so a failed login ends the test with an exception.
        UserInfo user = RequestManager.instance().login(phone, "123456").execute().body().data;
        DataManager.instance().saveLogin(user);
        return user;
    }

    /** Creates, starts and resumes the activity the intent names. */
    protected static Activity open(Intent intent) throws Exception {
        // The class is resolved by name from the intent's component, so the intent must name an
        // explicit component; with an implicit intent the component is null and this line throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and visible;
        // idling then runs whatever those steps posted to the main thread.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the activity that the given one started last. */
    protected static Activity openNext(Activity from) throws Exception {
        // getNextStartedActivity consumes the recorded intent, so a second call for the same start
        // returns null.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
        }
        return open(next);
    }

    /** Runs the main looper until the condition holds: answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // The deadline is ten seconds away. Each round idles the looper, checks the condition,
        // then checks the deadline and sleeps 20 ms, so the condition is tested at least once and
        // once more after the last sleep.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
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

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Prints what the activity's screen shows and saves it as target/screens/<name>.png. */
    protected static List<String> show(Activity activity, String name) throws Exception {
        View screen = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width, so this waits for the first layout.
        waitUntil(() -> screen.getWidth() > 0);
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = texts(screen);
        System.out.println(activity.getClass().getSimpleName() + " shows " + shown + "; screenshot " + file.getAbsolutePath());
        return shown;
    }

    /** Every text the view shows, in drawing order. */
    protected static List<String> texts(View view) {
        List<String> found = new ArrayList<>();
        collect(view, found);
        return found;
    }

    private static void collect(View view, List<String> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field falls back to its hint, so an unfilled input still shows up by its
            // prompt; a null or empty hint adds nothing.
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                found.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The visible view that shows exactly this text. */
    protected static View withText(Activity activity, String text) {
        // Returns the first match in depth-first order; unlike texts, hints are never matched,
        // only the shown text.
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows " + text + " in " + texts(activity.getWindow().getDecorView()));
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Equality covers the whole text, so a label that only contains the text does not match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
