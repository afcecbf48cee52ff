/*
 * Fills each item_bankcard row from a BankCardBean with bank name, card type label and account
 * number. The row background alternates between two drawables by adapter position.
 */
package com.zaldemex.truckshop.ui.me.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.BankCardBean;

import java.util.List;

public class BankCardAdapter extends BaseQuickAdapter<BankCardBean, BaseViewHolder> {
    public BankCardAdapter(List<BankCardBean> list) {
        super(R.layout.item_bankcard,list);
    }

    @Override
    protected void convert(BaseViewHolder helper, BankCardBean item) {
        helper.setText(R.id.tv_name,item.getBankName());
        // Only type 1 shows the debit label; every other value, including 0, shows the credit
        // label.
        helper.setText(R.id.tv_type,item.getType()==1?"借记卡":"信用卡");
        helper.setText(R.id.tv_cardno,item.getBankAccount());
        // Even positions (0, 2, 4) get dark blue; odd positions get orange.
        if (helper.getAdapterPosition()%2==0){
            helper.getView(R.id.container).setBackgroundResource(R.drawable.shape_rectangle_darkblue_5);
        }else {
            helper.getView(R.id.container).setBackgroundResource(R.drawable.shape_rectangle_orange2_5);
        }

    }
}
