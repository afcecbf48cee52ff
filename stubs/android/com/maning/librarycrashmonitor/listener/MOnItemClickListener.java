// Stand-in for MNCrashMonitor's listener, written for this project (not the real library): a
// click or a long click on the item at a position of a list.
package com.maning.librarycrashmonitor.listener;

import android.view.View;

public interface MOnItemClickListener {

    void onItemClick(View view, int position);

    void onLongClick(View view, int position);
}
