// Stand-in for DialogUI's DialogUIListener, written for this project (not the real library).
package com.dou361.dialogui.listener;

public interface DialogUIListener {
    void onPositive();

    void onNegative();
}
