package org.cocos2dx.TerransForce;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Receives the alarm set by TerransForce.SerializeMethod and hands its message to
 * TFNotifitionService, which posts the notification.
 */
public class TFBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        TFNotificationMessage message = (TFNotificationMessage) intent.getSerializableExtra(TerransForce.SER_KEY);
        Intent service = new Intent(context, TFNotifitionService.class);
        Bundle data = new Bundle();
        data.putSerializable(TFNotification.SER_KEY, message);
        service.putExtras(data);
        context.startService(service);
    }
}
