/*
 * Fills CustomerDetailActivity.customer_id from the launching intent's int extra "customer_id".
 * The field's current value serves as the default, so an intent without the extra leaves the field
 * unchanged. ARouter calls inject with the activity as its target.
 */
package cn.jaldetor.mryxtzd.module.mine.performance.view;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CustomerDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CustomerDetailActivity substitute = (CustomerDetailActivity)target;
    substitute.customer_id = substitute.getIntent().getIntExtra("customer_id", substitute.customer_id);
  }
}
