/*
 * Bottom-sheet dialog fragment whose window height and collapsed peek height come from two
 * overridable getters, both 0 by default, which keeps the library defaults. onCreateDialog builds
 * the BottomSheetDialog, stores its window and reads the sizes. The height is then set on the
 * window in onActivityCreated and again each time the dialog is shown. onActivityCreated also
 * looks up the sheet's BottomSheetBehavior, sets the peek height and attaches a callback that
 * dismisses the fragment when the sheet reaches the hidden state.
 */
package cn.jaldetor.mryxtzd.module.base.support.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.R;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class CustomHeightBottomSheetDialog extends BottomSheetDialogFragment {
    private int dialogHeight;
    private int peekHeight;
    private boolean dialogCreated;
    private BottomSheetBehavior behavior;
    private Window window;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialogCreated = true;
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                applyHeight();
            }
        });
        // The window and sizes are stored here because applyHeight and findBehavior read them
        // later, so onActivityCreated depends on this having run first.
        window = dialog.getWindow();
        initSizes();
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        applyHeight();
        setBehaviorCallback();
    }

    private void initSizes() {
        dialogHeight = getDialogHeight();
        peekHeight = getPeekHeight();
    }

    private final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                // After dismissing, the sheet is reset to collapsed so its behavior does not stay
                // in the hidden state.
                dismiss();
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }
    };

    /**
     * Subclasses override this; a value of 0 or less makes applyHeight leave the window layout
     * alone.
     */
    public int getDialogHeight() {
        return 0;
    }

    public int getPeekHeight() {
        return 0;
    }

    /**
     * Sets full width and a fixed height anchored to the bottom; e.g. getDialogHeight returning
     * 800 gives a window 800 px tall at the bottom of the screen.
     */
    private void applyHeight() {
        if (dialogHeight > 0) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dialogHeight);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    /**
     * Caches the behavior after the first lookup; returns null, so no callback is attached, when
     * the window has no design_bottom_sheet view.
     */
    private BottomSheetBehavior findBehavior() {
        if (behavior != null) {
            applyPeekHeight();
            return behavior;
        }

        View bottomSheet = window.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet == null) {
            return null;
        }
        behavior = BottomSheetBehavior.from(bottomSheet);
        if (peekHeight > 0) {
            behavior.setPeekHeight(peekHeight);
        }
        applyPeekHeight();
        return behavior;
    }

    private void applyPeekHeight() {
        if (behavior != null && peekHeight > 0) {
            behavior.setPeekHeight(peekHeight);
        }
    }


    private void setBehaviorCallback() {
        BottomSheetBehavior sheetBehavior = findBehavior();
        if (sheetBehavior != null) {
            sheetBehavior.setBottomSheetCallback(sheetCallback);
        }
    }

}
