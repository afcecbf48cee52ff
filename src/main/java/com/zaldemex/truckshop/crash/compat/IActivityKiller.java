/*
 * Declares one callback per activity lifecycle stage, each handed the Message for that stage.
 */
package com.zaldemex.truckshop.crash.compat;

import android.os.Message;

/**
 * activity杀手，他的工作是杀死activity
 *
 */
public interface IActivityKiller {

    void finishLaunchActivity(Message msg);

    void finishResumeActivity(Message msg);

    void finishPauseActivity(Message msg);

    void finishStopActivity(Message msg);

}
