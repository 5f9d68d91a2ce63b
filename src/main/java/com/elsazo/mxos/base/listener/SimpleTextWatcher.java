/*
 * Supplies empty before-change and during-change callbacks for TextWatcher, so subclasses
 * implement only afterTextChanged, which stays abstract.
 */
package com.elsazo.mxos.base.listener;

import android.text.TextWatcher;

import org.jetbrains.annotations.Nullable;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }
}
