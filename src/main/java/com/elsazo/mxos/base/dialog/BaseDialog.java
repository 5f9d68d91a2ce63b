/*
 * Gives dialogs a fixed setup order: onCreateView inflates the subclass layout, and onViewCreated
 * runs initView, initData and initListeners in turn. The root that initView keeps backs findView.
 * Callers register action and cancel listeners, which subclasses read through the protected
 * fields, and open the dialog through showDialog.
 */
package com.elsazo.mxos.base.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs: inflates getLayoutId(), then, once the view exists, runs initView,
 * initData and initListeners.
 */
public abstract class BaseDialog extends DialogFragment {

    public interface ActionListener {
        void onAction();
    }

    public interface CancelListener {
        void onCancel();
    }

    protected ActionListener actionListener;
    protected CancelListener cancelListener;
    private View root;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        initData();
        initListeners();
    }

    /**
     * Overrides must call super, or root stays null and findView returns null for every id.
     */
    protected void initView(View root) {
        this.root = root;
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    @SuppressWarnings("unchecked")
    @Nullable
    protected <T extends View> T findView(@IdRes int id) {
        // Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
        // result.
        return root == null ? null : (T) root.findViewById(id);
    }

    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows the dialog unless it is already shown, also after the host saved its state.
     */
    public void showDialog(FragmentManager manager, String tag) {
        // Returns early when this instance is already added or any fragment already holds the tag,
        // so repeated calls show one dialog.
        if (isAdded() || manager.findFragmentByTag(tag) != null) return;
        // Unlike commit, commitAllowingStateLoss does not throw after the host's
        // onSaveInstanceState.
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
    }
}
