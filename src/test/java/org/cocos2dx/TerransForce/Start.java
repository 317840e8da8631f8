/*
 * Launches the app through Host and prints what the launch did: whether the splash finished, the
 * game's lifecycle stage, the SDK's init and first-start flags, and the lines the native side
 * received. It asserts nothing, so it serves as an entry point for watching a launch.
 */
package org.cocos2dx.TerransForce;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;

import org.cocos2dx.natives.ShadowHeitaoSdkManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app as the host does and prints what happened. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void run() throws Exception {
        TerransForce game = Host.launch();
        System.out.println("launcher " + Host.splash.getClass().getSimpleName()
                + (Host.splash.isFinishing() ? " finished" : " still running"));
        System.out.println("launched " + game.getClass().getName()
                + " from the splash, now " + ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(game));
        System.out.println("SDK initialised: " + HeitaoSdkManager.isInit()
                + ", first start: " + HeitaoSdkManager.isFirstStart());
        System.out.println("the game received " + ShadowHeitaoSdkManager.received);
    }
}
