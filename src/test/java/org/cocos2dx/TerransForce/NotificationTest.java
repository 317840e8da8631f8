/*
 * Checks three local notification paths. TerransForce.pushMessage takes seconds from now and sets
 * an RTC alarm whose firing reaches TFBroadcastReceiver and then TFNotifitionService.
 * TFNotification.pushMessage takes seconds since the epoch and either posts at once through the
 * service or sets an alarm for later. CCPushHelper's timers take a millisecond time, post the
 * notification the alarm carries, and can be cancelled one by one or all together. Started
 * services are not run by themselves in the test, so runStartedService takes the last started
 * intent and runs it.
 */
package org.cocos2dx.TerransForce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

/** Local notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Runs the service the app last started, as Android would, and returns the notifications. */
    private static NotificationManager runStartedService(Context context) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(TFNotifitionService.class.getName(), started.getComponent().getClassName());
        // create then startCommand is the order Android uses; flags 0 and start id 1.
        Robolectric.buildService(TFNotifitionService.class, started).create().startCommand(0, 1);
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification onlyNotification(NotificationManager manager) {
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushMessageSetsAnAlarmWhoseFiringPostsTheNotification() throws Exception {
        TerransForce game = Host.launch();
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        long now = ShadowSystem.currentTimeMillis();
        // 60 seconds ahead with repeat count 1 gives a one-shot alarm; the 1000 ms tolerance
        // covers clock movement between reading now and scheduling.
        TerransForce.pushMessage("energy is full", 60, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(now + 60000, alarm.getTriggerAtMs(), 1000);
        assertEquals(0, alarm.getIntervalMs());

        // Firing the pending intent runs TFBroadcastReceiver, which starts the service; the posted
        // notification opens TerransForce.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = onlyNotification(runStartedService(game));
        assertEquals("energy is full", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TerransForce.class.getName(), opens.getComponent().getClassName());

        // With repeat count 3 one of the two alarms repeats every 60000 ms, while the first one
        // stays one-shot.
        TerransForce.pushMessage("daily gift", 60, 3);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        assertEquals(2, scheduled.size());
        assertEquals(60000, scheduled.get(0).getIntervalMs() + scheduled.get(1).getIntervalMs());
    }

    @Test
    public void runningTFNotificationPushesThroughTheServiceAtItsTime() throws Exception {
        TFNotification activity = Robolectric.buildActivity(TFNotification.class).setup().get();
        // A time equal to now in seconds is due, so the service posts it at once.
        long now = ShadowSystem.currentTimeMillis() / 1000;
        TFNotification.pushMessage("come back", now, 2);
        Notification notification = onlyNotification(runStartedService(activity));
        assertEquals("come back", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        long stamp = now + 3600;
        // An hour ahead the service posts nothing new and sets an alarm at stamp*1000 ms; once the
        // clock has moved an hour and the alarm fires, the service posts it.
        TFNotification.pushMessage("raid soon", stamp, 3);
        assertEquals(notification, onlyNotification(runStartedService(activity)));
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(stamp * 1000, alarm.getTriggerAtMs());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1));
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        notification = onlyNotification(runStartedService(activity));
        assertEquals("raid soon", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void localTimerPostsAtItsTimeAndCancels() throws Exception {
        TerransForce game = Host.launch();
        NotificationManager manager = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        // A time that is not a number is rejected with -1 and no alarm; a valid time returns 0 and
        // shows nothing until its alarm fires.
        assertEquals(-1, CCPushHelper.setLocalTimer("abc", "never"));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        long at = ShadowSystem.currentTimeMillis() + 3600000;
        assertEquals(0, CCPushHelper.setLocalTimer(String.valueOf(at), "raid"));
        assertEquals(0, shadowOf(manager).size());
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(at, alarm.getTriggerAtMs());
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // The notification id is the text's hashCode, its title is the text, and when is the timer
        // time.
        Notification raid = shadowOf(manager).getNotification("raid".hashCode());
        assertEquals("raid", raid.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(at, raid.when);

        assertEquals(0, CCPushHelper.setLocalTimer(String.valueOf(at + 1000), "boss"));
        assertEquals(0, CCPushHelper.setLocalTimer(String.valueOf(at + 2000), "war"));
        // Cancelling with the same time and text removes only that alarm, leaving war next and the
        // posted raid; cancelAllLocalTimer removes the remaining alarms and the posted
        // notification.
        assertEquals(0, CCPushHelper.cancelLocalTimer(String.valueOf(at + 1000), "boss"));
        assertEquals(at + 2000, shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(1, shadowOf(manager).size());
        assertEquals(0, CCPushHelper.cancelAllLocalTimer());
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(0, shadowOf(manager).size());
    }
}
