/*
 * Schedules and cancels local notifications for the game through the Android alarm service.
 * init(Cocos2dxActivity) must run before any timer method, because each one uses the stored
 * activity as its context. setLocalTimer builds a notification and hands it to an RTC alarm whose
 * broadcast goes to TFBroadcastReceiver, then records the title in the local_timers preferences.
 * cancelLocalTimer and cancelAllLocalTimer rebuild the same broadcast from each title so the alarm
 * service can match and cancel it, then drop those titles from the preferences.
 */
package org.cocos2dx.TerransForce;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.jh2s.std.R;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class CCPushHelper {

    /**
     * Set only by init(Cocos2dxActivity); each timer method reads it, and any exception from those
     * calls is caught and turned into a -1 result.
     */
    protected static Cocos2dxActivity mCocos2dxActivity;
    protected static Context gContext;
    /**
     * Serves both as the broadcast action and as the extra key that carries the built Notification
     * to TFBroadcastReceiver.
     */
    static final String LOCAL_TIMER = "org.cocos2dx.TerransForce.CCPushHelper.localTimer";
    /**
     * Extra key for the notification id, which is always the title's hashCode.
     */
    static final String LOCAL_TIMER_ID = "org.cocos2dx.TerransForce.CCPushHelper.localTimerId";

    public static void setDebugMode(boolean debugEnabled) {

    }
    public static void setDebugModeForAnalytics(boolean debugEnabled) {

    }

    public static void init(Cocos2dxActivity activity, boolean debugEnabled) {

    }

    public static void init(Cocos2dxActivity activity, String appId, String appKey, boolean debugEnabled) {

    }

    public static void init(Cocos2dxActivity activity, String appId, String appKey) {

    }

    public static void init(Cocos2dxActivity activity) {
        mCocos2dxActivity = activity;
    }

    public static void setAccount(String account) {

    }

    public static void setTags(String tagsStr) {

    }

    public static void delTags(String tagsStr) {

    }

    public static void delAccount() {

    }

    public static String getSDKVersion() {
        return "";
    }

    /**
     * 获取Intent的Params
     */
    public static JSONObject getParams(Intent intent) {
        return null;
    }

    static class AnalyticsBean {
        private String eventId;
        private HashMap<String, Object> params;

        public AnalyticsBean(String eventId, HashMap<String, Object> params) {
            this.eventId = eventId;
            this.params = params;
        }

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public HashMap<String, Object> getParams() {
            return params;
        }

        public void setParams(HashMap<String, Object> params) {
            this.params = params;
        }
    }

    public static void executeAnalytics(String actionId, HashMap<String, Object> params) {

    }

    public static void executeAnalytics(String actionId) {

    }

    public static int sendImMessage(String clientId, String clientSecret, String receiver, String message) {

        return -1;
    }

    public static int setSilentTime(int startHour, int startMinute, int endHour, int endMinute) {
        return -1;
    }

    public static int delSilentTime() {
        return -1;
    }

    public static void setPushSwitchState(boolean bSwitch) {

    }

    /**
     * timeStamp is read as milliseconds since the epoch, written as a decimal string, and used for
     * both the alarm time and the time shown on the notification. A non-numeric string makes
     * parseLong throw, and the method returns -1. It returns 0 once the alarm is set. A second
     * timer with the same title replaces the first, because it maps to the same broadcast
     * PendingIntent and the same preferences key.
     */
    public static int setLocalTimer(String timeStamp, String title) {

        int result = -1;
        try
        {
            long when = Long.parseLong(timeStamp);
            Intent appIntent = new Intent(mCocos2dxActivity, Cocos2dxActivity.class);

            // Tapping the notification opens Cocos2dxActivity. Because the request code and flags
            // are both 0, every timer shares this one content PendingIntent.
            PendingIntent contentIntent = PendingIntent.getActivity(mCocos2dxActivity, 0,
                    appIntent, 0);

            /*** Creates an Android Notification Object ***/
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(mCocos2dxActivity);

            mBuilder.setContentTitle(title)
                    .setContentText(title)
                    .setSmallIcon(R.drawable.icon)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setWhen(when);

            // The notification is handed to an alarm, which posts it at the time stamp.
            AlarmManager alarmManager = (AlarmManager) mCocos2dxActivity.getSystemService(Context.ALARM_SERVICE);
            // RTC does not wake the device, so a timer that falls due during sleep fires at the
            // next wake.
            alarmManager.set(AlarmManager.RTC, when, localTimer(title, mBuilder.build()));
            // The title is stored as the key so that cancelAllLocalTimer can rebuild each alarm's
            // intent later. The stored timeStamp value is never read back in this class.
            localTimers().edit().putString(title, timeStamp).apply();

            result = 0;
        }
        catch (Exception e) {
            Log.d("CCPush", e.getMessage());
        }
        return result;
    }

    /** The alarm's intent for the local timer titled title; TFBroadcastReceiver posts its notification. */
    private static PendingIntent localTimer(String title, Notification notification) {
        Intent intent = new Intent(LOCAL_TIMER, null, mCocos2dxActivity, TFBroadcastReceiver.class);
        intent.putExtra(LOCAL_TIMER, notification);
        // The receiver gets this id to post under, and cancelLocalTimer cancels the same id. For
        // example, title "A" has hashCode 65, so both the request code and the notification id are
        // 65. Titles with equal hash codes share one alarm slot.
        intent.putExtra(LOCAL_TIMER_ID, title.hashCode());
        // Extras play no part in PendingIntent matching, so a call with a null notification still
        // matches the alarm set with the real one. This is how both cancel methods find their
        // alarms.
        return PendingIntent.getBroadcast(mCocos2dxActivity, title.hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /** The titles of the local timers set and not cancelled, kept across runs for cancelAllLocalTimer. */
    private static SharedPreferences localTimers() {
        return mCocos2dxActivity.getSharedPreferences("local_timers", Context.MODE_PRIVATE);
    }

    /**
     * timeStamp is ignored, and the timer is found by its title alone. The method cancels both the
     * posted notification and the pending alarm, so it works whether or not the timer has fired.
     * It returns 0, or -1 if any step throws.
     */
    public static int cancelLocalTimer(String timeStamp, String title) {

        int result;
        try
        {
            NotificationManager mNotificationManager = (NotificationManager) mCocos2dxActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            mNotificationManager.cancel(title.hashCode());
            ((AlarmManager) mCocos2dxActivity.getSystemService(Context.ALARM_SERVICE)).cancel(localTimer(title, null));
            localTimers().edit().remove(title).apply();
            result = 0;
        }
        catch (Exception e) {
            Log.d("CCPush", e.getMessage());
            result = -1;
        }
        return result;
    }

    public static int cancelAllLocalTimer() {
        int result;
        try
        {
            NotificationManager mNotificationManager = (NotificationManager) mCocos2dxActivity.getSystemService(Context.NOTIFICATION_SERVICE);

            // cancelAll removes every notification this app has posted, including those from
            // TFNotifitionService, not only the local timers.
            mNotificationManager.cancelAll();
            AlarmManager alarmManager = (AlarmManager) mCocos2dxActivity.getSystemService(Context.ALARM_SERVICE);
            // The titles are read before the preferences are cleared; if the clear came first, no
            // titles would remain and the alarms would stay set.
            for (String title : localTimers().getAll().keySet()) {
                alarmManager.cancel(localTimer(title, null));
            }
            localTimers().edit().clear().apply();
            result = 0;
        }
        catch (Exception e) {
            Log.d("CCPush", e.getMessage());
            result = -1;
        }
        return result;
    }
}
