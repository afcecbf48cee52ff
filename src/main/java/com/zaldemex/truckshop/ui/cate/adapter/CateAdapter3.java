package com.zaldemex.truckshop.ui.cate.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CategoryBean;

/**
 * Grid cell of a third-level category: name plus optional logo.
 */
public class CateAdapter3 extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    private Activity activity;

    public CateAdapter3(Activity activity) {
        super(R.layout.adapter_cate_3);
        this.activity = activity;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tv_title, item.getName());
        // The image is loaded only while the activity is alive and the url is not empty; an empty
        // url clears what the recycled image view showed before.
        if (!isDestroy(activity) && !TextUtils.isEmpty(item.getUrl())) {
            Glide.with(activity).load(item.getUrl()).into((ImageView) helper.getView(R.id.iv_cate_logo));
        } else if (!isDestroy(activity)) {
            Glide.with(activity).clear((ImageView) helper.getView(R.id.iv_cate_logo));
        }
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
}
