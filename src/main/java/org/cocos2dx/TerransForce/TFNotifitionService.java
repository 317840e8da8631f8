/*
 * Service that shows a notification for each message it is started with, or defers the message
 * with an alarm. onStart reads the TFNotificationMessage extra. If its time is still in the
 * future, it sets an RTC alarm whose broadcast goes to TFBroadcastReceiver with the message
 * attached; otherwise it copies the text into mmessage and posts the notification at once. Every
 * notification is posted under the same id, so each new one replaces the last. PushThread, when
 * run, polls the static mMessageList through checkPushStatue and shows due messages the same way.
 */
package org.cocos2dx.TerransForce;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.jh2s.std.R;

import java.util.ArrayList;
import java.util.List;

public class TFNotifitionService extends Service {
    /**
     * Shared by every instance and by PushThread. Only the head entry is checked, so an entry
     * sitting behind a head that falls due later must wait until the head is due.
     */
    static List<TFNotificationMessage> mMessageList = new ArrayList<TFNotificationMessage>();
    public TFNotifitionService()
    {
        System.out.println("TFNotifitionService.TFNotifitionService()");
    }
    public TFNotifitionService(Context c)
    {

    }

    public class PushThread implements Runnable
    {
        @Override
        public void run()
        {
            System.out.println("TFNotifitionService.PushThread.run()" + mMessageList.size());

            // Polls about every millisecond and never exits; an interrupt only prints the stack
            // trace, and the loop continues.
            while ( true )
            {
                try
                {
                    Thread.sleep(1);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                if( checkPushStatue() )
                {
                    showNotification();
                }
            }
        }
    }

    @Override
    public void onCreate()
    {
        System.out.println("onCreate()" + mMessageList.size());
        super.onCreate();
    }

    /**
     * Text for the next notification; onStart and checkPushStatue set it just before
     * showNotification reads it.
     */
    String mmessage = "";

    Context context = this;

    @Override
    public void onStart(Intent intent, int startId)
    {
        // A null intent is ignored.
        if (intent != null) {
            TFNotificationMessage userbean = (TFNotificationMessage) intent.getSerializableExtra(TFNotification.SER_KEY);
            // The mark is in milliseconds since the epoch, as set by pushMessage. For example, a
            // mark 5,000 ms ahead of now sets an alarm, while a mark equal to now is not greater
            // and is shown at once.
            if (userbean.getMark() > System.currentTimeMillis()) {
                // Not due yet: an alarm hands the message back through TFBroadcastReceiver at its time.
                Intent alarm = new Intent(TFNotification.SER_KEY, null, this, TFBroadcastReceiver.class);
                alarm.putExtra(TerransForce.SER_KEY, userbean);
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The message id is the request code, so each id holds its own pending alarm.
                // Reusing an id replaces that alarm, and FLAG_UPDATE_CURRENT swaps in the new
                // message.
                alarmManager.set(AlarmManager.RTC, userbean.getMark(),
                        PendingIntent.getBroadcast(this, userbean.getId(), alarm, PendingIntent.FLAG_UPDATE_CURRENT));
                return;
            }
            mmessage = userbean.getMessage();
            showNotification();
        }

    }
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    public boolean checkPushStatue()
    {
        long now = System.currentTimeMillis();

        if ( mMessageList.size() > 0 )
        {
            if ( mMessageList.size() > 0)
            {
                // The comparison is strictly less than now. On a match, the head's text is copied
                // into mmessage and the head is removed before returning true, so the caller's
                // showNotification shows that text.
                if ( mMessageList.get(0).getMark() < now )
                {
                    mmessage = mMessageList.get(0).getMessage();
                    mMessageList.remove(0);

                    return true;
                }
                else
                    return false;
            }
            else
                return false;
        }
        else
            return false;
    }
    public void showNotification()
    {
        Intent msgIntent = new Intent(Intent.ACTION_MAIN);
        msgIntent.setClassName(this, "org.cocos2dx.TerransForce.TerransForce");
        msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);


        // NEW_TASK is needed to start an activity from a service context. RESET_TASK_IF_NEEDED,
        // together with the launcher action and category, makes the tap act like a launcher tap
        // and bring an existing game task forward.
        msgIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        int requestCode = 0;
        int flags = 0;
        // Because the request code and flags are both 0, every notification shares this one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode,
                msgIntent, flags);
        Notification notification;
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("").setContentText(mmessage)
                .setSmallIcon(R.drawable.icon)
                .setAutoCancel(true)
                .setOngoing(false)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent);

        // Notification.Builder has no build() before Jelly Bean, so getNotification is used there.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.JELLY_BEAN) {
            notification = builder.getNotification();
        } else {
            notification = builder.build();
        }

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The id is the app_name string resource id, which is the same on every call, so each
        // notification replaces the previous one instead of stacking.
        notificationManager.notify(R.string.app_name, notification);
    }
}
