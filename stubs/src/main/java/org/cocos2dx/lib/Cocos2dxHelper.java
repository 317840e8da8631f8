package org.cocos2dx.lib;

/**
 * Stand-in for the engine's helper: keeps the expansion-file state the game reads and whether
 * the expansion file was reset.
 */
public class Cocos2dxHelper {
    private static String sGoogleObbState = "";
    private static boolean sGoogleObbFileReset = false;

    public static void setGooGleObbState(String state) {
        sGoogleObbState = state;
    }

    public static String getGooGleObbState() {
        return sGoogleObbState;
    }

    public static void resetGoogleObbFile() {
        sGoogleObbFileReset = true;
    }

    public static boolean isGoogleObbFileReset() {
        return sGoogleObbFileReset;
    }
}
