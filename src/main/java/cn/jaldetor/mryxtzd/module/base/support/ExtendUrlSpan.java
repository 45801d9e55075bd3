/*
 * A URLSpan created with a null URL whose click handler only reports click enter and exit to the
 * NBS trace engine; URLSpan's own onClick is not called, so clicking opens nothing.
 */
package cn.jaldetor.mryxtzd.module.base.support;

import android.annotation.SuppressLint;
import android.text.style.URLSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@SuppressLint("ParcelCreator")
@NBSInstrumented
public class ExtendUrlSpan extends URLSpan {

    protected ExtendUrlSpan() {
        super((String) null);
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        NBSEventTraceEngine.onClickEventExit();
    }
}
