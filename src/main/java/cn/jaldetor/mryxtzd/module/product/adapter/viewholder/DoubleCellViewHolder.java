/*
 * A two-column product cell whose click opens the product detail route with the sku of the product
 * held in the base class.
 */
package cn.jaldetor.mryxtzd.module.product.adapter.viewholder;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 描述：双列商品
 */

@NBSInstrumented
public class DoubleCellViewHolder extends BaseProductViewHolder {

    public DoubleCellViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // A null product means the click does nothing, and the trace enter and exit still run as a
        // pair.
        if(product!=null){
            ARouter.getInstance().build("/product/product_detail").withString("sku", product.getSku()).navigation();
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
