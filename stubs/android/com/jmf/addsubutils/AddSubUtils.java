// Stand-in for AddSubUtils, written for this project (not the real library): a quantity stepper
// (minus, number field, plus, built in code) that keeps the number between the minimum and the stock,
// warns when a step or a typed number would pass them, and reports the user's changes.
package com.jmf.addsubutils;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AddSubUtils extends LinearLayout {
    private final EditText numberEt;
    private int inventory = Integer.MAX_VALUE;
    private int buyMin = 1;
    private int number = 1;
    private OnWarnListener warnListener;
    private OnChangeValueListener changeListener;

    public AddSubUtils(Context context) {
        this(context, null);
    }

    public AddSubUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        addView(button("-", -1));
        numberEt = new EditText(context);
        numberEt.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberEt.setGravity(Gravity.CENTER);
        numberEt.setMinEms(3);
        numberEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
        numberEt.setText(String.valueOf(number));
        numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s) || Integer.parseInt(s.toString()) == number) {
                    return;
                }
                int typed = Integer.parseInt(s.toString());
                if (typed > inventory && warnListener != null) {
                    warnListener.onWarningForInventory(inventory);
                } else if (typed < buyMin && warnListener != null) {
                    warnListener.onWarningForBuyMin(buyMin);
                }
                userChange(clamp(typed), 0);
            }
        });
        addView(numberEt);
        addView(button("+", 1));
    }

    private TextView button(String text, final int step) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        button.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int next = number + step;
                if (next > inventory) {
                    if (warnListener != null) {
                        warnListener.onWarningForInventory(inventory);
                    }
                } else if (next < buyMin) {
                    if (warnListener != null) {
                        warnListener.onWarningForBuyMin(buyMin);
                    }
                } else {
                    userChange(next, step);
                }
            }
        });
        return button;
    }

    private int clamp(int value) {
        return Math.max(buyMin, Math.min(value, inventory));
    }

    private void show(int value) {
        number = value;
        String text = String.valueOf(value);
        if (!numberEt.getText().toString().equals(text)) {
            numberEt.setText(text);
            numberEt.setSelection(text.length());
        }
    }

    /** clickButton: 1 plus, -1 minus, 0 typed. */
    private void userChange(int value, int clickButton) {
        boolean changed = value != number;
        show(value);
        if (changed && changeListener != null) {
            changeListener.onChangeValue(value, clickButton);
        }
    }

    public AddSubUtils setInventory(int inventory) {
        this.inventory = inventory;
        show(clamp(number));
        return this;
    }

    public AddSubUtils setBuyMin(int buyMin) {
        this.buyMin = buyMin;
        show(clamp(number));
        return this;
    }

    public AddSubUtils setCurrentNumber(int number) {
        show(clamp(number));
        return this;
    }

    public AddSubUtils setOnWarnListener(OnWarnListener warnListener) {
        this.warnListener = warnListener;
        return this;
    }

    public AddSubUtils setOnChangeValueListener(OnChangeValueListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public interface OnWarnListener {
        void onWarningForInventory(int inventory);

        void onWarningForBuyMax(int max);

        void onWarningForBuyMin(int min);
    }

    public interface OnChangeValueListener {
        void onChangeValue(int number, int clickButton);
    }
}
