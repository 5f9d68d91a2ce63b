/*
 * Listener told of an action on a photo view, with its optional parent, a non-null string and an
 * int.
 */
package com.elsazo.mxos.modules.order.widght.photo;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 图片对象监听接口
 */
public interface PhotoActionListener {
    void onPhotoAction(@Nullable ViewGroup viewGroup, @NotNull View view, @NotNull String str, int i);
}
