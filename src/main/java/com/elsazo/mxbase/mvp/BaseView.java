package com.elsazo.mxbase.mvp;

/**
 * A view that a presenter drives.
 */
public interface BaseView {
}
