/*
 * Bottom dialog that lets the user pick one entry from a scrolling wheel and reports the entry's
 * position, name and id. Setup runs in two steps: onCreateDialog inflates the layout and finds the
 * title, wheel and buttons, then onActivityCreated builds the WheelDataAdapter and attaches it, so
 * setData fills the items only once both have run. Scrolling restyles the rows so the current
 * entry is larger and darker. OK passes the current entry to the OnSelectedListener and closes;
 * Cancel just closes.
 */
package cn.jaldetor.mryxtzd.module.user.login.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.adapters.AbstractWheelAdapter;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.OnWheelChangedListener;
import cn.jaldetor.mryxtzd.module.base.widgets.wheelview.widget.WheelView;
import cn.jaldetor.mryxtzd.module.user.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class BottomSelectDialog extends DialogFragment implements View.OnClickListener {

    private TextView titleView;
    private WheelView wheelView;
    private WheelDataAdapter wheelAdapter;

    private int selectedTextColor;
    private int normalTextColor;
    /**
     * Static so that the static WheelDataAdapter can read them in its constructor; the same 17 and
     * 15 sizes are used by both the adapter and updateItemStyles.
     */
    private static int selectedTextSize = 17;
    private static int normalTextSize = 15;

    private OnSelectedListener listener;

    /**
     * The arguments are an empty Bundle; the title and items come later through setData.
     */
    public static BottomSelectDialog newInstance() {
        BottomSelectDialog dialog = new BottomSelectDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initWheel();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.my_dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.user_layout_bottom_select_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window is pinned to the bottom edge, full width and only as tall as its content;
            // tapping outside does not close it.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        initViews(dialog);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Both buttons close the dialog. Only OK reports a choice, and only when a listener and an
        // adapter exist and the wheel position is inside the list. With 3 items, a current item of
        // 2 is reported, while 3 or -1 is dropped and the dialog still closes.
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_ok) {
            if (listener != null && wheelAdapter != null) {
                int currentItemPosition = wheelView.getCurrentItem();
                if (currentItemPosition >= 0 && currentItemPosition < wheelAdapter.getItemCount()) {
                    // A null item text becomes an empty string. The id comes from getItemId, which
                    // gives 0 for items that are not SelectableItem.
                    listener.onSelected(currentItemPosition, wheelAdapter.getItemText(currentItemPosition) == null ? "" : wheelAdapter.getItemText(currentItemPosition).toString(), wheelAdapter.getItemId(currentItemPosition));
                }
            }
            dismiss();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Needs wheelView from initViews, which is why it runs in onActivityCreated after
     * onCreateDialog.
     */
    private void initWheel() {
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.black);
        normalTextColor = ContextCompat.getColor(getContext(), R.color.gray_96);
        wheelAdapter = new WheelDataAdapter(getContext());
        wheelView.setViewAdapter(wheelAdapter);
    }

    private void initViews(Dialog dialog) {
        titleView = (TextView) dialog.findViewById(R.id.tv_title);
        wheelView = (WheelView) dialog.findViewById(R.id.wv_data);
        dialog.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog.findViewById(R.id.tv_ok).setOnClickListener(this);
        // Four rows are visible at once. Each change of the wheel's value re-runs the styling
        // against the text of the new current item.
        wheelView.setVisibleItems(4);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                String currentItem = (String) wheelAdapter.getItemText(wheel.getCurrentItem());
                updateItemStyles(currentItem, wheelAdapter);
            }
        });
    }

    /**
     * Compares the text of every view the adapter holds with curValue. Matches get the selected
     * size and black, the rest get the normal size and gray. Two items with the same name are both
     * styled as selected.
     */
    public void updateItemStyles(String curValue, WheelDataAdapter adapter) {
        ArrayList<View> arrayList = adapter.getItemViews();
        int childCount = arrayList.size();
        for (int i = 0; i < childCount; i++) {
            TextView textView = (TextView) arrayList.get(i);
            String curTime = textView.getText().toString();
            if (curValue.equals(curTime)) {
                textView.setTextSize(selectedTextSize);
                textView.setTextColor(selectedTextColor);
            } else {
                textView.setTextSize(normalTextSize);
                textView.setTextColor(normalTextColor);
            }
        }
    }


    /**
     * The title is set directly, while the items are skipped if the wheel adapter does not exist
     * yet.
     */
    public void setData(List datas, String title) {
        titleView.setText(title);
        if (wheelAdapter != null) {
            wheelAdapter.setItems(datas);
        }
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }


    public interface OnSelectedListener {
        void onSelected(int position, String itemName, int id);
    }

    /**
     * Wheel adapter showing the names of the dialog's items.
     */
    public static class WheelDataAdapter extends AbstractWheelAdapter {

        /**
         * Set only by setItems; it stays null until then, and getItemCount treats null as 0 items.
         */
        private List<Object> items;

        protected WheelDataAdapter(Context context) {
            super(context, R.layout.user_layout_bottom_select_dialog_item, R.id.tempValue, 0, selectedTextSize, normalTextSize);
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Items that are not SelectableItem show as an empty string rather than failing.
            return items.get(index) instanceof SelectableItem ? ((SelectableItem) items.get(index)).getName() : "";
        }

        public int getItemId(int index) {
            return items.get(index) instanceof SelectableItem ? ((SelectableItem) items.get(index)).getId() : 0;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        /**
         * Takes the caller's list object as is. Items of any type are accepted, and only
         * SelectableItem ones get a name and id.
         */
        public void setItems(List<Object> items) {
            this.items = items;
            notifyDataChanged();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle hook reports the fragment's class name to the tracing engine before the
        // framework's own handling runs.
        NBSTraceEngine.startTracingInFragment(getClass().getName());
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(), isVisible());
        super.onPause();
    }

    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());
        super.onStart();
    }

}
