package cn.jaldetor.mryxtzd.module.base.support.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import cn.jaldetor.mryxtzd.module.base.widget.LoadingDialog;

public class LoadingStateDialogManager {
    /**
     * Static, so every manager instance shares one dialog. showDialog, hideDialog and
     * showDialogWithMessage replace it with whatever fragment is tagged "load" in the given activity
     * when it was not put in that activity.
     */
    private static LoadingDialog dialog;
    protected Context context;

    public LoadingStateDialogManager(Context context) {
        this.context = context;
    }

    public void showDialog() {
        // The fragment is added only once and shown again when hidden. hideDialog only hides it
        // and never removes it.
        if (isContextAlive()) {
            ensureDialog();
            if (dialog.getFragmentManager() == null) {
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .add(android.R.id.content, dialog, "load")
                        .commitAllowingStateLoss();
            } else {
                ((FragmentActivity) context).getSupportFragmentManager()
                        .beginTransaction()
                        .show(dialog)
                        .commitAllowingStateLoss();
            }
        }
    }

    public void hideDialog() {
        if (!isContextAlive()) {
            return;
        }
        ensureDialog();
        if (dialog.getFragmentManager() != null) {
            ((FragmentActivity) context).getSupportFragmentManager()
                    .beginTransaction()
                    .hide(dialog)
                    .commitAllowingStateLoss();
        }
    }

    private void ensureDialog() {
        dialog = dialogIn(((FragmentActivity) context).getSupportFragmentManager());
        if (dialog == null) {
            dialog = LoadingDialog.newInstance();
        }
    }

    /**
     * The shared dialog when it was put in fm (its add may still be pending), else fm's "load"
     * fragment, if any.
     */
    private static LoadingDialog dialogIn(FragmentManager fm) {
        if (dialog != null && dialog.getFragmentManager() == fm) {
            return dialog;
        }
        return (LoadingDialog) fm.findFragmentByTag("load");
    }

    protected boolean isContextAlive() {
        // Requires context to be an Activity. showDialog and hideDialog also cast it to
        // FragmentActivity.
        return (this.context != null) && !((Activity) this.context).isFinishing();
    }


    public synchronized void showDialogWithMessage(Context context, String message) {
        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm == null) {
            return;
        }

        // An existing "load" fragment is reused, so repeated calls do not stack a second loading
        // fragment.
        dialog = dialogIn(fm);
        if (dialog == null) {
            dialog = LoadingDialog.newInstance();
            dialog.setMessage(message);
            // commitAllowingStateLoss commits even after the activity saved its state, instead of
            // throwing.
            fm.beginTransaction().add(android.R.id.content, dialog, "load")
                    .commitAllowingStateLoss();
        } else {
            dialog.setMessage(message);
            if (!dialog.isVisible()) {
                fm.beginTransaction().show(dialog).commitAllowingStateLoss();
            }
        }
    }

    public synchronized void hideDialogForContext(Context context) {
        if (dialog == null) return;
        if (context == null || !(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        if (fm == null) {
            return;
        }
        LoadingDialog shown = dialogIn(fm);
        if (shown != null) {
            fm.beginTransaction().hide(shown).commitAllowingStateLoss();
        }
    }
}
