/*
 * Base fragment that reports its start and pause to the NBS fragment session and starts NBS
 * tracing in onCreate. It also offers a lazily built progress dialog tied to the host activity and
 * unregisters from the default EventBus when its view is destroyed. The context field is filled by
 * whichever onAttach variant the platform calls.
 */
package cn.jaldetor.mryxtzd.module.base.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import de.greenrobot.event.EventBus;

@NBSInstrumented
public class BaseFragment extends Fragment {

    /**
     * tag name。生命周期，点击方法等的log写入tag。
     */
    protected String tagName = getClass().getSimpleName();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The session is stopped before super.onPause and started before super.onStart, so the
        // tracked span covers the whole visible stretch.
        NBSFragmentSession.getInstance().fragmentSessionStopped(this.getClass().getName(), this.isVisible());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName());
        super.onStart();
    }

    /**
     * If the activity is gone, the dialog may never have been built; the alive check runs first
     * and short-circuits, so isShowing is never called on null.
     */
    public void showProgress() {
        ensureProgressDialog();
        if (!isActivityAlive() || progressDialog.isShowing()) {
            return;
        }

        // show() can still throw if the activity window is no longer valid, so the failure is only
        // printed.
        try {
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgress() {
        ensureProgressDialog();
        if (!isActivityAlive() || !progressDialog.isShowing()) {
            return;
        }

        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built once, against the activity attached at the time, and reused for every later show or
     * hide.
     */
    private ProgressDialog progressDialog;

    /**
     * Creates the dialog only while the activity is alive; otherwise it stays null and the callers
     * return early.
     */
    private void ensureProgressDialog() {
        if (progressDialog == null && isActivityAlive()) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("请稍候...");
            progressDialog.setCancelable(true);
            progressDialog.dismiss();
        }
    }

    /**
     * A detached fragment has a null activity, and a finishing activity can no longer show
     * dialogs.
     */
    protected boolean isActivityAlive() {
        return getActivity() != null && !getActivity().isFinishing();
    }

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Checking first lets fragments that never registered pass through this step.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so that the framework's creation work is included.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
    }
}
