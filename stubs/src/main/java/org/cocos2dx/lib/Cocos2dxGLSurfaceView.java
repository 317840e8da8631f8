package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the engine's GL view. No GL thread runs: queued events run in order on the main
 * looper, where the engine would run them on its GL thread.
 */
public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView mInstance;
    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    @Override
    public void queueEvent(Runnable r) {
        mGLThread.post(r);
    }
}
