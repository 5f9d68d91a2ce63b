/*
 * Gives fragments a fixed setup order. onCreateView inflates the subclass's layout without
 * attaching it, and onViewCreated then calls the three empty hooks in turn, so subclasses can look
 * up views before they configure them and wire listeners.
 */
package com.elsazo.mxos.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments: inflates getLayoutId(), then, once the view exists, runs findViews,
 * initViews and initListeners.
 */
public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // false leaves attaching to the fragment manager; the container only supplies layout
        // params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initViews();
        initListeners();
    }

    protected void findViews() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }
}
