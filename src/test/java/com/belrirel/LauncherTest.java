package com.belrirel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

import java.util.List;

/**
 * Starts the app as the launcher does, through the manifest. The README's start command runs
 * this test: it prints what the screen shows and saves it as target/screens/launcher.png.
 */
public class LauncherTest extends AppTest {

    @Test
    public void launcherShowsTheLoginScreenToSomeoneLoggedOut() throws Exception {
        // The launch intent comes from the manifest's launcher entry, so this follows the same
        // path as a tap on the app icon.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = open(launch);

        List<String> shown = show(activity, "launcher");
        assertTrue(shown.toString(), shown.contains("登录"));
    }
}
