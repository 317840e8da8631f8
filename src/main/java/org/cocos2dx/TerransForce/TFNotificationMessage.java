package org.cocos2dx.TerransForce;

import java.io.Serializable;

/**
 * A local notification handed from the game to the alarm and the notification service.
 * mark is seconds from now when set by TerransForce, the time to show it in milliseconds when set
 * by TFNotification.
 */
public class TFNotificationMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String message;
    private long mark;
    private int id;
    private int repeatTimes;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getMark() {
        return mark;
    }

    public void setMark(long mark) {
        this.mark = mark;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }
}
