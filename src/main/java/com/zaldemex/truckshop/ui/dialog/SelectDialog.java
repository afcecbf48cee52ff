/*
 * Shows the given names as a list pinned to the bottom of the window at full width. Tapping a row
 * closes the dialog and passes the tap, with its position, to the listener. The cancel view only
 * closes the dialog.
 */
package com.zaldemex.truckshop.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaldemex.truckshop.R;

import java.util.List;

/**
 * Bottom list of names with a cancel row; a tap reports the row to the listener and closes.
 */
public class SelectDialog extends Dialog {
    private SelectDialogListener listener;
    private List<String> names;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * The listener and names are stored as given and used only in onCreate. Every row tap calls
     * the listener, so it must not be null.
     */
    public SelectDialog(Context context, int theme, SelectDialogListener listener, List<String> names) {
        super(context, theme);
        this.listener = listener;
        this.names = names;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select);
        ListView listView = findViewById(R.id.lv_select);
        // Each row uses the item_select layout. ArrayAdapter puts each name's text into that row's
        // TextView.
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.item_select, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissal comes before the callback, so the listener acts with this dialog
                // already closing, for example to open another screen.
                dismiss();
                listener.onItemClick(parent, view, position, id);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Gravity and size are set on the window after the content is set, so the dialog sits at
        // the bottom and spans the full width.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
