/*
 * Wraps an EditText with a clear button that is shown only while the text is not empty, and
 * forwards each change to AfterTextChangedListener as a String. When interceptFirstTouch is set,
 * the next touch that reaches this layout is taken from its children: the flag is cleared, and if
 * a first-click listener is set, the keyboard is hidden and that listener is called. Later touches
 * then go to the children as usual.
 */
package cn.jaldetor.mryxtzd.module.position.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.position.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class InputLayout extends RelativeLayout implements TextWatcher, View.OnClickListener {
    private EditText inputView;
    private View clearButton;
    private boolean interceptFirstTouch;
    private View.OnClickListener firstClickListener;
    private AfterTextChangedListener afterTextChangedListener;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this RelativeLayout
        // and findViewById below finds them.
        LayoutInflater.from(getContext()).inflate(R.layout.position_layout_input, this,true);
        inputView = (EditText) findViewById(R.id.et_search_input);
        clearButton = findViewById(R.id.btn_search_clear_input);
        inputView.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
    }

    /**
     * Arms a single interception; onInterceptTouchEvent clears it again, so it must be set once
     * for each use.
     */
    public void setInterceptFirstTouch(boolean intercept) {
        interceptFirstTouch = intercept;
    }

    public void setOnFirstClickListener(OnClickListener listener) {
        this.firstClickListener = listener;
    }

    public void setAfterTextChangedListener(AfterTextChangedListener listener) {
        this.afterTextChangedListener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * This also runs for the setText("") from the clear button, so clearing hides the button and
     * sends an empty string to the listener.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = inputView.getText().toString();
        if (TextUtils.isEmpty(content)) {
            clearButton.setVisibility(GONE);
        } else {
            clearButton.setVisibility(VISIBLE);
        }
        if (afterTextChangedListener != null) {
            afterTextChangedListener.afterTextChanged(content);
        }
    }

    /**
     * Returning true takes the event away from the children, so the EditText does not get it, even
     * when no first-click listener is set.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!interceptFirstTouch) {
            return super.onInterceptTouchEvent(ev);
        }
        interceptFirstTouch = false;
        if (firstClickListener != null) {
            CollectionUtils.hideSoftInput(inputView);
            firstClickListener.onClick(this);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        int id = view.getId();
        // Only the clear button is registered with this listener, so this check picks out that one
        // view.
        if (id == R.id.btn_search_clear_input) {
            inputView.setText("");
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * input after text changed listener
     */

    public interface AfterTextChangedListener {
        void afterTextChanged(String text);
    }
}
