/*
 * A quantity stepper made of a decrease button, an editable number and an increase button,
 * inflated from a layout, that keeps the count between 1 and goods_storage. Button clicks step the
 * count, and losing focus corrects whatever was typed; both paths report the result to the
 * optional OnAmountChangeListener. Text edits only switch which buttons are enabled. Call
 * setGoods_storage before setAmount, because setAmount is what attaches the text and focus
 * listeners, and its setText immediately checks the button states against the current limit.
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

public class SingleAmountView extends LinearLayout implements View.OnClickListener, TextWatcher, View.OnFocusChangeListener {

    private static final String TAG = "AmountView";

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    //数量
    private int amount = 1;
    //最大值
    private int goods_storage = 1;
    //监听
    private OnAmountChangeListener mListener;

    public SingleAmountView(Context context) {
        this(context,null);
    }

    public SingleAmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layout must be inflated before initView, since findViewById looks up the children it
        // adds to this view. The styled attributes then give the field a default width of 80 px,
        // and a text size of 0 keeps the existing size.
        LayoutInflater.from(context).inflate(R.layout.view_amount, this);

        initView();

        initListener();

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.AmountView);

        int btnWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnWidth, LayoutParams.WRAP_CONTENT);
        int etWidth = typedArray.getDimensionPixelSize(R.styleable.AmountView_etWidth, 80);
        int etTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_etTextSize, 0);
        int btnTextSize = typedArray.getDimensionPixelSize(R.styleable.AmountView_btnTextSize, 0);
        typedArray.recycle();

        // Both buttons share one LayoutParams, so they get the same width and fill the parent's
        // height.
        LayoutParams btnParams = new LayoutParams(btnWidth, LayoutParams.MATCH_PARENT);
        btnDecrease.setLayoutParams(btnParams);
        btnIncrease.setLayoutParams(btnParams);

        if (btnTextSize != 0) {
            btnDecrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
            btnIncrease.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize);
        }

        LayoutParams etParams = new LayoutParams(etWidth, LayoutParams.MATCH_PARENT);
        etAmount.setLayoutParams(etParams);

        if (etTextSize != 0) {
            // A pixel size, as for the buttons.
            etAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
        }

    }

    private void initView() {
        etAmount = (EditText) findViewById(R.id.etAmount);
        btnDecrease = (Button) findViewById(R.id.btnDecrease);
        btnIncrease = (Button) findViewById(R.id.btnIncrease);
    }

    private void initListener() {
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
    }

    public void setAmount(int num) {
        amount = num;
        // Removing the watcher before adding it stops repeated calls from stacking duplicate
        // watchers. The number is not checked against goods_storage here, and the listener is not
        // notified.
        etAmount.removeTextChangedListener(SingleAmountView.this);
        //添加焦点改变监听器,动态校正库存
        etAmount.setOnFocusChangeListener(this);
        etAmount.addTextChangedListener(SingleAmountView.this);
        etAmount.setText(amount + "");
    }

    public void setOnAmountChangeListener(OnAmountChangeListener listener) {
        mListener = listener;
    }

    /**
     * Only stores the limit; button states and text change at the next text edit or loss of focus.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    @Override
    public void onClick(View v) {
        // Decrease stops at 1, and increase stops at goods_storage, so with a limit of 5 and an
        // amount of 5 the count stays 5. The text is rewritten and focus cleared even when the
        // count is unchanged; if the field had focus, onFocusChange may report the amount a second
        // time.
        switch (v.getId()) {

            case R.id.btnDecrease:
                if (amount > 1) {
                    amount--;
                }
                break;

            case R.id.btnIncrease:
                // amount can lag the text, since an emptied field keeps the old count, so an empty
                // field restarts at 1.
                if (etAmount.getText().toString().isEmpty()) {
                    amount = 1;
                } else if (amount < goods_storage) {
                    amount++;
                }
                break;

            default:
                break;
        }

        etAmount.setText(amount + "");
        etAmount.clearFocus();
        if (null != mListener) {
            mListener.onAmountChange(SingleAmountView.this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Empty or 0 becomes 1, and anything above the limit becomes the limit, or 1 when the
        // limit is 0. For example, with a limit of 10, typing 25 gives "10". amount is then read
        // back from the corrected text.
        if (!hasFocus) {
            //判断有无填写数量,避免出现数量为空报错跳出程序
            String number = etAmount.getText().toString();
            if (number.isEmpty() || Integer.parseInt(number) == 0) {
                amount = 1;
                etAmount.setText("1");
            } else if (Integer.parseInt(number) > goods_storage) {
                if (goods_storage == 0) {
                    etAmount.setText("1");
                }else{
                    etAmount.setText(String.valueOf(goods_storage));
                }
            }
            //读取校正后的数量
            amount = Integer.parseInt(etAmount.getText().toString());
            if (null != mListener) {
                mListener.onAmountChange(SingleAmountView.this, amount);
            }
        }
    }


    /**
     * 当改变edit的值的时候
     */
    @Override
    public void afterTextChanged(Editable editable) {

        //购买数量框值变化的时候,对减号和加号进行监视

        String _count = editable.toString();

        // Below 2, both buttons stay disabled and only typing changes the count. Otherwise an
        // empty field or 1 disables decrease, reaching the limit disables increase, and with a
        // limit of 5 the text "3" enables both.
        if (goods_storage < 2) {
            //如果最大限制购买数量为1
            btnDecrease.setEnabled(false);
            btnIncrease.setEnabled(false);
        } else {

            //如果购买数量为空 或者 为1
            if (_count.isEmpty() || Integer.parseInt(_count) == 1) {
                //禁用减法,可以用加法

                btnDecrease.setEnabled(false);
                btnIncrease.setEnabled(true);
            } else {
                //如果购买数量大于等于最大库存
                if (Integer.parseInt(_count) >= goods_storage) {
                    //禁用加法
                    btnDecrease.setEnabled(true);
                    btnIncrease.setEnabled(false);

                } else {
                    //启用两个按钮
                    btnDecrease.setEnabled(true);
                    btnIncrease.setEnabled(true);
                }

            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
