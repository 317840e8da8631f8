/*
 * Hosts the game's Cocos2d-x activity and a set of public static helpers for the rest of the game.
 * onCreate loads the native library, preferring a copied update library in debuggable builds. It
 * then sets up fullscreen, the crash reporter, notch detection and a navigation-bar setting
 * observer, and the lifecycle callbacks are passed on to DJ_GameProxy. Static fields
 * mNotificationObj, mContext and mView hold the live activity, its GL view context and its decor
 * view; the static helpers read them, so they only work after onCreate and onCreateView have run.
 * Other paths schedule local notifications through AlarmManager, follow the Google Play
 * expansion-file download and report it through Cocos2dxHelper, and measure the screen, notch and
 * navigation bar.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Messenger;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.smarx.notchlib.INotchScreen;
import com.smarx.notchlib.NotchScreenManager;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

import org.cocos2dx.ObbDownlaod.ObbDownloaderService;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.plugin.PluginWrapper;

/**
 * Implements IDownloaderClient so the expansion-file downloader service can report its connection,
 * state and progress back through onServiceConnected, onDownloadStateChanged and
 * onDownloadProgress.
 */
public class TerransForce extends Cocos2dxActivity  implements IDownloaderClient{

	/**
	 * Milliseconds per second: SerializeMethod multiplies a notification's delay in seconds by it.
	 */
	public final static int convert = 1000;
	/**
	 * Bundle key under which SerializeMethod stores the TFNotificationMessage in the alarm
	 * broadcast intent.
	 */
	public static final String SER_KEY = "org.cocos2dx.TerransForce.TerransForce.message";
	/**
	 * Set in onCreateView from the GL view's context; the static orientation, sleep and
	 * navigation-bar helpers read it, and the orientation and sleep helpers do nothing while it is
	 * null.
	 */
	protected static Activity mContext = null;
	private static final String TAG = "[phanta]" + TerransForce.class.getSimpleName();
	/**
	 * Decor view kept by onCreate so disableDeviceSleep can toggle keep-screen-on later.
	 */
	private static View mView = null;
	/**
	 * Both are written by the asynchronous notch callback in onCreate; notchHeight stays 0 until
	 * that callback reports a notch.
	 */
	private static boolean b_isNotchScreen = false;
	private static int notchHeight = 0;

	/**
	 * Proxy to the downloader service, made in onServiceConnected.
	 */
	private IDownloaderService mRemoteService = null;
	/**
	 * Created only by checkGoogleObbIsReady when a download is needed; onResume and onStop connect
	 * and disconnect it only when it is non-null.
	 */
	private IStub mDownloaderClientStub = null;

	private static final int REQUEST_CODE = 1024;
	/**
	 * Last download state passed to onDownloadStateChanged.
	 */
	private int mState = 0;
	/**
	 * Kept so onDestroy can unregister the same observer that onCreate registered.
	 */
	private ContentObserver mNavBarObserver = null;
	// Each alarm of a run gets its own request code, so that a later one doesn't replace it.
	private static int mAlarmCount = 0;

	/**
	 * Entry point for loading the native library; any exception escaping LoadTerransForceLib is
	 * logged instead of propagated.
	 */
	public static void LoadLibs(Context context){
		try {
			LoadTerransForceLib(context);
		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
		}
	}

	/**
	 * In a debuggable build, a libTerransForceUpdate.so under <external files
	 * dir>/playmore/<package>/TFDebug/ is copied into the private libs dir. Whatever copy exists
	 * there is then loaded by absolute path; otherwise the packaged TerransForce library is
	 * loaded. The private copy is checked on its own, so once present it is also loaded on later
	 * runs, even when no source file exists.
	 */
	private static void LoadTerransForceLib(Context context){
		try {
			String packageName = context.getApplicationInfo().packageName;
	        // getSDPath dereferences mNotificationObj, so onCreate must set that field before
	        // calling LoadLibs.
	        String docPath = getSDPath();
			if (docPath.length() > 1) {
				docPath += "playmore/";
				docPath += packageName;
				docPath += "/TFDebug/";
			}else{
				docPath = Environment.getExternalStorageDirectory().getPath() + "/"+ packageName+"/";
			}

			String soName = "libTerransForceUpdate.so";
			File soFile = new File(docPath+soName);
			File dir = context.getDir("libs", MODE_PRIVATE);
			File newSoFile = new File(dir, soName);
			// Shared storage can be written by other apps: a library found there is taken only by a debuggable build.
			boolean debuggable = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
			if (debuggable && soFile.exists()) {
				FileInputStream in = new FileInputStream(soFile);
				FileOutputStream out = new FileOutputStream(newSoFile);
				Log.v(TAG, "FileOutputStream:"+out.toString()+",soName:"+soName);
				// The whole library is read into memory first and then written out in one call.
				ByteArrayOutputStream bas = new ByteArrayOutputStream();
				try {
					byte[] buffer = new byte[1024];
					int length = -1;
					while ((length = in.read(buffer)) != -1) {
						bas.write(buffer, 0, length);
					}
					out.write(bas.toByteArray());
				} catch (IOException e) {
					// A partly written copy is deleted so the later newSoFile check falls through
					// to the packaged library; the rethrown error reaches the outer catch, which
					// also loads that library.
					newSoFile.delete();
					throw e;
				} finally {
					bas.close();
					out.close();
					in.close();
				}
			}
			if (newSoFile.exists()) {
				System.load(newSoFile.getAbsolutePath());
			}else{
				System.loadLibrary("TerransForce");
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			// Exceptions from the path and copy steps all end here, with the packaged library
			// loaded.
			System.loadLibrary("TerransForce");
		}

	}

	/**
	 * Returns the app-specific external files directory with a trailing slash; if that directory
	 * is unavailable the toString call throws, which LoadTerransForceLib catches.
	 */
	private static String getSDPath() {
		Log.i(TAG, "getSDPath =  ");
		return mNotificationObj.getExternalFilesDir(null).toString() + "/";
	}


		/**
		 * The running activity, assigned first thing in onCreate; static helpers such as
		 * pushMessage, getScreenHeight and GetKeyboardHeight call through it.
		 */
		public static TerransForce mNotificationObj;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		// Must come before LoadLibs, whose path lookup reads this field.
		mNotificationObj = this;

		LoadLibs(this);
		// The title-less window and fullscreen flag are set before super.onCreate, because
		// requestWindowFeature has to be called before any content is added to the window.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//没有标题就窗口
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏

		System.out.println("---- Cocos2dxActivity 初始化 ----");
		super.onCreate(savedInstanceState);

		mView = getWindow().getDecorView();
		mView.setKeepScreenOn(true);// 保持屏幕长亮
		
		TFWebView.setActivity(TerransForce.this);
		
		HeitaoSdkManager.init(this);
		DJ_GameProxy.getInstance().onCreate(savedInstanceState);	// 当前为onCreate方法中实现如下方法保证游戏退出功能的正常使用

   		CCPushHelper.init(this);

   		CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
		NotchScreenManager.getInstance().setDisplayInNotch(this);
		// The callback may arrive later. It records whether a notch exists and, when several
		// cutout rectangles are reported, keeps the height of the last one.
		NotchScreenManager.getInstance().getNotchInfo(this, new INotchScreen.NotchScreenCallback() {
			@Override
			public void onResult(INotchScreen.NotchScreenInfo notchScreenInfo) {
				Log.i(TAG, "Is this screen notch? " + notchScreenInfo.hasNotch);
				b_isNotchScreen = notchScreenInfo.hasNotch;
				if(notchScreenInfo.hasNotch){
					for (Rect rect : notchScreenInfo.notchRects) {
						Log.i(TAG, "notch screen Rect =  " + rect.toShortString());
						notchHeight = rect.height();
					}
				}

				// These sizes are computed only for logging.
				int nWidth = getViewWidth();
				int nHeight = getViewHeight();
				Log.i(TAG, "nWidth =  " + nWidth);
				Log.i(TAG, "nHeight =  " + nHeight);
				Log.i(TAG, "b_isNotchScreen =  " + b_isNotchScreen);
				Log.i(TAG, "notchHeight =  " + notchHeight);
			}
		});

		// 注册navigationbar内容监听
		mContext.getContentResolver().registerContentObserver(
				Settings.System.getUriFor("navigationbar_is_min"), true, mNavBarObserver = new ContentObserver(new Handler()) {

					@Override
					public void onChange(boolean selfChange) {
						// Reads the setting each time it changes, using 0 when the key is absent;
						// the result is only logged.
						int is_nav_bar_hide_Int = Settings.System.getInt(getContentResolver(), "navigationbar_is_min", 0);
						if (1 == is_nav_bar_hide_Int) {
							// 导航键是隐藏的
							Log.e("导航键隐藏了", "-----");
						} else {
							// 导航键是显示出来的
							Log.e("导航键显示了", "-----");
						}
					}
				});
	}

	@Override
	public void onStart(){
		super.onStart();
		// Each lifecycle override from here on passes its event to the DJ_GameProxy singleton.
		DJ_GameProxy.getInstance().onStart(this);	// 当前为onStart方法中实现如下方法保证游戏退出功能的正常使用
	}

	@Override
	public void onResume(){
		try {
			if(mDownloaderClientStub != null ){
				// Reattaches the downloader stub so that progress messages resume; failures are
				// only printed.
				mDownloaderClientStub.connect(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();
		DJ_GameProxy.getInstance().onResume(this);	// 当前为onResume方法中实现如下方法，如果游戏方在onResume方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onPause(){
		super.onPause();
		DJ_GameProxy.getInstance().onPause(this);	// 当前为onPause方法中实现如下方法，如果游戏方在onPause方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onRestart(){
		super.onRestart();
		DJ_GameProxy.getInstance().onRestart(this);	// 当前为onRestart方法中实现如下方法，如果游戏方在onRestart方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onStop(){
		try {
			if(mDownloaderClientStub != null ){
				// Detached while the activity is stopped; onResume reattaches it.
				mDownloaderClientStub.disconnect(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
		DJ_GameProxy.getInstance().onStop(this);	// 当前为onStop方法中实现如下方法，如果游戏方在onStop方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onDestroy() {
		Log.d("CP", "onDestroy");
		DJ_GameProxy.getInstance().onDestroy(this);
		// Pairs with the registration in onCreate, which is what sets mNavBarObserver.
		getContentResolver().unregisterContentObserver(mNavBarObserver);
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		//增加对烽火星云游戏平台Sdk退出页面外返回当前游戏的支持
		//当需要支持从非游戏退出页面的方式返回游戏, 则需要在游戏方的activity的onNewIntent方法中添加如下代码
		DJ_GameProxy.getInstance().onNewIntent(intent);	// 当前为onNewIntent方法中实现如下方法，如果游戏方在onNewIntent方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DJ_GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);	// 当前为onActivityResult方法中实现如下方法，如果游戏方在onActivityResult方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		DJ_GameProxy.getInstance().onSaveInstanceState(outState);	// 当前为onSaveInstanceState方法中实现如下方法，如果游戏方在onSaveInstanceState方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		DJ_GameProxy.getInstance().onRestoreInstanceState(savedInstanceState);	// 当前为onRestoreInstanceState方法中实现如下方法，如果游戏方在onRestoreInstanceState方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		DJ_GameProxy.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);	// 当前为onRequestPermissionsResult方法中实现如下方法，如果游戏方在onRequestPermissionsResult方法中添加了其他代码，务必添加这一行代码
	}

	@Override
	public void onBackPressed() {
		// Routes the back action to the exit flow in doExit.
		doExit();
	}

	private void doExit() {
		/**
		 * 调用烽火星云游戏平台的游戏退出功能进行游戏退出的操作，进入SDK的游戏退出界面, SDK游戏退出界面选择确定则会调用到onGameExit方法中来<br>
		 * DJ_ExitCallback是一个接口，有onGameExit和onChannelExit两个方法：<br>
		 * 1.onGameExit方法中实现的是游戏方的退出逻辑（即SDK的游戏退出界面选择确定则会调用到onGameExit方法中来）<br>
		 * 2.onChannelExit方法中实现的是渠道方的退出逻辑（即渠道方退出界面选择确定则会调用到onChannelExit方法中来）
		 */
		DJ_GameProxy.getInstance().exit(this, new DJ_ExitCallback() {
			// Runs when the game's own exit path is chosen. It shows a dialog whose negative
			// button, labelled as confirm, finishes the activity, while the positive one only
			// closes the dialog.
			@Override
			public void onGameExit() {
				/**
				 * 游戏方的游戏退出处理逻辑添加到这里
				 */
				AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
				dialog.setTitle("游戏自带退出界面");
				DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						mContext.finish();
					}
				};

				DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				};

				dialog.setNegativeButton("确定", ok);
				dialog.setPositiveButton("取消", cancel);
				dialog.show();
			}

			@Override
			public void onChannelExit() {
				/**
				 * 渠道方的游戏退出界面选择确定则会调用到这里
				 */
				Toast.makeText(mContext, "由渠道退出界面退出", Toast.LENGTH_LONG).show();
				mContext.finish();
			}
		});	// 当前为Activity类中增加如下代码，保证游戏退出功能的正常使用
	}

    /**
     * Reads mKeyboardHeight, a field not declared in this class, from the current activity
     * instance.
     */
    public static int GetKeyboardHeight() {

        return mNotificationObj.mKeyboardHeight;
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        //TerransForce should create stencil buffer
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		// Fills the static mContext used by the helpers; the view's context is the activity passed
		// to its constructor.
		mContext = (Activity) glSurfaceView.getContext();

		PluginWrapper.init(this);
		PluginWrapper.setGLSurfaceView(glSurfaceView);

        return glSurfaceView;
    }

	public static int getNotchHeight() {
		return notchHeight;
	}

	public static int getNavigationBarH(){
		// Measures the current navigation-bar size with checkNavigationBarShow, so mContext must
		// already be set.
		return checkNavigationBarShow(mContext, mContext.getWindow());
	}

	public static void disableDeviceSleep(final boolean cannotsleep){
		if (null != mView && null != mContext) {
			// Keep-screen-on is a View change, so it is posted to the UI thread; calls made before
			// mView and mContext are set do nothing.
			mContext.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mView.setKeepScreenOn(cannotsleep);
				}
			});
		}
	}

	public static void setRequestedOrientation(boolean isLanscape){
		if(null == mContext) {
			return;
		}
		// true allows every sensor orientation; false fixes the orientation and ignores the
		// sensor.
		if (isLanscape) {
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		} else {
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		}
	}

	public static void setScreenOrientation(float orientation){
		if(null == mContext) {
			return;
		}
		// The float is truncated, so 0.9 maps to 0 (landscape) and 1.5 maps to 1 (reverse
		// portrait); any other value leaves the orientation unchanged.
		int nOrientation = (int)orientation;
		if (0 == nOrientation) {
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if(1 == nOrientation){
			mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
		}else{
			return;
		}
	}

	/**
	 * Schedules one TFNotificationMessage as an RTC alarm that broadcasts to TFBroadcastReceiver,
	 * with the message serialized under SER_KEY. The delay is getMark() seconds, so mark 30 fires
	 * 30000 ms from now. A repeat count of 1 or less sets a single alarm; a larger count repeats
	 * it every getMark() seconds, with no end set here.
	 */
	public void SerializeMethod( TFNotificationMessage message){
		AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);


		Intent intent = new Intent(this,TFBroadcastReceiver.class);
		Bundle data = new Bundle();
		data.putSerializable(SER_KEY,message);
		intent.putExtras(data);
		// FLAG_UPDATE_CURRENT matters only when a request code recurs, for example after the
		// static counter starts again at 0 in a new process.
		PendingIntent sender = PendingIntent.getBroadcast(this,mAlarmCount++,intent,PendingIntent.FLAG_UPDATE_CURRENT);
		//设置要通知的时间
		long mTriggerAtTime = System.currentTimeMillis()+message.getMark()*convert;
		//重复通知
		if (message.getRepeatTimes() <= 1){
			Log.v("MyService", "alarmManager ");
			alarmManager.set(AlarmManager.RTC,mTriggerAtTime, sender);
		}else{
			Log.v("MyService", "alarmManager repeat");
			alarmManager.setRepeating(AlarmManager.RTC,mTriggerAtTime, convert*message.getMark(), sender);
		}

	}

	/**
	 * Builds a message from the given text, delay in seconds and repeat count, and schedules it
	 * through the live activity; mNotificationObj must already be set.
	 */
	public static void pushMessage( String message,  int mark, int repeatTimes) {
       System.out.println("TFNotification.passFromJni()" + mark);
       TFNotificationMessage mNotificat = new TFNotificationMessage();
       mNotificat.setMessage(message);
       mNotificat.setMark(mark);  // 开始后多少秒收到通知
       mNotificat.setId(repeatTimes);
		 mNotificat.setRepeatTimes(repeatTimes);
		 mNotificationObj.SerializeMethod(mNotificat);
    }

	public static void removeNotification() {
		System.out.println("TFNotification.removeNotification()");

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here: it calls HeitaoSdkManager.loginExit and returns true
		// without reaching the superclass. Every other key goes to the superclass.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			HeitaoSdkManager.loginExit();
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * If the expansion file for this version is missing, asks the downloader library to start
	 * ObbDownloaderService. It passes a pending intent that brings this activity back to the
	 * front. If a download is needed, it creates the client stub; onResume connects that stub,
	 * which leads to onServiceConnected.
	 */
	private void checkGoogleObbIsReady() {
		if (!isGoogleObbExists()) {
			Intent intent = new Intent(this,getClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(this,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);
			try {
				int startResult = DownloaderClientMarshaller.startDownloadServiceIfRequired(this,pendingIntent,ObbDownloaderService.class);
				if (startResult != DownloaderClientMarshaller.NO_DOWNLOAD_REQUIRED) {
					mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this,ObbDownloaderService.class);
					return;
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Opens the main expansion file for the installed versionCode with patch version 0; a null
	 * result or any lookup failure counts as missing.
	 */
	private boolean isGoogleObbExists() {
		ZipResourceFile expansionFile = null;
		try {
			// Get a ZipResourceFile representing a specific version of each expansion
			// file.
			ApplicationInfo applicationInfo = getApplicationInfo();
			PackageInfo pi = getPackageManager().getPackageInfo(applicationInfo.packageName, 0);
			int version = pi.versionCode;
			expansionFile = APKExpansionSupport.getAPKExpansionZipFile(this, version, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		if (expansionFile == null) {
			return false;
		} else {
			return true;
		}
	}

	@Override
	public void onServiceConnected(Messenger m) {
		try {
			mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
			// Allows downloads over mobile data, then registers the stub's messenger so the
			// service can send state and progress back.
			mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR);// 允许3G/4G网络下载,
			// 如果不设置此项，默认只允许在WIFI网络下下载
			mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownloadStateChanged(int newState) {
		try {
			// STATE_COMPLETED and the failure states are IDownloaderClient constants, reachable
			// unqualified because this class implements that interface.
			setObbDownloadState(newState);
			String obbState = getString(Helpers
					.getDownloaderStringResourceIDFromState(newState));
			Log.e(TAG, "<Google Obb State>  " + obbState);
			// Completion reports "0" and resets the game's expansion file, the four failure states
			// report "-1", and other states are only logged.
			switch (newState) {
				case STATE_COMPLETED:
					Cocos2dxHelper.setGooGleObbState("0");
					Cocos2dxHelper.resetGoogleObbFile();
					break;
				case STATE_FAILED_UNLICENSED:
				case STATE_FAILED_FETCHING_URL:
				case STATE_FAILED_CANCELED:
				case STATE_FAILED:
					Cocos2dxHelper.setGooGleObbState("-1");
					break;
				default:
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setObbDownloadState(int newState) {
		if (mState != newState){
			mState = newState;
		}
	}

	@Override
	public void onDownloadProgress(DownloadProgressInfo progress) {
		// Progress goes through the same state setter as a comma-separated string; for example
		// progress 10, total 50, remaining 3 and speed 1.5 give "10,50,3,1.500000".
		try {
			// mOverallProgress(已下载文件大小), mOverallTotal(总文件大小), mTimeRemaining（剩余时间）, mCurrentSpeed(下载速度)
			Cocos2dxHelper.setGooGleObbState(String.format("%d,%d,%d,%f",
																		   (int)progress.mOverallProgress,
																		   (int)progress.mOverallTotal,
																		   (int)progress.mTimeRemaining,
																		   progress.mCurrentSpeed)
			                              );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the platform's navigation_bar_height dimension when hasNavBar says a bar exists,
	 * else 0. Unlike checkNavigationBarShow, it does not measure whether the bar is on screen now.
	 */
	public static int getNavigationBarHeight(Context context)
	{
		if (hasNavBar(context))
		{
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("navigation_bar_height",
					"dimen", "android");
			if (resourceId > 0)
			{
				return res.getDimensionPixelSize(resourceId);
			}
		}
		return 0;
	}

	/**
	 * 判断该手机是否有虚拟键
	 */
	public static boolean hasNavBar(Context context)
	{
			// Starts from the framework's config_showNavigationBar flag. The qemu.hw.mainkeys
			// property overrides it, with "1" meaning no bar and "0" meaning a bar; any other
			// value, null included, keeps the flag.
			Resources res = context.getResources();
			int resourceId = res.getIdentifier("config_showNavigationBar",
					"bool", "android");
			// Without that resource, a device with no permanent menu key is taken to have a
			// navigation bar.
			if (resourceId != 0)
			{
					boolean hasNav = res.getBoolean(resourceId);
					// check override flag
					String sNavBarOverride = getNavBarOverride();
					if ("1".equals(sNavBarOverride))
					{
							hasNav = false;
					}
					else if ("0".equals(sNavBarOverride))
					{
							hasNav = true;
					}
					return hasNav;
			}
			else
			{
					// fallback
					return !ViewConfiguration.get(context).hasPermanentMenuKey();
			}
	}

	/**
	 * 读取系统属性 qemu.hw.mainkeys 中对 NavigationBar 的覆盖设置
	 */
	private static String getNavBarOverride()
	{
		// SystemProperties is a hidden platform class, so it is reached by reflection; on any
		// failure, or below KitKat, null is returned.
		String sNavBarOverride = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			try
			{
				Class c = Class.forName("android.os.SystemProperties");
				Method m = c.getDeclaredMethod("get", String.class);
				m.setAccessible(true);
				sNavBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
			}
			catch (Throwable e)
			{
			}
		}
		return sNavBarOverride;
	}

	public static int getScreenHeight()
	{
		// Both size helpers use the running activity's full display metrics; getScreenWidth reads
		// them from mNotificationObj rather than from its argument.
		return mNotificationObj.getViewHeight();
	}

	/**
	 * 获取当前屏幕宽度
	 */
	public static int getScreenWidth(Context activity)
	{
		return mNotificationObj.getViewWidth();
	}

	public int getViewWidth() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// From API 17, getRealMetrics includes the areas taken by system bars; older releases
		// offer only getMetrics, which leaves them out.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			this.getWindowManager().getDefaultDisplay().getRealMetrics( outMetrics );
		else
			this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

	public int getViewHeight() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
			this.getWindowManager().getDefaultDisplay().getRealMetrics( outMetrics );
		else
			this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
		// A resource id of 0 makes getDimensionPixelSize throw Resources.NotFoundException.
		return res.getDimensionPixelSize(resourceId);
	}

	public static String getDeviceInfo(String device){

		String ret = "";
		// Returns the argument itself when it equals Build.BRAND ignoring case, and the empty
		// string otherwise.
		if(android.os.Build.BRAND.equalsIgnoreCase(device)){
			ret = device;
		}
		else if ( android.os.Build.BRAND.equalsIgnoreCase(device)){
			ret = "XIAOMI";
		}
		else if( android.os.Build.BRAND.equalsIgnoreCase(device)){
			ret = "VIVO";
		}
		else if( android.os.Build.BRAND.equalsIgnoreCase(device)){
			ret = "OPPO";
		}
		return ret;
	}

	public boolean isEmulator() {
		Intent dialIntent = new Intent();
		dialIntent.setData(Uri.parse("tel:" + "123456"));
		dialIntent.setAction(Intent.ACTION_DIAL);
		// A device on which no activity answers a dial intent is also counted as an emulator.
		boolean bCanResolveIntent = dialIntent.resolveActivity(mContext.getPackageManager()) != null;

		// A match on any one of these build-property checks returns true; the operator name comes
		// from the telephony service of mContext.
		return Build.FINGERPRINT.startsWith("generic")
				|| Build.FINGERPRINT.toLowerCase().contains("vbox")
				|| Build.FINGERPRINT.toLowerCase().contains("test-keys")
				|| Build.MODEL.contains("google_sdk")
				|| Build.MODEL.contains("Emulator")
				|| ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O && Build.SERIAL.equalsIgnoreCase("unknown") ) // reads unknown on every device from O on
				|| ( Build.SERIAL.equalsIgnoreCase("android") )
				|| Build.MODEL.contains("Android SDK built for x86")
				|| Build.MANUFACTURER.contains("Genymotion")
				|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
				|| "google_sdk".equals(Build.PRODUCT)
				|| ((TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE))
										.getNetworkOperatorName().toLowerCase().equals("android")
				|| !bCanResolveIntent;
	}

	/**
	 * Adds side bars filled with the tiled bg3 drawable when the display is wider than the
	 * computed content width. For 1920x1080: 1080*640/1920 = 360, raised to the 1136 floor. Then
	 * 640*1080/1136 ≈ 608.45 becomes the content width, so each bar is (1920-608.45)/2 ≈ 655.8 px
	 * wide and full height.
	 */
	private void correctWinSizeWidth(float x, float y){

		int nWidth = getViewWidth();
		int nHeight = getViewHeight();

		float width = nWidth;
		float height = nHeight;

		float width_height_f = height * 640 / width;
		width_height_f = (float) Math.ceil(width_height_f);
		if( width_height_f < 1136.0f  ){
			width_height_f = 1136.0f;
		}

		float height_width_f = 640 * height / width_height_f;

        width_height_f = height_width_f;

		Log.d(TAG, "AAAAA  2width"+width+"  height "+height);
		Log.d(TAG, "AAAAA  appWith"+width_height_f);

		// The 10-pixel margin keeps small size differences from adding bars.
		if ( width - 10.0f > width_height_f )
		{
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds=false;

			int identify = this.getIdentifier(this, "drawable", "bg3",this.getPackageName());
			Bitmap winSizeBit =  BitmapFactory.decodeResource(this.getResources(),identify,options);
			float leftPadding = (width - width_height_f)* 0.5f;
			Bitmap leftBmp = convert(winSizeBit, (int)Math.ceil(leftPadding), (int)Math.ceil(height));
			FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams((int)Math.ceil(leftPadding),(int)Math.ceil(height));
			ImageView leftImage = new ImageView(this);
			leftImage.setX(0);
			leftImage.setImageBitmap(leftBmp);

			leftImage.setScaleType(ImageView.ScaleType.FIT_XY);


			this.addContentView(leftImage, layoutParams2);

			ImageView rightImage = new ImageView(mNotificationObj);
			Bitmap rightBmp = convert( winSizeBit,  (int)Math.ceil(leftPadding),  (int)Math.ceil(height));
			rightImage.setImageBitmap(rightBmp);

			// The right bar starts one pixel before the content's right edge, at about 1263.2 px
			// in the 1920x1080 case.
			rightImage.setX(leftPadding + width_height_f - 1);
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams((int)Math.ceil(leftPadding),(int)Math.ceil(height));
			rightImage.setScaleType(ImageView.ScaleType.FIT_XY);

			this.addContentView(rightImage, layoutParams1);

		}
	} 

	/**
	 * For displays taller than 2:3 (height/width above 640/960), adds top and bottom bands of the
	 * bg1 drawable. For 1024x768: content height 640*1024/960 ≈ 682.7, band height (768-682.7)/2 ≈
	 * 42.7, rounded up to 43.
	 */
	private void correctWinSize(){
		int nWidth = getViewWidth();
		int nHeight = getViewHeight();

		float width = nWidth;
		float height = nHeight;

		if ( height/width > 640/960.0f)
		{
			BitmapFactory.Options options=new BitmapFactory.Options();
			options.inJustDecodeBounds=false;
			int identify = this.getIdentifier(this, "drawable", "bg1",this.getPackageName());
			Bitmap winSizeBit =  BitmapFactory.decodeResource(this.getResources(),identify,options);
			float bottomPadding = height - 640*width/960.0f;
			bottomPadding = bottomPadding*0.5f;

			// decodeResource fills options.outWidth and outHeight with the decoded size; taking
			// the larger ratio makes the image cover both the full width and the band height.
			float scaleFactor = Math.max(width/options.outWidth, bottomPadding/options.outHeight);
			int realWidth = (int) Math.ceil(options.outWidth * scaleFactor);
			int realHeight = (int) Math.ceil(options.outHeight * scaleFactor);
			int viewMargin =(int) Math.ceil(bottomPadding);
			Bitmap winSize1 = convert(winSizeBit, realWidth, realHeight);

			FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(nWidth,viewMargin);
			layoutParams1.height = realHeight;
			layoutParams1.width = realWidth;
			// The negative top margin viewMargin-realHeight places the scaled image so its bottom
			// edge sits at viewMargin, the bottom of the top band.
			layoutParams1.setMargins(0, viewMargin-realHeight, 0, 0);

			ImageView imageView = new ImageView(this);
			imageView.setImageBitmap(winSize1);
			this.addContentView(imageView, layoutParams1);


			ImageView imageView1 = new ImageView(this);
			FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(nWidth,viewMargin);
			// The bottom band starts at nHeight-viewMargin and shows the resource directly, not
			// the scaled bitmap, in a view sized realWidth by realHeight.
			layoutParams2.setMargins(0, nHeight - viewMargin, 0, 0);
			layoutParams2.height = realHeight;
			layoutParams2.width = realWidth;
			imageView1.setImageResource(identify);
			this.addContentView(imageView1, layoutParams2);

		}
	}

	/**
	 * Looks up a resource id by name; getIdentifier returns 0 when nothing matches.
	 */
	public int getIdentifier(Context context, String type, String name, String packageName){
		return context.getResources().getIdentifier(name, type, packageName);
	}

	/**
	 * Adds the side bars by calling correctWinSizeWidth, which measures the current display size
	 * itself.
	 */
	public void viewAddImage(int width, int height){
		correctWinSizeWidth(0,0);
	}

	// 将 tile 平铺成至少 w x h 大小的位图
	private  Bitmap convert(Bitmap tile, int w, int h)
	{
		int width = tile.getWidth();
		int height = tile.getHeight();

		// Ceiling division gives how many tiles cover each side. A 100x50 tile for w=250 and h=120
		// needs 3 across and 3 down, so the result is 300x150.
		int heightRepeat = (h+height-1)/height;
		int widthRepeat = (w+width-1)/width;
		Bitmap newbmp = Bitmap.createBitmap(width*widthRepeat, height*heightRepeat, Bitmap.Config.ARGB_8888);

		Canvas cv = new Canvas(newbmp);

		for(int i=0;i<widthRepeat;i++){
			for(int j=0;j<heightRepeat;j++){
				cv.drawBitmap(tile, i*width, j*height, null);
			}
		}

		return newbmp;
	}

	/**
	 * 检测当前窗口的 navigationBar 占用的尺寸
	 * @param context   context
	 * @param window    window
	 */
	public static int checkNavigationBarShow(@NonNull Context context, @NonNull Window window){
		// Below API 17 there is no real display size, so 0 is returned.
		int navigationHeight = 0;
		Display display = window.getWindowManager().getDefaultDisplay();
		Point realSize = new Point();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
			display.getRealSize(realSize);

			View decorView = window.getDecorView();
			int orientation = context.getResources().getConfiguration().orientation;
			int heightSign;
			//获取屏幕方向
			if (Configuration.ORIENTATION_LANDSCAPE == orientation){
				// In landscape, the bar is the real width minus the content view's width, e.g.
				// 2340-2214 = 126; before layout that width is 0, which gives the full real width.
				// In portrait, the bar is the real height minus the bottom of the visible frame.
				heightSign = realSize.x - decorView.findViewById(android.R.id.content).getWidth();
			} else {
				Rect rect = new Rect();
				//测量屏幕的高
				decorView.getWindowVisibleDisplayFrame(rect);
				heightSign = realSize.y - rect.bottom;
			}
			navigationHeight = heightSign;
		}
		return navigationHeight;
	}
}
