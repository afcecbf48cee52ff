/*
 * A quantity picker that shows a number box between minus and plus buttons, sized from XML
 * attributes. Button taps change the stored count and report only the step to the change listener.
 * Typed digits, seen through the text watcher, replace the count and report the new value to the
 * input listener. setAmount writes the box without waking the watcher, and it is also what
 * attaches the watcher in the first place.
 */
package com.zaldemex.truckshop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.zaldemex.truckshop.R;

public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private static final String TAG = AmountView.class.getSimpleName();

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    /**
     * Current count. The buttons never take it below 1, but setAmount and typed text can set any
     * value.
     */
    private int amount = 1;
    private int goods_storage = 1;

    private OnAmountChangeListener mListener;
    private OnAmountInputListener mInputListener;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);

        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);

        // Unset attributes fall back to their defaults: wrap-content buttons, an 80 px box, and a
        // text size of 0, which below means keep the layout's own size.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AmountView);
        int btnWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int tvWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_etWidth, 80);
        int tvTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_etTextSize, 0);
        int btnTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        typedArray.recycle();

        // One LayoutParams object is shared by both buttons, so they always get the same width.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);

        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }
        LayoutParams etParams = new LayoutParams(tvWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(etParams);

        if (tvTextSize != 0) {
            // A pixel size, as for the buttons.
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvTextSize);
        }
    }

    /**
     * Detaching the watcher around setText keeps a programmatic set from reaching the input
     * listener. Re-adding it here is the only place the watcher is attached, so typed input is
     * ignored until setAmount has run once.
     */
    public void setAmount(int amount) {
        this.amount = amount;
        etAmount.removeTextChangedListener(this);
        etAmount.setText(amount + "");
        etAmount.addTextChangedListener(this);
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        this.mListener = listener;
    }

    public void setOnAmountInputListener(OnAmountInputListener lsn) {
        this.mInputListener = lsn;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        // The box text is not rewritten here, and the listener gets the step rather than the
        // count. Example: at 3, minus gives 2 and a step of -1; at 1, minus leaves 1 and still
        // calls the listener with 0.
        int id = v.getId();
        int handleChange = 0;
        if (id == R.id.btnDecrease) {
            if (amount > 1) {
                handleChange = -1;
                amount = amount - 1;
            }
        } else if (id == R.id.btnIncrease) {
            handleChange = 1;
            amount = amount + 1;
        }
        // Focus leaves the box on every tap, even one that changed nothing.
        etAmount.clearFocus();
        if (mListener != null) {
            mListener.onAmountChange(this, handleChange);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied box is skipped, so amount keeps its last value and no listener is told.
        if (s.toString().isEmpty()) {
            return;
        }
        // The box takes at most nine digits (view_amount), so the text is always a whole number in
        // int range.
        amount = Integer.valueOf(s.toString());
        if (mInputListener != null) {
            mInputListener.onAmountChange(this, amount);
        }
    }

    /**
     * Called from onClick with the step (-1, 0 or 1) as its second argument, despite the parameter
     * name.
     */
    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    /**
     * Called from afterTextChanged with the whole typed count.
     */
    public interface OnAmountInputListener {
        void onAmountChange(View view, int amount);
    }
}
