/*
 * Adapter for the right-hand list. Each row is a child category with its title and a three-column
 * grid of that child's own children. convert builds a new CateAdapter3 for the row's nested
 * RecyclerView on every bind, so the grid and its tap handler always match the item just bound. A
 * tap on a grid cell opens ProductListActivity for that sub-category.
 */
package com.zaldemex.truckshop.ui.cate.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.bean.CategoryBean;
import com.zaldemex.truckshop.ui.index.ProductListActivity;

public class CateAdapter2 extends BaseQuickAdapter<CategoryBean, BaseViewHolder> {
    CateAdapter3 cateAdapter3;
    private Activity activity;

    public CateAdapter2(Activity activity) {
        super(R.layout.adapter_cate_2);
        this.activity = activity;

    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CategoryBean item) {
        helper.setText(R.id.tv_title, item.getName());

        ((RecyclerView) helper.getView(R.id.rv_cate2)).setLayoutManager(new GridLayoutManager(activity, 3));
        // The field ends up holding the adapter of the last row bound; each row's grid keeps its
        // own instance through setAdapter.
        cateAdapter3 = new CateAdapter3(activity);
        ((RecyclerView) helper.getView(R.id.rv_cate2)).setAdapter(cateAdapter3);
        cateAdapter3.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                Intent intent = new Intent(activity, ProductListActivity.class);
                // position indexes the grid's data, which is this same children list set below, so
                // it picks the tapped sub-category. categoryType goes as the string "3".
                intent.putExtra("categoryId", item.getChildrenList().get(position).getId());
                intent.putExtra("categoryType", "3");
                activity.startActivity(intent);

            }
        });
        cateAdapter3.setList(item.getChildrenList());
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
