/*
 * Base fragment that tracks Rx disposables in a lazily created DisposableManager and clears them
 * in onDestroy. It also reports creation, start and pause of each fragment, keyed by class name,
 * to the NBS tracing library.
 */
package cn.jaldetor.mryxtzd.module.mvp.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;

import cn.jaldetor.mryxtzd.module.mvp.disposable.DisposableManager;

import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import io.reactivex.disposables.Disposable;

@NBSInstrumented
public abstract class BaseFragment extends Fragment{
    private DisposableManager disposables;

    @LayoutRes
    protected abstract int getLayoutId();


    /**
     * Disposables added here stay tracked until onDestroy clears the manager.
     */
    public void addDisposable(Disposable disposable) {
        if (this.disposables == null) {
            this.disposables = new DisposableManager();
        }

        this.disposables.add(disposable);
    }

    @Override
    public void onDestroy() {
        this.disposeAll();
        super.onDestroy();
    }

    private void disposeAll() {
        if (this.disposables != null) {
            this.disposables.clear();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the fragment's own creation falls inside the
        // trace.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        // Passes whether the fragment is visible at the moment its session stops.
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),this.isVisible());
        super.onPause();

    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }



}
