/*
 * Builds one centered, short toast around a custom inflated layout up front and reuses it, so each
 * showNotice call only replaces the text and shows the same toast again.
 */
package cn.jaldetor.mryxtzd.module.position.address.widget.toastview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldetor.mryxtzd.module.position.R;

/**
 * @desc 地址提交提示的自定义样式toast
 */

public class AddressSubmnitNoticeToast {

    private Toast toast;
    private TextView noticeText;


    public AddressSubmnitNoticeToast(Context context) {
        View view = View.inflate(context, R.layout.position_address_submmit_notice_toast, null);
        // The text view is kept so showNotice can change the message without looking it up again.
        noticeText = view.findViewById(R.id.tv_toast_notice);
        toast = new Toast(context);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public void showNotice(String content) {
        noticeText.setText(content);
        toast.show();
    }

}
