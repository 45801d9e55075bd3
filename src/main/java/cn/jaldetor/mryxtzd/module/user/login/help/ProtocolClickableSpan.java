/*
 * Underlined clickable text span that reports each click to a listener together with the index it
 * was created with, so one listener can tell several spans apart.
 */
package cn.jaldetor.mryxtzd.module.user.login.help;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 同意协议 点击
 */
@NBSInstrumented
public class ProtocolClickableSpan extends ClickableSpan implements View.OnClickListener {
    private final int position;
    private final SpanClickListener listener;

    public ProtocolClickableSpan(int position, SpanClickListener listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    public void onClick(View widget) {
        // The click is wrapped between the NBS trace engine's enter and exit calls; with a null
        // listener the click does nothing between them.
        NBSEventTraceEngine.onClickEventEnter(widget, this);
        if (listener!=null){
            listener.onSpanClick(position);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(true);
    }

    public interface SpanClickListener{
        void onSpanClick(int position);
    }
}
