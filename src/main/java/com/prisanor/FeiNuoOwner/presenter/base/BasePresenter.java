/*
 * Keeps the single view a presenter reports to. getView returns null until attachView sets one,
 * which isViewAttached checks, and attachView(null) clears it again.
 */
package com.prisanor.FeiNuoOwner.presenter.base;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * 所有Presenter的基类，持有一个View
 */
public abstract class BasePresenter<V extends BaseIView> {
    private V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public boolean isViewAttached() {
        return mView != null;
    }

    public V getView() {
        return mView;
    }
}
