/*
 * Starts the app as a launcher would: the package's launch intent opens the splash activity, and
 * the activity the splash then starts is built and returned as the game. The native-call record is
 * cleared first, so each launch begins with an empty list.
 */
package org.cocos2dx.TerransForce;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.cocos2dx.natives.ShadowHeitaoSdkManager;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Does the host's part: starts the manifest's launcher activity and what it starts. */
class Host {
    /**
     * Kept so tests can check that the splash finished after starting the game.
     */
    static Activity splash;

    static TerransForce launch() throws ClassNotFoundException {
        ShadowHeitaoSdkManager.received.clear();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        splash = start(launcher);
        shadowOf(Looper.getMainLooper()).idle();
        // The splash starts the game by intent, so that next started intent is built as a real
        // activity here.
        return (TerransForce) start(shadowOf(splash).getNextStartedActivity());
    }

    /** What the game's native code received so far, once queued GL events have run. */
    static List<String> received() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowHeitaoSdkManager.received;
    }

    static Activity start(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so any activity named by the manifest or
        // the splash works; setup runs it through create, start and resume.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
