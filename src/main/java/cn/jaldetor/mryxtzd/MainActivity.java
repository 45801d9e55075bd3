package cn.jaldetor.mryxtzd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.extension.upgrade.UpgradeManager;
import cn.jaldetor.mryxtzd.module.base.bean.BottomTabEnum;
import cn.jaldetor.mryxtzd.module.base.event.ShoppingCartCountEvent;
import cn.jaldetor.mryxtzd.module.base.manager.NavigationManager;
import cn.jaldetor.mryxtzd.module.base.manager.RedDotManager;
import cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService;
import cn.jaldetor.mryxtzd.module.base.providers.IUserDelateService;
import cn.jaldetor.mryxtzd.module.base.widget.BadgeView;
import cn.jaldetor.mryxtzd.module.base.widget.BottomTabLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The tab host: the bottom tabs switch between the modules' main pages, fetched by route and
 * shown or hidden (a page reloads when it is shown again). A tab whose page is not in this build
 * opens nothing: the tab shown stays selected.
 */
@Route(path = "/main/")
public class MainActivity extends AppCompatActivity implements BottomTabLayout.TabSelectListener {

    /**
     * The route of each tab's page, indexed by BottomTabEnum position.
     */
    static final String[] TAB_ROUTES = {"/product/homepage", "/mine/accountpage", "/order/shoppingcart", "/mine/mine"};

    private final Fragment[] pages = new Fragment[BottomTabEnum.size()];
    private BottomTabLayout tabLayout;
    private Disposable cartCountSubscription;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (openLoginWhenSignedOut()) {
            return;
        }
        setContentView(R.layout.activity_main);
        tabLayout = (BottomTabLayout) findViewById(R.id.main_bottom_tabs);
        tabLayout.setTabSelectListener(this);
        RedDotManager.getInstance().register(tabLayout);
        cartCountSubscription = RxBus.getInstance().subscribe(ShoppingCartCountEvent.class,
                new Consumer<ShoppingCartCountEvent>() {
                    @Override
                    public void accept(ShoppingCartCountEvent event) {
                        showCartCount(event.getCount());
                    }
                });
        IOrderShareService orderService = (IOrderShareService) ARouter.getInstance().build("/order/order_service").navigation();
        if (orderService != null) {
            showCartCount(orderService.getShoppingCartCount());
        }
        // The home page takes the cart icon's place on screen for its fly-to-cart animation, so it
        // is made once the bar is laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < pages.length && currentTab < 0; i++) {
                    showTab(i);
                }
            }
        });
        // The upgrade check runs once a user is logged in.
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        if (userService != null && userService.isLoggedIn()) {
            UpgradeManager.getInstance(this).checkUpgrade(this);
        }
    }

    /**
     * With no one signed in (as the user service says), the login screen takes this one's place.
     */
    private boolean openLoginWhenSignedOut() {
        IUserDelateService userService = (IUserDelateService) ARouter.getInstance().build("/user/service_data").navigation();
        Class<? extends Activity> login = NavigationManager.getInstance().getLoginActivity();
        if (userService == null || userService.isLoggedIn() || login == null) {
            return false;
        }
        startActivity(new Intent(this, login));
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        RedDotManager.getInstance().onEventResume();
    }

    @Override
    protected void onDestroy() {
        if (cartCountSubscription != null) {
            cartCountSubscription.dispose();
            RedDotManager.getInstance().unregister(tabLayout);
        }
        super.onDestroy();
    }

    @Override
    public void onTabSelected(int position, String title) {
        showTab(position);
    }

    @Override
    public void onTabClick(int position) {
        // A double tap is a second tap on the tab already shown: nothing more to switch.
    }

    private void showTab(int position) {
        Fragment page = page(position);
        if (page == null) {
            if (currentTab >= 0) {
                tabLayout.setCurrentTab(currentTab);
            }
            return;
        }
        if (position == currentTab) {
            return;
        }
        tabLayout.setCurrentTab(position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            transaction.hide(pages[currentTab]);
        } else {
            for (String route : TAB_ROUTES) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(route);
                if (restored != null && restored != page) {
                    transaction.hide(restored);
                }
            }
        }
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.main_content, page, TAB_ROUTES[position]);
        }
        transaction.commitAllowingStateLoss();
        currentTab = position;
    }

    /**
     * The tab's page, fetched by its route the first time; null when the route has no page here.
     */
    private Fragment page(int position) {
        if (pages[position] == null) {
            pages[position] = getSupportFragmentManager().findFragmentByTag(TAB_ROUTES[position]);
        }
        if (pages[position] == null) {
            Postcard postcard = ARouter.getInstance().build(TAB_ROUTES[position]);
            if (position == BottomTabEnum.INDEX.getPos()) {
                int[] location = new int[2];
                View cartIcon = tabLayout.getShoppingCartIcon();
                cartIcon.getLocationOnScreen(location);
                Bundle loc = new Bundle();
                loc.putInt("locationX", location[0]);
                loc.putInt("locationY", location[1]);
                loc.putInt("locationC", cartIcon.getWidth());
                postcard.withBundle("loc", loc);
            } else if (position == BottomTabEnum.CART.getPos()) {
                postcard.withInt("TYPE", 0);
            }
            // With a callback, a route that is not in this build is not reported as lost.
            Object page = postcard.navigation(this, new NavCallback() {
                @Override
                public void onArrival(Postcard postcard) {
                }
            });
            if (page instanceof Fragment) {
                pages[position] = (Fragment) page;
            }
        }
        return pages[position];
    }

    private void showCartCount(int count) {
        BadgeView badge = tabLayout.getShoppingCartCount();
        if (count > 0) {
            badge.setText(String.valueOf(count));
            badge.show();
        } else {
            badge.hide();
        }
    }
}
