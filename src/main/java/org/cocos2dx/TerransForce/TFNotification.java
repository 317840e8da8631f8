/*
 * Game activity that loads the native TFNotification library and receives scheduled messages from
 * native code through the static pushMessage. pushMessage converts the stamp from seconds to
 * milliseconds, wraps it in a TFNotificationMessage, and passes it through the latest instance to
 * TFNotifitionService as a serializable extra. onCreate must have run first, because pushMessage
 * reaches the service through mNotificationObj.
 */
package org.cocos2dx.TerransForce;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TFNotification extends Cocos2dxActivity {
    final public static String SER_KEY = "org.cocos2dx.mangEngine.TFNotification.message";
    /**
     * Set in onCreate to the most recently created instance; pushMessage uses it to start the
     * service.
     */
    static public TFNotification mNotificationObj;
    static public final int  convert = 1000;//毫秒 = 秒 × 1000
    static
    {
        // Runs when the class loads, so a missing library makes class loading fail with
        // UnsatisfiedLinkError.
        System.loadLibrary("TFNotification");
    }

    /**
     * stamp is in seconds; for example, 1,700,000 s becomes 1,700,000,000 ms. nID becomes the
     * message id, which the service uses as the alarm's request code, so a later message with the
     * same id replaces a pending one.
     */
    static public void pushMessage(String desc, long stamp, int nID)
    {
        System.out.println("TFNotification.passFromJni()"+ stamp);
        TFNotificationMessage userbean = new TFNotificationMessage();
        userbean.setMessage(desc);
        userbean.setMark(stamp*convert);
        userbean.setId(nID);
        mNotificationObj.SerializeMethod(userbean);

    }

    static public void removeNotification()
    {
        System.out.println("TFNotification.removeNotification()");
    }

    @Override
    protected void onCreate(Bundle icicle) {
        Log.e("com.ea", "onCreate");
        super.onCreate(icicle);
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mNotificationObj = this;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Log.e("com.ea", "onCreateView");
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Create a stencil buffer
        glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void SerializeMethod(TFNotificationMessage msg){
        Intent intent = new Intent();
        intent.setClass(this, TFNotifitionService.class);
        Bundle bundle = new Bundle();
        // The message travels as a Serializable extra under SER_KEY, which
        // TFNotifitionService.onStart reads back.
        bundle.putSerializable(SER_KEY, msg);
        intent.putExtras(bundle);
        startService(intent);

        System.out.println("Push notify message.");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
