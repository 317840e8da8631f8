package org.cocos2dx.TerransForce;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the alarm set by TerransForce.SerializeMethod, or by TFNotifitionService for a message
 * not yet due, and hands its message to TFNotifitionService, which posts the notification; for an alarm set by
 * CCPushHelper.setLocalTimer it posts the notification the alarm carries.
 */
public class TFBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (CCPushHelper.LOCAL_TIMER.equals(intent.getAction())) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.notify(intent.getIntExtra(CCPushHelper.LOCAL_TIMER_ID, 0), (Notification) intent.getParcelableExtra(CCPushHelper.LOCAL_TIMER));
            return;
        }
        TFNotificationMessage message = (TFNotificationMessage) intent.getSerializableExtra(TerransForce.SER_KEY);
        Intent service = new Intent(context, TFNotifitionService.class);
        Bundle data = new Bundle();
        data.putSerializable(TFNotification.SER_KEY, message);
        service.putExtras(data);
        context.startService(service);
    }
}
