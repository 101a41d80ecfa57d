/*
 * Wraps one Joda LocalDateTime wake-up time, which has no zone, in a serializable bean; it is null
 * until set.
 */
package edu.misania.bouncebacknowSp.models;

import java.io.Serializable;

import org.joda.time.LocalDateTime;

public class UserWakeUpTime implements Serializable {
    private LocalDateTime WakeUpTime;

    public LocalDateTime getWakeUpTime() {
        return WakeUpTime;
    }

    public void setWakeUpTime(LocalDateTime wakeUpTime) {
        WakeUpTime = wakeUpTime;
    }
}
