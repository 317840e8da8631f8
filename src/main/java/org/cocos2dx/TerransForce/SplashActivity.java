/*
 * Splash screen built on DJ_SplashActivity. It reports portrait orientation, runs
 * checkPhonePermission before the base onCreate, and, when the base class calls onSplashStop,
 * starts the TerransForce activity by class name and finishes itself. Back presses do nothing, so
 * the splash cannot be left early.
 */
package org.cocos2dx.TerransForce;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import com.dj.tools.manager.DJ_SplashActivity;

import java.util.HashMap;

public class SplashActivity extends DJ_SplashActivity {

    private RelativeLayout baseView;

    @Override
    public boolean getIsLandscape() {
        System.out.println("-----判断游戏横屏还是竖屏----");
        return false;  //竖屏
    }

    @Override
    public void onSplashStop() {
        Intent intent = new Intent();
        System.out.println("-----闪屏结束----");

        // The target is named by a string, so renaming or moving that activity class only shows up
        // at run time, as an ActivityNotFoundException.
        intent.setClassName(this, "org.cocos2dx.TerransForce.TerransForce");
        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing back in the game does not
        // return here.
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        System.out.println("-----闪屏创建----");
        // This runs before super.onCreate, so none of the base class's setup has happened yet at
        // this point.
        checkPhonePermission(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Looks up a resource id by type (className, such as "layout") and name within packageName. It
     * returns 0 when no such resource exists.
     */
    public int getIdentifier(Context context, String className, String resName, String packageName) {
        return context.getResources().getIdentifier(resName, className, packageName);
    }

    private void initView() {
        int id = getIdentifier(this, "layout", "activity_entry", getPackageName());
        setContentView(id);
    }

    @Override
    public void onBackPressed() {

    }

    /*****************************************写入权限处理******************************************/

   /**
     * 运行时权限处理
     * @param context 上下文
     */
    public void checkPhonePermission(final Context context) {

        if(Build.VERSION.SDK_INT<= Build.VERSION_CODES.O)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
            {
                return;
            }
        }

    }

    /**
     * 显示提示
     * @param context 上下文
     */
    private void showMissingPermissionDialog(Context context, String msg) {

    }

    private final int EVENT_CODE = 9527;
    private final String VALUE_DIALOG_TITLE = "提示";
    private final String VALUE_DIALOG_MESSAGE = "开始游戏";
    /**
     * Maps each storage permission to the warning text shown for it.
     */
    HashMap<String, String> requirePermissions = new HashMap<String, String>() {{
        put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "需要缓存写入权限，不开启将影响正常游戏体验！");
        put(Manifest.permission.READ_EXTERNAL_STORAGE, "需要缓存读取权限，不开启将影响正常游戏体验！");
    }};
}
