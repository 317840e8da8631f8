/*
 * Bridges the Cocos2d-x game's native code to the DJ_GameProxy channel SDK, the HTProtect
 * protection library and Android services, all through static methods and static state.
 * init(Activity) must run first: it stores the Activity that almost every other method uses,
 * starts both libraries and records whether this is the first launch. Calls such as login, pay,
 * loginOut, checkAppInstalled and sharePic report back asynchronously through resultCallback,
 * which queues the native callBack on the GL thread with a numeric result code and the function id
 * stored by init(String, int). Login data lands in static fields that the getters return, and UI
 * work is posted to the main looper.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.dj.tools.manager.DJ_ExitCallback;
import com.dj.tools.manager.DJ_GameProxy;
import com.dj.tools.manager.DJ_InitCallback;
import com.dj.tools.manager.DJ_LoginCallBack;
import com.dj.tools.manager.DJ_PayCallBack;
import com.dj.tools.manager.DJ_PayParams;
import com.dj.tools.manager.DJ_User;
import com.dj.tools.manager.DJ_UserListener;
import com.netease.htprotect.HTPCallback;
import com.netease.htprotect.HTProtect;
import com.netease.htprotect.NetHeartBeat;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class HeitaoSdkManager {
	/**
	 * Log tag for the SDK flow; the separate TAG below is not used by the methods shown here.
	 */
	public static String Tag = "XYJ";
	private static Activity mActivity = null;

	private static final String TAG = "[phanta]" + TerransForce.class.getSimpleName();
	public static String sdkVersion = "";
	public static String channelVersion = "";
	public static String userid = "";
	public static String platformUserId = "";
	public static String lUserId = "";
	public static String platformId = "";
	public static boolean isPopSdk  = true;
	public static int lSourceId = 0;
	public static String token = "";
	public static String tokenUrl = "";
	public static String ext_data = "";
	public static String custom = "";
	/**
	 * Callback id passed to every native callBack; it stays 0 until init(String, int) sets it, so
	 * results sent earlier go to id 0.
	 */
	private static int fuctionID = 0;
	public static String productList = "";
	public static String channelAppId = "";
	public static String appKey= "";
	public static int appId = 0;
	public static int addictionStatus=0;
	/**
	 * True only on the launch that first finds no stored "isFirstRun" flag; it is set once, in
	 * init(Activity).
	 */
	public static boolean bFirstRun = false;
	/**
	 * Set only from the SDK's init success callback, so it stays false after a failed init.
	 */
	public static boolean bInit = false;
	/**
	 * The codes from here down are the result values passed to the native callBack; the game side
	 * tells outcomes apart by these numbers alone.
	 */
	private static int INIT_SDK_SUCESS = 10; //请求初始化返回
	private static int LOGIN_IN_SUCESS = 1; //请求登录测试返回用户数据;

	private static int LOGIN_IN_FAIL = 2;   //取消登录
	private static int LOGIN_OUT_SUCESS = 3; //请求注销接口回调成功
	private static int LOGIN_OUT_FAIL = 4;   //请求注销接口回调失败

	private static int PAY_SUCESS = 5;   //充值成功
	private static int PAY_FAIL =6 ;	//充值失败

	private static int LOGIN_SHARE_SUCESS = 7;
	private static int LOGIN_SHARE_FAIL = 8;
	private static int ACCELEROMETER_NOTICE = 9; //移动
	private static int ANTI_ADDICTION_QUERY_SUCESS = 11; //防沉迷查询成功
	private static int ANTI_ADDICTION_QUERY_FAIL= 12; //防沉迷查询失败
	private static int EXIT_GAME = 100;
	private static int ENV_NOT_SAFE = 110;
	private static int JAVASCRIPT_LUA = 400;
	private static int PRODUCT_NOTICE = 888;
	private static int APP_INSTALL_ALREADY = 310; //APP已安装
	private static int APP_INSTALL_NOT = 311;     //APP未安装
	private static int SHARE_RESULT_SUCC = 208;   //分享成功
	private static int SHARE_RESULT_FAIL = 209;   //分享失败
	private static int SHARE_RESULT_CANCEL = 210; //取消分享
	private static int SAVE_IMAGE_SUCC = 312; //保存图片成功



	private static String modelName = "";

	//用于键盘弹起判断
	public static int KeyboardHeight_Change = 6666;


	private static String WXAPP_ID = "YOUR_WX_APP_ID";
	private static String QQAPP_ID = "YOUR_QQ_APP_ID";
	private static String SinaAPP_KEY = "YOUR_SINA_APP_KEY";

	// 网易盾
	public static String safe_appId = "YOUR_HTP_APP_ID";
	public static String safe_appKey = "YOUR_HTP_APP_KEY";
	public static String safe_gameKey = "YOUR_HTP_GAME_KEY";
	/**
	 * Together with safe_login_Id, this lets setSafeRoleInfo skip repeat calls; loginOutSafe
	 * clears it.
	 */
	public static boolean safe_login = false;
	public static String safe_login_Id = "";

	String sdCardPath;


	//第三方平台Id
	private static final int Share_WeiXinGroup = 1;
	private static final int Share_QQGroup = 2;
	private static final int Share_WeiBo = 3;
	private static final int Share_WeiXin = 4;
	private static final int Share_QQ = 5;

	

	/**
	 * Confirming sends EXIT_GAME to the game instead of closing the app; cancelling only dismisses
	 * the dialog.
	 */
	private static void showExitGameDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage("确定要退出游戏吗？");
		builder.setTitle("提示");

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				resultCallback(EXIT_GAME, "第三方 SDK 退出");
			}
		});
		
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}


	/**
	 * finish is called before System.exit so the Activity goes through its normal teardown first;
	 * both run on the main looper.
	 */
	private static void exitGame() {
		doRunnableOnMainLooper(new Runnable() {

			@Override
			public void run() {
				mActivity.finish();
				System.exit(0);
			}
			
		});
	}

	/**
	 * Must be the first call into this class, because mActivity stays null until here and nearly
	 * every other method dereferences it.
	 */
	public static void init(Activity activity){
		mActivity = activity;
		
		System.out.println("-----初始化黑桃SDK----");
		// The result arrives later through the callback; on failure only a log line is written, so
		// the game never gets INIT_SDK_SUCESS and isInit stays false.
		DJ_GameProxy.getInstance().appInit(mActivity, false, new DJ_InitCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(Tag, "sdk初始化成功");
				bInit =true;
				resultCallback(INIT_SDK_SUCESS,"初始化成功"); //发送初始化成功回调
			}

			@Override
			public void onFailed(int i, String s) {
				Log.d(Tag, "初始化失败");
			}
		});

		// Account switching is reported to the game as a logout, so the game is expected to send
		// the player back to login; a cancelled or failed switch sends nothing.
		DJ_GameProxy.getInstance().setUserListener(mActivity, new DJ_UserListener() {
			@Override
			public void onSwitchUser(DJ_User dj_user, int ret) {
				switch (ret){
					case 0:
						Log.d(Tag, "切换账号成功");
						Toast.makeText(mActivity, "切换账号成功", Toast.LENGTH_SHORT).show();
						resultCallback(LOGIN_OUT_SUCESS, "注销成功");
						break;
					case 2:
						Log.d(Tag, "切换账号取消");
						Toast.makeText(mActivity, "切换账号取消", Toast.LENGTH_SHORT).show();
						break;
					default:Log.d(Tag, "切换账号失败");
						Toast.makeText(mActivity, "切换账号失败", Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void onLogout(int ret, Object obj) {
				switch (ret){
					case 0:
						Log.d(Tag, "注销成功");
						Toast.makeText(mActivity, "注销成功", Toast.LENGTH_LONG).show();
						resultCallback(LOGIN_OUT_SUCESS, "注销成功");
						// Clearing the protection library's login state here means the next
						// setSafeRoleInfo call goes through again.
						loginOutSafe();//注销网易盾
						break;
					default:
						Toast.makeText(mActivity, "注销失败", Toast.LENGTH_LONG).show();
						Log.d(Tag, "注销失败");
						break;
				}
			}
		});
		System.out.println("----初始化黑桃SDK end----");


		//网易盾初始化
		HTPCallback callback = new HTPCallback() {
			@Override
			public void onReceive(int code,String desc) {
				Log.d("Test","code is:" + code + " String is:"+desc);
			}
		};
		// HTProtect notices are logged by the callback; the receiver registered next watches for
		// the two flagged features and reports them as ENV_NOT_SAFE.
		HTProtect.init(mActivity,safe_appId,safe_gameKey,1,callback);
		HTProtect.registInfoReceiver(new MyInfoReceiver());

		//获取SharedPreferences对象
		SharedPreferences sp = mActivity.getSharedPreferences("game_share", Context.MODE_PRIVATE);
		// A missing key reads as true, so a fresh install or cleared app data counts as a first
		// run.
		bFirstRun = sp.getBoolean("isFirstRun",true);
		SharedPreferences.Editor editor = sp.edit();
		Log.d(Tag,"is game first run..." + bFirstRun);
		// The flag is written as false only on the first run; commit writes synchronously, so the
		// next launch reads false even if the process is killed right after.
		if(bFirstRun){
			editor.putBoolean("isFirstRun",false);
			editor.commit();
		}

	}

	/**
	 * Only logs and echoes the id; unlike init(String, int), it does not change fuctionID.
	 */
	public static String setTestFuctionID(int id){
		System.out.println("callBackFunctionId2 = " + id);
		return "fuctionid2 = " +  id;
	}
	/**
	 * Sets the id that resultCallback passes to the native side for every later result; the
	 * returned string only echoes the inputs.
	 */
	public static String init(String pid,int id) {
		System.out.println("callBackFunctionId = " + id);
		fuctionID = id;
		return "desc = "+pid+"   fuctionid = "+id;
	}

	/**
	 * Called by reflection so the build still works when that class is absent; a missing class or
	 * method only prints a stack trace.
	 */
	public static void setPrivacyChecked(){
		try {
			Class clazz = Class.forName("com.excelliance.lbsdk.LebianSdk");
			Method method = clazz.getDeclaredMethod("setPrivacyChecked", Application.class);
			// The class object is passed as the receiver, which Method.invoke ignores for a static
			// method.
			method.invoke(clazz,mActivity.getApplication());
			Log.d(Tag, "---- 乐变隐私接口调用 ----");
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public static boolean isInit(){
		return bInit;
	}

	public static boolean isFirstStart() {
		return bFirstRun;
	}

	public static boolean isShowSdk()
	{
		return isPopSdk;
	}

	/**
	 * Only the value 1 hides the SDK; 0, 2 or any other value sets isPopSdk back to true.
	 */
	public static void setShowSdkState(int index)
	{
		Log.d("AAAAAAAAAAAAAAAAAAAAAA","======"+index);
		if(1 == index)
		{
			isPopSdk = false;
		}
		else
		{
			isPopSdk = true;
		}
	}

	/**
	 * Can be called from any thread: the native call is queued onto the GL thread, so it runs
	 * later and in queue order.
	 */
	public static void resultCallback(final int nResult, final String desc) {
		Log.d(Tag, "result SDKCallBack ...."+nResult);
		

		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

			@Override
			public void run() {
				Log.d(Tag,"SDKCallBack....fuctionID:  "+nResult);
				callBack(fuctionID, nResult, desc);

			}
			
		});
	}
	
	/**
	 * Implemented in native code; callId is the stored fuctionID, not the result code.
	 */
	private static native void callBack(int callId, int result, String desc);

	private static native void updatecallBack();

	public static void doAntiAddictionQuery() {
		Log.d(Tag, "start doAntiAddictionQuery...");
		

		// 应用内防沉迷
		doRunnableOnMainLooper(new Runnable() {

			@Override
			public void run() {

			}
			
		});
		
	}

	/**
	 * On success, the user fields are stored before LOGIN_IN_SUCESS is sent, so getters such as
	 * gettoken return the new values by the time the game handles the callback.
	 */
	public static void login() {
		Log.d(Tag, "开始登录ss");
		DJ_GameProxy.getInstance().login(mActivity, new DJ_LoginCallBack(){
			@Override
			public void onLoginSuccess(DJ_User dj_user) {
				Toast.makeText(mActivity, "登录成功", Toast.LENGTH_LONG).show();
				userid = dj_user.getUserId();
				token = dj_user.getToken();
				tokenUrl = dj_user.getCheckTokenUrl();
				platformUserId = dj_user.getChannelUserName();
				lUserId = dj_user.getChannelUserId();

				Log.d(Tag, "登录成功，user=" + userid +
						"-"+ platformUserId +
						"-"+ lUserId);
				Log.d(Tag, "登录成功，user=" + dj_user.toString());
				Log.d(Tag, "登录成功，ext_data=" + ext_data);

				resultCallback(LOGIN_IN_SUCESS,"登录成功");
			}

			@Override
			public void onLoginFailed(int i, String s) {
				// Only failure code 2, a cancel, reaches the game as LOGIN_IN_FAIL; every other
				// failure code shows a toast but sends no callback.
				if(i!=2) {
					Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();
					Log.d(Tag, "登录失败" + s);
				}else {
					Toast.makeText(mActivity, s, Toast.LENGTH_LONG).show();
					resultCallback(LOGIN_IN_FAIL, "取消登录");
					Log.d(Tag, "取消登录");
				}
			}
		});
	}

	public static void pay(int serverId, int partyId,int balance,int vip, String propsPrice, String productId,
						   String propsId, String extra, String propsName, String propsInfo, String platformAppKey,
						   String payKey, String packageKey, String productName,String productDes,String reserved1,
						   String reserved2, String reserved3, String callBackUrl)
	{



		// The order id is "game" followed by 17 digits of local time down to milliseconds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String timeStr = dateFormat.format(new Date());

		final DJ_PayParams params = new DJ_PayParams();
		params.setAmount(serverId);   //设置充值金额
		params.setProductId(productId); //设置商品ID
		params.setProductName(productName);//设置商品名
		params.setBody(productDes);   //设置商品描述
		params.setCallBackUrl(callBackUrl); //设置回调地址
		params.setAppOrderId("game"+timeStr);   //设置订单号
		params.setAppExtInfo(extra);  //设置自定义参数
		Log.d(Tag, "调用支付接口====" + serverId + "=====" + productId
				+ "=====" + productName + "=====" + productDes + "=====" + callBackUrl + "=====" + extra);
		DJ_GameProxy.getInstance().startPay(mActivity, params, new DJ_PayCallBack() {
			@Override
			public void onPayCallback(int i, String s) {
					// Only codes 0 and the default branch reach the game; cancel (2) and
					// in-progress (3) show a toast but send no callback.
					switch (i) {
						case 0:
							Toast.makeText(mActivity, "支付成功", Toast.LENGTH_LONG).show();
							resultCallback(PAY_SUCESS, "支付成功");
							break;
						case 2:
							Toast.makeText(mActivity, "支付取消", Toast.LENGTH_LONG).show();
							break;
						case 3:
							Toast.makeText(mActivity, "支付进行中", Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(mActivity, "支付失败", Toast.LENGTH_LONG).show();
							resultCallback(PAY_FAIL, "支付失败");
							break;
					}
			}
		});

	}

	/**
	 * The outcome comes back through the onLogout listener set up in init(Activity), not through a
	 * return value.
	 */
	public static void loginOut() {
		DJ_GameProxy.getInstance().logout(mActivity, "注销");
	}

	public static boolean isLogined(boolean b) {
		return true;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	public static boolean hasPlatformYserCenter() {
		return false;
	}

	/**
	 * The SDK picks one of two paths: onGameExit means the game shows its own dialog, while
	 * onChannelExit means the channel already asked and the app closes at once.
	 */
	public static void loginExit(){

		DJ_GameProxy.getInstance().exit(mActivity, new DJ_ExitCallback() {
			@Override
			public void onGameExit() {

				AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
				dialog.setTitle("游戏自带退出界面");
				// The button that ends the app is the negative button; the positive button does
				// nothing, and both dismiss the dialog.
				dialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					mActivity.finish();
					System.exit(0);}});
				dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});
				dialog.show();

			}
			@Override
			public void onChannelExit() {
				//渠道退出界面
				Toast.makeText(mActivity, "由渠道退出界面退出", Toast.LENGTH_LONG).show();
				mActivity.finish();
				System.exit(0);

			}
		});
	}


	public static void onUseGiftCode(final String giftCode){
		

	}

	public static void pushShare(String shareType, String title, String content, String imageUrl, String url){}
	/**
	 * The values are sent to the SDK as strings under fixed map keys; only the keys put below
	 * reach the SDK.
	 */
	public static void enterGame(String zoneId, String zoneName, String roleId, String roleName, String roleLevel,
								 String typeId, String vip,
								 String balance, String partyName, String partyRoleId, String partyId, String gameRoleCTime){

		Map<String, String> gameInfo = new HashMap<String, String>();
		gameInfo.put("TypeId", typeId); //游戏类型
		gameInfo.put("RoleId", roleId); //角色ID 充值使用
		gameInfo.put("RoleName", roleName); //角色名称
		gameInfo.put("RoleLevel", roleLevel); //角色等级
		gameInfo.put("ZoneId", zoneId); //角色区服ID
		gameInfo.put("ZoneName", zoneName); //区服名称
		gameInfo.put("Balance", balance); //角色游戏币余额
		gameInfo.put("Vip", vip); //角色vip
		gameInfo.put("PartyId", partyId); //角色所属帮派id
		gameInfo.put("PartyName", partyName); //角色所属帮派
		gameInfo.put("CreateTime", gameRoleCTime); //角色创建时间

		//游戏进入时
		DJ_GameProxy.getInstance().setRoleData(mActivity,gameInfo);

	}
	
	public static void GameLevelChanged(String zoneId, String zoneName, String roleId, String roleName, int roleLevel) {
	   
	}

	
	//黑桃SDK
	public static String getuserid() {
		return userid;
	}

	public static String getProductList() {
		return productList;
	}

	public static String getplatformUserId() {
		return platformUserId;
	}

	public static String getAppId() {
		return appId+"";
	}

	public static String getAppKey() {
		return appKey;
	}

	public static int getAddictionStatus() {
		return addictionStatus;
	}

	public static String gettoken() {
		return token;
	}

	public static String getTokenUrl() {
		return tokenUrl;
	}

	public static String getExtData() {
		return ext_data;
	}

	public static String getcustom() {
		return custom;
	}

	public static String getSDKVersion() {
		return sdkVersion;
	}

	public static String getChannelSDKVersion() {
		return channelVersion;
	}

	public static String getChannelUserId() {
		return lUserId;
	}

	public static String getChannelAppId() {
		return "10000";
	}

	public static int getChannelSourceId() {
		return lSourceId;
	}

	public static String getplatformId() {
		return "10000";
	}

	/**
	 * Posts even when already on the main thread, so the runnable always runs later rather than
	 * inline; each call creates a new Handler on the Activity's main looper.
	 */
	private static void doRunnableOnMainLooper(Runnable runnable) {
		Handler handler = new Handler(mActivity.getMainLooper());
		handler.post(runnable);
	}

	public static void setLogEnable(boolean b) {

	}

	public static void setDebugEnable(boolean b) {}

	public static void ShowFunctionMenu(boolean b) {

	}

	public static void roleNameChanged(String str){
		Log.d(Tag, "role Name Changed...");
	}

    //QQ跳转事件
	public static void openQQ(final String qqNum)
	{
		// Uses the GL view's context rather than mActivity; startActivity throws
		// ActivityNotFoundException if no installed app handles the URI scheme.
		final Activity act = (Activity) Cocos2dxGLSurfaceView.getInstance().getContext();
		final String url="mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum;
		System.out.println("-----openQQ---- url=" + url );
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
    //浏览器打开链接
	public static void openUrl(final String url)
	{
		final Activity act = (Activity) Cocos2dxGLSurfaceView.getInstance().getContext();
		System.out.println("-----openUrl---- url=" + url );
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
    //APP安装检测
	public static void checkAppInstalled(String str_packageName)
	{

		//根据包名判断第三方App 是否安装
		System.out.println("-----checkAppInstalled---- url=" + str_packageName );
		// Exactly one of APP_INSTALL_ALREADY or APP_INSTALL_NOT is sent per call.
		final PackageManager manager = mActivity.getPackageManager();
		boolean flag = false;
		// The whole installed list is scanned with an exact, case-sensitive name match; the loop
		// stops at the first hit.
		List<PackageInfo> paks = manager.getInstalledPackages(0);
		if (paks != null) {
			for (int i = 0; i < paks.size(); i++) {
				PackageInfo packageInfo=paks.get(i);
				if (packageInfo.packageName.equals(str_packageName)) {
					resultCallback(APP_INSTALL_ALREADY,"APP已安装");
					flag = true;
					break;
				}
			}
		}
		if (!flag) {
			resultCallback(APP_INSTALL_NOT,"APP未安装");
		}
	}

	//分享图片到朋友圈
	public static void sharePic(String pic, String title, String url)
	{
		System.out.println("-----ShareSDK---- url=" + url );

		final Activity act = (Activity) Cocos2dxGLSurfaceView.getInstance().getContext();
		try{
			// The file name is the part after the last '/': "/a/b/shot.png" gives "shot.png"; a
			// string ending in '/' gives an empty array, which throws and lands in the catch
			// below.
			String[] disArray = url.split("/");
			int num = disArray.length;
			String fileName = disArray[num-1];

			Uri imageUri = getFileUri(act,url,fileName);

			// "QQ", "Wechat" and "WechatMoments" each pick a target component; any other value
			// keeps this package with an empty class name.
			String packages = "com.tencent.mm";
			String className = "";
			if(pic.equals("QQ"))
			{
				packages = "com.tencent.mobileqq";
				className = "com.tencent.mobileqq.activity.JumpActivity";
			}
			if(pic.equals("Wechat"))
			{
				packages = "com.tencent.mm";
				className = "com.tencent.mm.ui.tools.ShareImgUI";
			}
			if(pic.equals("WechatMoments"))
			{
				packages = "com.tencent.mm";
				className = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
			}

			ComponentName component = new ComponentName(packages, className);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setComponent(component);
			// The grant flags let the receiving app open the content Uri without holding storage
			// permission itself.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, imageUri);
			act.startActivity(Intent.createChooser(intent, "分享图片"));
			// Success is sent once the chooser has been started; what happens in the target app is
			// not observed here.
			resultCallback(SHARE_RESULT_SUCC,"分享成功");
		}
		catch (Exception e){
			// Any exception, from parsing the path through finding the Uri to starting the
			// Activity, ends here and sends SHARE_RESULT_FAIL.
			Toast.makeText(act, "分享失败", Toast.LENGTH_SHORT).show();
			resultCallback(SHARE_RESULT_FAIL,"分享失败");
		}
	}

	/**
	 * Picks a Uri in three steps: an existing gallery image with the same display name, then a
	 * newly inserted MediaStore entry on Android 7.0 and later, else a plain file Uri.
	 */
	public static Uri getFileUri(Context context, String str, String filename) {
		Uri uri = Uri.EMPTY;
		Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		// Matches on display name only, so another image that happens to share the name is the one
		// returned.
		Cursor cursor = context.getContentResolver().query(contentUri, null, MediaStore.Images.Media.DISPLAY_NAME
				+ "= ?", new String[]{filename}, null); // 表名。列名。判断条件。应该获取的值。排序方式。
		// When several rows match, the first row the provider returns is used.
		if (cursor != null && cursor.moveToFirst()) // 游标不为空且能移到第一行
		{
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media._ID); // 把值存放到column_index变量里面。
			long id = cursor.getLong(column_index); // 用id变量接收image表里字段名字叫做 _id 的列值。
			Uri baseUri = ContentUris.withAppendedId(contentUri, id); // 图库基本路径加上id，组合起来形成图片的Uri
			cursor.close();
			return baseUri;
		} else {
			// The cursor is closed on both paths, including when the query found no row.
			if (cursor != null) {
				cursor.close();
			}
			System.out.println("-----ShareSDK---- fileStr=" + str );
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// A file Uri can't be handed to another app here, so the saved image is added to
				// MediaStore under the file's name and its content Uri is shared.
				Bitmap saved = BitmapFactory.decodeFile(saveImageToGallery(str,filename).getAbsolutePath());
				return Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), saved, filename, null));
			} else {
				// Reached only below Android 7.0, where a raw file path may still be shared.
				uri = Uri.fromFile(new File(str));
			}
		}
		return uri;
	}

	/**
	 * The image is decoded and re-encoded as JPEG at quality 100 under the name given, whatever
	 * its extension. A file whose writing failed is closed and deleted. The media scan is
	 * requested and the File is returned either way.
	 */
	public static File saveImageToGallery(String fileStr,String saveName){

		//主目录
		File dirFile = new File(Environment.getExternalStorageDirectory(),
				"glshot");
		// mkdir creates just this one folder at the root of external storage; its result is not
		// checked, so a failure shows up later as a FileNotFoundException.
		if(!dirFile.exists()){//如果不存在，那就建立这个文件夹
			dirFile.mkdir();
		}
		Bitmap bm = BitmapFactory.decodeFile(fileStr);
		//在这个主目录下，建立图片文件
		File file = new File(dirFile,saveName);


		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);//建立文件输出流
			/*
			 * 通过compress方法保存图片
			 * 选择jpg 还是png
			 * 然后制定保存的路径
			 * */
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fos.close();
			} catch (IOException closing) {
			}
			file.delete();
		}

		//最后通知图库更新
		mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + file.getAbsolutePath())));
		return file;
	}

	/**
	 * Same steps as saveImageToGallery, but returns nothing; callers that need the File must use
	 * the other method.
	 */
	public static void saveImageToGallery2(String fileStr,String saveName){
		//主目录
		File dirFile = new File(Environment.getExternalStorageDirectory(),
				"glshot");
		if(!dirFile.exists()){//如果不存在，那就建立这个文件夹
			dirFile.mkdir();
		}
		Bitmap bm = BitmapFactory.decodeFile(fileStr);
		//在这个主目录下，建立图片文件
		File file = new File(dirFile,saveName);


		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);//建立文件输出流
			/*
			 * 通过compress方法保存图片
			 * 选择jpg 还是png
			 * 然后制定保存的路径
			 * */
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fos.close();
			} catch (IOException closing) {
			}
			file.delete();
		}

		//最后通知图库更新
		mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
				Uri.parse("file://" + file.getAbsolutePath())));
	}

	public static void showToast(final String message) {
		Toast.makeText(mActivity, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The resize runs on the main thread and needs mActivity to be a TerransForce; any other
	 * Activity type fails the cast.
	 */
	public static void viewAddImage(final int width, final int height){
		Log.d("TerransForce","AAAAA------  viewAddImage  width"+ width + "  height " + height);
		doRunnableOnMainLooper(new Runnable() {
			@Override
			public void run() {
				((TerransForce)mActivity).viewAddImage(width, height);
			}
		});
	}

	//获取系统唯一标识符
	public static String GetCHDeviceNoFromSdk() {
		// Returns null when the class is missing or the call throws, so callers must handle null.
		String number = null;
		try {
			Class clazz = Class.forName("com.caohua.mwsdk.CHDeviceNo");
			Method method = clazz.getMethod("getDeviceNo",Context.class);
			// Static method invoked by reflection; the class object passed as receiver is ignored.
			number = (String) method.invoke(clazz, mActivity);
		} catch (Exception e){
			Log.e("", e.getMessage());
		}

		return number;
	}

	/**
	 * Sends the flagged feature name to the game as ENV_NOT_SAFE.
	 */
	public static void SafeToLua(String backStr) {
		resultCallback(ENV_NOT_SAFE,backStr);
	}

	/**
	 * Reacts only to info code 3; every other code is ignored.
	 */
	private static class MyInfoReceiver implements NetHeartBeat.InfoReceiver {
		@Override
		public void onReceive(int i, String s) {
			if(i == 3) {
				Log.e("safeLog","info is:"+s);
				// Segments are split on a literal "||": for "a:1||feature:accel", the second
				// segment contains "feature" and splits on ':' to give "accel", which is reported.
				String str[] = s.split("\\|\\|");

				for (String ss : str)
				{
					Log.e("safeLog","strs is:" + ss);
					if(ss.indexOf("feature") != -1)
					{
						String strs[] = ss.split(":");
						Log.e("safeLog","features is:" + strs[1]);
						// Only "mem_trick" and "accel" are reported; other feature names are
						// logged and dropped.
						if(strs[1].equals("mem_trick") || strs[1].equals("accel")){
							Log.e("safeLog","safe is true");
							SafeToLua(strs[1]);
						}
					}
				}
			}
		}
	}
	/**
	 * The roleLevel and ids are passed through unchanged; a repeated call for the same user, even
	 * with a new level, is not forwarded.
	 */
	public static void setSafeRoleInfo(String userName, String gameID,String gameName, String roleID,
									  int roleLevel, String userID){
		// HTProtect.setRoleInfo is skipped only when a previous call succeeded for the same
		// userName since the last logout, and the comparison also handles null. Only the first
		// call after start or logout, or a change of user, reaches HTProtect.
		if(safe_login && (safe_login_Id == null ? userName == null : safe_login_Id.equals(userName))){
			return;
		}
		//网易盾登录
		HTProtect.setRoleInfo(userName,gameID,gameName,roleID,roleLevel,userID);
		safe_login = true;
		safe_login_Id = userName;
	}

	/**
	 * safe_login_Id is kept, but with safe_login false the next setSafeRoleInfo call is forwarded
	 * whatever the user name.
	 */
	public static void loginOutSafe(){
		HTProtect.logOut();
		safe_login = false;
	}

	/**
	 * Forwards the string unchanged to the game with result code JAVASCRIPT_LUA.
	 */
	public static void JavascriptToLua(String jsStr){
		resultCallback(JAVASCRIPT_LUA,jsStr);
	}
}
