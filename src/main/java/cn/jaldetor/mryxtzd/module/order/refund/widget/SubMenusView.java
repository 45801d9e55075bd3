/*
 * Shows a dialog that slides menu rows up from the bottom with a trailing cancel row. The
 * constructor creates an empty vertical LinearLayout as the content, sized to the display width,
 * and sets a transparent window background, half dimming and bottom gravity. addMenuItems then
 * fills it with one full-width text row per item, divider lines between them and a cancel row. All
 * rows share one click handler, which dismisses the dialog and routes the clicked text to the
 * MenuClickListener. The listener is read at click time, so setMenuListener can be called before
 * or after addMenuItems.
 */
package cn.jaldetor.mryxtzd.module.order.refund.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.base.utils.ScreenUtils;
import cn.jaldetor.mryxtzd.module.order.R;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 从底部弹出的菜单选择对话框
 */

public class SubMenusView extends Dialog {
    private View contentLayout;
    private Context context;
    private MenuClickListener menuListener;

    public SubMenusView(Context context) {
        super(context, R.style.my_dialog);
        this.context = context;
        // Back presses and outside touches do not close the dialog, so the rows are the user's way
        // out.
        setCancelable(false);
        initWindow(context);
    }

    private void initWindow(Context context) {
        contentLayout = new LinearLayout(context);
        contentLayout.setBackgroundColor(context.getResources().getColor(R.color.order_color_f0));
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        setContentView(contentLayout, new RelativeLayout.LayoutParams(display.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout)contentLayout).setOrientation(LinearLayout.VERTICAL);
        Window dialogWindow = this.getWindow();
        dialogWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.transparent));
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.BOTTOM;
    }

    public SubMenusView setMenuListener(MenuClickListener l) {
        this.menuListener = l;
        return this;
    }
    
    public SubMenusView addMenuItems(List<MenuItem> items){
        View.OnClickListener l = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dismiss();
                // The row is identified by its displayed text, so an item whose title is 取消 also
                // triggers onCancel instead of onItemSelected.
                String title = ((TextView)v).getText().toString();
                if("取消".equals(title)){
                    if(menuListener != null) {
                        menuListener.onCancel();
                    }
                }
                else{
                    if(menuListener != null) {
                        menuListener.onItemSelected(title);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        };
        // With a null or empty list nothing is added, not even the cancel row.
        if(!CollectionUtils.isEmpty(items)) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(50));
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    1);
            for (MenuItem item : items) {
                // A 1px divider goes before every row but the first; indexOf returns the first
                // matching position, so a repeat of the first item instance also gets no divider.
                if(items.indexOf(item) != 0) {
                    View view = new View(context);
                    view.setLayoutParams(params2);
                    view.setBackgroundColor(context.getResources().getColor(R.color.order_color_f0));
                    ((LinearLayout) contentLayout).addView(view);
                }
                TextView tv = new TextView(context);
                // A textColor of -1, the MenuItem default, selects the gray_4b resource color; any
                // other value is used directly as a color int.
                if(item.textColor == -1) {
                    tv.setTextColor(context.getResources().getColor(R.color.gray_4b));
                }
                else{
                    tv.setTextColor(item.textColor);
                }
                tv.setBackgroundColor(Color.WHITE);
                tv.setText(item.title);
                tv.setTextSize(17);
                tv.setGravity(Gravity.CENTER);
                tv.setOnClickListener(l);
                tv.setLayoutParams(params);
                ((LinearLayout) contentLayout).addView(tv);
            }
            TextView tv = new TextView(context);
            tv.setTextColor(context.getResources().getColor(R.color.gray_4b));
            tv.setBackgroundColor(Color.WHITE);
            tv.setText("取消");
            tv.setTextSize(17);
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(l);
            LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(50));
            // The 5dp top margin lets the content's f0 background show through as a gap that sets
            // the cancel row apart from the items.
            params3.setMargins(0, ScreenUtils.dpToPx(5), 0, 0);
            tv.setLayoutParams(params3);
            ((LinearLayout) contentLayout).addView(tv);
        }
        return this;
    }

    public interface MenuClickListener {
        void onItemSelected(String item);
        void onCancel();
    }
    
    public static class MenuItem {
        public String title;
        /**
         * -1 means no custom color; addMenuItems checks for it.
         */
        public int textColor = -1;
    }
}
