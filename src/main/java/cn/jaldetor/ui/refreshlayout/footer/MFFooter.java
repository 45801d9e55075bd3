/*
 * Default footer of MFRefreshLayout: a view holding one centered line of text, created in the
 * constructor and changed in onStateChanged as the layout moves through its load states.
 */
package cn.jaldetor.ui.refreshlayout.footer;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.ui.refreshlayout.api.RefreshLayout;
import cn.jaldetor.ui.refreshlayout.constant.RefreshState;
import cn.jaldetor.ui.refreshlayout.internal.InternalAbstract;

/**
 * Load-more footer: one line of text that follows the layout's state.
 */
public class MFFooter extends InternalAbstract {

    private final TextView textView;

    public MFFooter(Context context) {
        this(context, null);
    }

    public MFFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors delegate here; the text view is built in code and centered, so XML
     * attributes reach only the superclass.
     */
    public MFFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setGravity(Gravity.CENTER);
        textView.setText("上拉加载更多");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(textView, params);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // Receives every state change of the layout, refresh ones included; those fall to default
        // and leave the text as it is, while None resets it for the next pull.
        switch (newState) {
        case None:
        case PullUpToLoad:
            textView.setText("上拉加载更多");
            break;
        case ReleaseToLoad:
            textView.setText("释放立即加载");
            break;
        case Loading:
            textView.setText("正在加载...");
            break;
        case LoadFinish:
            textView.setText("加载完成");
            break;
        default:
            break;
        }
    }
}
