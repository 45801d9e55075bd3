/*
 * Hosts the list of one order's after-sale items inside a single RefundProductListFragment,
 * passing it the order id. On back, the fragment gets the first chance to end the screen.
 */
package cn.jaldetor.mryxtzd.module.order.refund.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import cn.jaldetor.mryxtzd.module.base.base.BaseFragmentActivity;
import cn.jaldetor.mryxtzd.module.order.R;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;

/**
 * The after-sale items of one order (route /order/refund_productlist, String extra "order_id"):
 * hosts RefundProductListFragment, which has its own title bar; back returns "if_refunding".
 */
public class RefundProductListActivity extends BaseFragmentActivity {
    private RefundProductListFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewWithOutTitleBar(R.layout.order_activity_refund_product_list);
        // After the activity is recreated, the fragment manager already holds the fragment, so it
        // is reused and not added a second time.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.fl_refund_product_list);
        if (existing instanceof RefundProductListFragment) {
            fragment = (RefundProductListFragment) existing;
        } else {
            fragment = new RefundProductListFragment();
            Bundle args = new Bundle();
            args.putString(RefundRouter.KEY_ORDER_ID, getIntent().getStringExtra(RefundRouter.KEY_ORDER_ID));
            fragment.setArguments(args);
            // commitNow attaches the fragment at once, so it is in place before onBackPressed can
            // call it.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_refund_product_list, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment may finish the activity itself; the default back handling runs only when it
        // has not done so.
        fragment.finishWithRefundResult();
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }
}
