package cn.jaldetor.mryxtzd.module.order.shoppingcart.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.jaldetor.mryxtzd.module.order.R;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * The cart as a page of its own (opened from other pages rather than the tab): the cart fragment
 * with TYPE 1, which shows its back button.
 */
@Route(path = "/order/shoppingcart_page")
public class ShoppingCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_activity_shopping_cart);
        if (savedInstanceState == null) {
            ShoppingCartFragment fragment = new ShoppingCartFragment();
            Bundle args = new Bundle();
            args.putInt("TYPE", 1);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.order_fl_shopping_cart, fragment)
                    .commit();
        }
    }
}
