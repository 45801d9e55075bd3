/*
 * Creates the WeChat API with no app id and lets it dispatch the incoming intent to onReq or
 * onResp. Only pay replies are acted on. Success opens /order/order_after_pay with the order id
 * taken from extData. A cancel or any other error shows a toast. Any other reply type, or any
 * request, just closes the activity.
 */
package cn.jaldetor.mryxtzd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.jaldetor.mryxtzd.module.base.utils.ToastUtil;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat Pay's reply comes here (WeChat starts {applicationId}.wxapi.WXPayEntryActivity): a paid
 * order goes on to the after-pay page, otherwise the user is back on the pay page. The order id
 * travels in the request's extData. Shows nothing itself.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No app id is passed here.
        wxApi = WXAPIFactory.createWXAPI(this, null, true);
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Replies of any other type fall through to finish with nothing shown.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String orderId = resp instanceof PayResp ? ((PayResp) resp).extData : null;
                // extData is parsed as a decimal order id, so "1042" becomes 1042; a null extData
                // sends 0.
                ARouter.getInstance().build("/order/order_after_pay")
                        .withInt(RefundRouter.KEY_ORDER_ID, orderId == null ? 0 : Integer.parseInt(orderId))
                        .navigation(this);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtil.show("支付已取消");
            } else {
                ToastUtil.show("支付失败");
            }
        }
        // Finishes in every case; when the after-pay page is opened, it has already been started
        // by this point.
        finish();
    }
}
