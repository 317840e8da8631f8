package org.cocos2dx.natives;

import org.cocos2dx.TerransForce.HeitaoSdkManager;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's native library (libTerransForce): records each result that
 * HeitaoSdkManager hands to the native callBack, in order, and prints it.
 */
@Implements(HeitaoSdkManager.class)
public class ShadowHeitaoSdkManager {
    public static final List<String> received = new ArrayList<String>();

    @Implementation
    protected static void callBack(int callId, int result, String desc) {
        String line = "callBack(" + callId + ", " + result + ", " + desc + ")";
        received.add(line);
        System.out.println("game received " + line);
    }
}
