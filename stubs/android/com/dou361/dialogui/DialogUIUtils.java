// Stand-in for DialogUI's DialogUIUtils, written for this project (not the real library):
// showMdAlert builds an AlertDialog whose buttons call the listener; the caller shows it.
package com.dou361.dialogui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.dou361.dialogui.listener.DialogUIListener;

public class DialogUIUtils {

    public static AlertDialog showMdAlert(Context context, CharSequence title, CharSequence msg,
                                          final DialogUIListener listener) {
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onPositive();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onNegative();
                    }
                })
                .create();
    }
}
