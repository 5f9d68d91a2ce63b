package com.elsazo.mxbase.mvp;

/**
 * A presenter: attached to its view, released with it.
 */
public interface BasePresenter {

    void attachView(BaseView view);

    void release();
}
