/*
 * Adapter for the left category list, which keeps exactly one selected row by index. convert draws
 * the row at selectedPos with the highlight colour, the left marker and accent text, and every
 * other row plainly. setSelectedPos moves the mark and asks for only the old and new rows to be
 * redrawn.
 */
package com.zaldemex.truckshop.ui.cate.adapter;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CategoryBean;

public class CateAdapter1 extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    /**
     * Index of the highlighted row, starting at the first. Callers keep it inside the data;
     * CategoryFragment resets it to 0 when a new list is shorter.
     */
    int selectedPos = 0;
    private Activity activity;

    public CateAdapter1(Activity activity) {
        super(R.layout.adapter_cate_1);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // getItemPosition finds the bound item in the data, so this compares that item's index
        // with the selection.
        if (selectedPos == getItemPosition(item)) {
            helper.setBackgroundColor(R.id.rl_content, activity.getResources().getColor(R.color.gray_backg));
            helper.setVisible(R.id.iv_left,true);
            helper.setTextColorRes(R.id.tv_title, R.color.colorAccent);
        } else {
            helper.setBackgroundColor(R.id.rl_content, activity.getResources().getColor(R.color.white));
            helper.setVisible(R.id.iv_left,false);
            helper.setTextColorRes(R.id.tv_title, R.color.black33);
        }
    }

    public int getSelectedPos() {
        return selectedPos;
    }

    /**
     * 设置选中下标
     */
    public void setSelectedPos(int selectedPos) {
        if (this.selectedPos == selectedPos) return;
        // Both rows are notified: the old one to lose its highlight and the new one to gain it.
        // For example, moving from 2 to 5 redraws rows 2 and 5, while setting 5 again returns at
        // once.
        notifyItemChanged(this.selectedPos);
        this.selectedPos = selectedPos;
        notifyItemChanged(this.selectedPos);
    }

    /**
     * 判断Activity是否Destroy
     *
     * @param mActivity mActivity
     * @return true:已销毁
     */
    public static boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed())
            return true;
        else
            return false;
    }

    @Override
    protected int getDefItemCount() {
        return getData().size();
    }
}
