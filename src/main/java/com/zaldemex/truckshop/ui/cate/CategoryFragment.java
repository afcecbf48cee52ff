/*
 * Shows a two-level category browser: a left list of top-level categories and a right list of the
 * selected category's children, where each child row holds a grid of its own children. initView
 * registers for events, wires both lists and asks the IndexPresenter for the categories. The reply
 * comes back through response with request code 87, which fills the left list and then the right
 * list from the selected row. A tap in the left list moves the selection and swaps the right
 * list's data. The search bar opens SearchActivity, and LogoSetEvent posts set the shop logo until
 * onDestroy leaves the event bus.
 */
package com.zaldemex.truckshop.ui.cate;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zaldemex.truckshop.R;
import com.zaldemex.truckshop.base.BaseFragment;
import com.zaldemex.truckshop.base.EntityView;
import com.zaldemex.truckshop.bean.CategoryBean;
import com.zaldemex.truckshop.presenter.IndexPresenter;
import com.zaldemex.truckshop.ui.cate.adapter.CateAdapter1;
import com.zaldemex.truckshop.ui.cate.adapter.CateAdapter2;
import com.zaldemex.truckshop.ui.index.SearchActivity;
import com.zaldemex.truckshop.utils.CommonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryFragment extends BaseFragment<IndexPresenter> implements EntityView {
    @BindView(R.id.rv_cate1)
    RecyclerView rvTj1;
    @BindView(R.id.rv_cate2)
    RecyclerView rvTj2;
    @BindView(R.id.appbar)
    LinearLayout appbar;
    @BindView(R.id.iv_shop_logo)
    ImageView iv_shop_logo;
    @BindView(R.id.tv_shop_name)
    TextView tv_shop_name;
    @BindView(R.id.layout)
    LinearLayout layout;
    private CateAdapter1 cateAdapter1;
    private CateAdapter2 cateAdapter2;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView() {
        // Registering only when not yet registered keeps a repeated initView from registering the
        // same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        rvTj1.setLayoutManager(new LinearLayoutManager(getActivity()));
        cateAdapter1 = new CateAdapter1(getActivity());
        rvTj1.setAdapter(cateAdapter1);
        cateAdapter1.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // setSelectedPos redraws the old and new rows, then the right list takes the
                // tapped category's children. cateAdapter2 is assigned further down in initView,
                // and that finishes before any tap can arrive.
                cateAdapter1.setSelectedPos(position);
                cateAdapter2.setList(cateAdapter1.getData().get(position).getChildrenList());
            }
        });

        rvTj2.setLayoutManager(new LinearLayoutManager(getActivity()));
        cateAdapter2 = new CateAdapter2(getActivity());
        rvTj2.setAdapter(cateAdapter2);

        // The request is made only after both adapters exist, because response writes into both.
        presenter.getCategoryInfo();

    }

    @Override
    protected void initViewOnce() {
        super.initViewOnce();
    }

    @OnClick(R.id.layout)
    public void onClick(View v) {
        // The switch handles only the search bar id, the one view the binding routes here.
        switch (v.getId()) {
            case R.id.layout:
                startActivity(new Intent(getActivity(), SearchActivity.class));
                break;
        }
    }

    public static CategoryFragment newInstance() {
        return new CategoryFragment();
    }

    @Override
    public IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    public void response(int requestCode, Object data) {
        // Replies with any other code are ignored. The cast assumes the presenter sends a list of
        // CategoryBean for this code.
        if (requestCode == 87) {
            cateAdapter1.setList((List<CategoryBean>) data);
            // The previous selectedPos is reused while the list still has it, else the first row
            // is selected; an empty list leaves the right list empty.
            if (cateAdapter1.getSelectedPos() >= cateAdapter1.getData().size()) {
                cateAdapter1.setSelectedPos(0);
            }
            cateAdapter2.setList(cateAdapter1.getData().isEmpty() ? null : cateAdapter1.getData().get(cateAdapter1.getSelectedPos()).getChildrenList());
        }
    }

    /**
     * Runs on the main thread because it touches a view. The destroy check keeps Glide from being
     * started for an activity that is finishing or already destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logoSet(LogoSetEvent logoSetEvent) {
        if (!CommonUtil.isDestroy(getActivity())) {
            Glide.with(getActivity()).load(logoSetEvent.url).into(iv_shop_logo);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaves the event bus that initView joined.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Carries the logo url that logoSet loads into the shop logo view.
     */
    public static class LogoSetEvent {
        private String url;

        public LogoSetEvent(String url) {
            this.url = url;
        }
    }
}
