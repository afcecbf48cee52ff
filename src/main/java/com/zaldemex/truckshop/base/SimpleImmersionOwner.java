/*
 * Two-method contract for status bar styling, a gate and its setup action, meant for both
 * activities and fragments.
 */
package com.zaldemex.truckshop.base;

public interface SimpleImmersionOwner {

    /**
     * 是否可以实现沉浸式，当为true的时候才可以执行initImmersionBar方法
     * Activity：总是返回true
     * Fragment：只有当该Fragment与Activity建立关联时，调用isAdded()方法返回true，而在很多时候我们是在Fragment的onHiddenChanged中
     *          或者setUserVisibleHint方法中做的初始化操作，此时有可能并没有与Activity建立关联，所以在这里我们需要添加isAdded()条件。
     *
     * @return true、false 标识是否使用沉浸式
     */
    boolean immersionBarEnabled();

    /**
     * 初始化沉浸式
     */
    void initImmersionBar();

}
