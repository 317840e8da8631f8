package org.cocos2dx.plugin;

import android.app.Activity;
import android.opengl.GLSurfaceView;

/**
 * Stand-in for the engine's plug-in wrapper: keeps the activity and the GL view it is given.
 */
public class PluginWrapper {
    private static Activity sContext;
    private static GLSurfaceView sGLSurfaceView;

    public static void init(Activity context) {
        sContext = context;
    }

    public static void setGLSurfaceView(GLSurfaceView value) {
        sGLSurfaceView = value;
    }
}
