/*
 * Fills CustomerOrderDetailActivity.order_no from the launching intent's string extra "order_no",
 * which is the extra that CustomerOrderFragment.onItemClick attaches. An intent without that extra
 * sets the field to null.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CustomerOrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerOrderDetailActivity substitute = (CustomerOrderDetailActivity)target;
    substitute.order_no = substitute.getIntent().getStringExtra("order_no");
  }
}
