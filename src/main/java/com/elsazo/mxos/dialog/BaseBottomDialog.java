/*
 * Styles the dialog's window each time it starts: a transparent background so the layout's own
 * shape shows, pinned to the bottom edge, full width and content height.
 */
package com.elsazo.mxos.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.elsazo.mxos.base.dialog.BaseDialog;

/**
 * A dialog at the bottom of the screen, as wide as the screen.
 */
public abstract class BaseBottomDialog extends BaseDialog {

    /**
     * Bottom-dialog names for the base listener types, with no extra methods.
     */
    public interface ActionListener extends BaseDialog.ActionListener {
    }

    public interface CancelListener extends BaseDialog.CancelListener {
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog and getWindow can each be null; then no styling is applied.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
