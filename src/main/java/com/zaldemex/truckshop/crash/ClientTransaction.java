/*
 * Provides getActivityToken, which always returns null and keeps no state.
 */
package com.zaldemex.truckshop.crash;

import android.os.IBinder;

public class ClientTransaction {

    public IBinder getActivityToken() {
        return null;
    }
}
