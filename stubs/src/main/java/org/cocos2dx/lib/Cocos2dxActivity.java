package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the cocos2d-x engine's activity: builds its content from onCreateView(), as the
 * engine does, and keeps the keyboard height the engine would measure. No renderer runs.
 */
public abstract class Cocos2dxActivity extends Activity {
    protected int mKeyboardHeight = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public abstract Cocos2dxGLSurfaceView onCreateView();
}
