/*
 * Mirrors the activity base for fragments: the layout is inflated once and reused when the
 * fragment's view is recreated, views are bound and the optional presenter attached in
 * onViewCreated before initView, and the binding is released in onDestroyView. initViewOnce runs
 * from onCreate, before any view exists.
 */
package com.zaldemex.truckshop.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zaldemex.truckshop.widget.ProgressUIHelp;

public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    ProgressUIHelp progressUIHelp;
    /**
     * Survives onDestroyView, so a fragment coming back from the back stack gets the same inflated
     * view and widget state.
     */
    View mRootView;
    Unbinder unbinder;
    public P presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(provideContentViewId(), container, false);
        }else {
            ViewGroup mViewGroup = (ViewGroup) mRootView.getParent();
            // A view can have only one parent; adding the cached view again while it is still
            // inside the old container throws IllegalStateException.
            if (mViewGroup != null)//注意此，若不加，再返回此fragment时会报错
                mViewGroup.removeView(mRootView);
        }

        return mRootView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViewOnce();
    }

    protected abstract int provideContentViewId();

    protected void initViewOnce() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Rebound on every view creation and released in onDestroyView, since each Unbinder covers
        // one binding.
        unbinder = ButterKnife.bind(this, view);
        // A new presenter is created each time the view is created.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
        initView();

    }

    public P createPresenter(){
        return null;
    }
    public  abstract void initView();

    public void showProgress(String title){
        progressUIHelp=new ProgressUIHelp(getContext(), title,true);
        progressUIHelp.show();
    }
    @Override
    public void showProgress(){
        progressUIHelp=new ProgressUIHelp(getContext(),"",true);
        progressUIHelp.show();
    }
    public void showProgress(Boolean isCancle) {
        progressUIHelp=new ProgressUIHelp(getContext(),"",isCancle);
        progressUIHelp.show();
    }
    @Override
    public void hideProgress() {

        if(progressUIHelp!=null){
            progressUIHelp.dismiss();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null)
            unbinder.unbind();

    }



    @Override
    public Context getContext() {
        // getActivity returns null while the fragment is not attached, so this and finishActivity
        // need an attached fragment.
        return getActivity();
    }

    @Override
    public void finishActivity() {
        getActivity().finish();
    }
}
