/*
 * Wraps a text box with a live character counter and a helper to dismiss the keyboard. Each edit
 * reaches afterTextChanged, which rewrites the counter, and callers read the typed text through
 * getEditTextContent.
 */
package cn.jaldetor.mryxtzd.module.order.orderDetail.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.order.R;

public class LimitiEdittextLayout extends LinearLayout implements TextWatcher {

    private TextView countView;
    private EditText suggestionEdit;

    public LimitiEdittextLayout(Context context) {
        this(context,null);

    }

    /**
     * Inflates the box and counter into this layout and registers it as the box's text watcher, so
     * the counter works when the layout is created in code.
     */
    public LimitiEdittextLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.order_layout_limiti_editext,this,true);
        countView = (TextView) findViewById(R.id.tv_suggestion_count);
        suggestionEdit = findViewById(R.id.et_suggestion);
        suggestionEdit.addTextChangedListener(this);
    }

    /**
     * Runs only for XML inflation, after any declared children are attached, and looks the views
     * up again.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        countView = (TextView) findViewById(R.id.tv_suggestion_count);
        suggestionEdit = findViewById(R.id.et_suggestion);
        suggestionEdit.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public String getEditTextContent(){

        return suggestionEdit != null ? suggestionEdit.getText().toString() :"";
    }

    /**
     * Shows the current length over 200; for example, 37 characters give 37/200. It only sets text
     * and does not cap input.
     */
    @Override
    public void afterTextChanged(Editable s) {
        countView.setText(s.length()+"/200");
    }

    /**
     * When the input method is active for the box, focus moves to the counter view and the
     * keyboard is hidden. A true result tells the caller the keyboard was open; false means
     * nothing was done.
     */
    public boolean hideSoftInput(){
        InputMethodManager inputMethodManager = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive(suggestionEdit)) {
            countView.requestFocus();
            inputMethodManager.hideSoftInputFromWindow(suggestionEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            return true;
        }

        return false;
    }

}
