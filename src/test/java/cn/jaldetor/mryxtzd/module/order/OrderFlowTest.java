/*
 * Drives the order screens under Robolectric against a server whose base URL comes from the
 * ApiHost.SETTING system property. setUp logs in a seeded user, feeds a GPS fix, installs a WeChat
 * package, waits for the start-up address flow, and on first run adds an interceptor to the
 * NetManager instance that records order placing bodies in placed and maps prepare keys to address
 * ids in preparedFor. Tests chain confirm, submit and payWithWeChat, each polling waitFor until a
 * view is filled. Every page opened through start is recorded so closePages can destroy it after
 * the test. The static records outlive single tests, so each test reads placed from the size it
 * noted before submitting.
 */
package cn.jaldetor.mryxtzd.module.order;

import static cn.jaldetor.mryxtzd.module.order.OrderTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldetor.basiclib.net.NetManager;
import cn.jaldetor.mryxtzd.SeedUser;
import cn.jaldetor.mryxtzd.module.base.config.ApiHost;
import cn.jaldetor.mryxtzd.module.order.orderAfterPay.view.OrderAfterPayActivity;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.adapter.BalancePayTypeAdapter;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.bean.PayTypeInfo;
import cn.jaldetor.mryxtzd.module.order.orderConfirm.view.OrderConfirmActivity;
import cn.jaldetor.mryxtzd.module.order.orderPay.view.OrderPayActivity;
import cn.jaldetor.mryxtzd.module.order.router.RefundRouter;
import cn.jaldetor.mryxtzd.wxapi.WXPayEntryActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/** Confirming an order, paying it, cancelling it and the page after paying. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /** Bodies of the order placing requests the app sent. */
    private static final List<String> placed = new CopyOnWriteArrayList<>();
    /** The address id each prepared order's key was made for. */
    private static final java.util.Map<String, Integer> preparedFor = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Set by the first setUp so the interceptor is added only once while these statics live;
     * without it each test would add another and every request would be recorded once per test run
     * so far.
     */
    private static boolean listening;

    /**
     * Replaced in each setUp with the Robolectric application of the current test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SeedUser.logIn(app);
        // The location permission is granted so code asking for a fix reaches the shadow
        // LocationManager below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9965);
        location.setLongitude(116.4805);
        location.setTime(System.currentTimeMillis());
        // A GPS fix stamped with the current time is fed to the shadow LocationManager, so
        // location lookups get these coordinates.
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
        installWeChat(app);
        // the start's address flow ends first, so its station and address events don't reload a
        // confirm page this test has changed
        OrderTestSupport.awaitStartAddressFlow();
        if (!listening) {
            listening = true;
            NetManager.getInstance().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // Matched by path suffix; the body is copied into a Buffer and read as UTF-8,
                    // and the request itself still goes on unchanged below.
                    if (request.url().encodedPath().endsWith("co/cart/order/gen") && request.body() != null) {
                        Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        placed.add(buffer.readUtf8());
                    }
                    // The request body is buffered before proceeding, and the reply is read with
                    // peekBody (at most 1 << 20 = 1048576 bytes) so the app still receives the
                    // full body. A reply without data records nothing.
                    if (request.url().encodedPath().endsWith("co/cart/checkout/prepare") && request.body() != null) {
                        Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        Response response = chain.proceed(request);
                        JSONObject data = JSON.parseObject(response.peekBody(1 << 20).string()).getJSONObject("data");
                        if (data != null) {
                            preparedFor.put(data.getString("key"), JSON.parseObject(buffer.readUtf8()).getIntValue("addressId"));
                        }
                        return response;
                    }
                    return chain.proceed(request);
                }
            });
        }
    }

    /** The pages a test opened: closed after it, as leaving them would (their subscriptions end). */
    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    /**
     * setup() runs the page through create, start, resume and visible before it is returned; the
     * controller is kept for closePages.
     */
    private <T extends Activity> T start(Class<T> page, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(page, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @org.junit.After
    public void closePages() {
        // Reverse order, so a page opened from another (pay after confirm) is destroyed before the
        // page that opened it.
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        // an address picked on a confirm page is kept for the next ones: not for other tests
        cn.jaldetor.mryxtzd.module.order.address.AddressStore.setSelectedAddress(null);
    }

    /** WeChat on the device, signed as the SDK checks, naming its pay screen as WeChat does. */
    static void installWeChat(Application app) throws ReflectiveOperationException {
        // The signature string the SDK expects is read by reflection from its private static
        // field, so the fake package carries exactly that signature.
        java.lang.reflect.Field certificate = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
                .getDeclaredField("WX_APP_SIGNATURE");
        certificate.setAccessible(true);
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature((String) certificate.get(null))};
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.tencent.mm";
        info.applicationInfo.metaData = new Bundle();
        // The metadata names the pay entry screen as the SDK reads it from the installed package's
        // application info.
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME",
                "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The confirm page for these cart lines, as the cart's checkout opens it, once prepared. */
    private OrderConfirmActivity confirm(String... skus) {
        // One line per sku, each with quantity 1; for confirm("2001", "2003") the extra is
        // [{"sku":"2001","quantity":1},{"sku":"2003","quantity":1}].
        JSONArray lines = new JSONArray();
        for (String sku : skus) {
            JSONObject line = new JSONObject();
            line.put("sku", sku);
            line.put("quantity", 1);
            lines.add(line);
        }
        Intent intent = new Intent(app, OrderConfirmActivity.class);
        intent.putExtra(RefundRouter.KEY_SETTLEMENT_PRODUCTS, lines.toJSONString());
        final OrderConfirmActivity page = start(OrderConfirmActivity.class, intent);
        // The page is ready once both the amount to pay and the address detail have text, meaning
        // the prepare has answered.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.ptv_order_need_pay)).getText().length() > 0
                        && ((TextView) page.findViewById(R.id.tv_address_detail)).getText().length() > 0;
            }
        });
        return page;
    }

    /** Places the order on the confirm page and opens the pay page it leads to. */
    private OrderPayActivity submit(final OrderConfirmActivity page) {
        // After the click, the next started activity is polled; intents without a component
        // (implicit ones such as a permission request) are passed over.
        page.findViewById(R.id.tv_order_submit).performClick();
        final Intent[] started = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // other parts of the app may start things too (a permission request): skipped
                Intent next = shadowOf(page).getNextStartedActivity();
                if (next != null && next.getComponent() != null) {
                    started[0] = next;
                }
                return started[0] != null;
            }
        });
        // The failure message is the started intent itself; the class name is read null-safely.
        assertEquals(String.valueOf(started[0]), OrderPayActivity.class.getName(), String.valueOf(started[0].getComponent() == null ? null : started[0].getComponent().getClassName()));
        final OrderPayActivity pay = start(OrderPayActivity.class, started[0]);
        // The pay page counts as loaded when its order number is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.tv_order_pay_no)).getText().length() > 0;
            }
        });
        return pay;
    }

    /**
     * Posts straight to the server, outside the app's NetManager, so the interceptor never records
     * these calls. The URL is the property's value with path appended, and the seeded user's token
     * goes in the access_token header. A reply status at or above 400 makes getInputStream throw
     * IOException, and an empty body makes Scanner.next throw NoSuchElementException.
     */
    private static JSONObject post(String path, JSONObject body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty(ApiHost.SETTING) + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("access_token", SeedUser.TOKEN);
        OutputStream out = c.getOutputStream();
        out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        out.close();
        InputStream in = c.getInputStream();
        // The \A delimiter matches only the start of input, so next() returns the whole stream as
        // one token.
        String text = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        in.close();
        return JSON.parseObject(text);
    }

    /** The last choice list shown (other parts of the app may show dialogs of their own). */
    private static ListView latestChoices() {
        // Searched newest first; dialogs that are closed, not AlertDialogs, or have an empty or
        // absent list are skipped.
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                ListView list = ((AlertDialog) shown.get(i)).getListView();
                if (list != null && list.getAdapter() != null && list.getAdapter().getCount() > 0) {
                    return list;
                }
            }
        }
        throw new AssertionError("no choice list shown");
    }

    private static void choose(int position) {
        ListView list = latestChoices();
        // The row view is built from the adapter for this position, and the position is passed as
        // the item id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void chooseCancelReason() {
        // Always the first reason offered.
        choose(0);
    }

    /** Pays the order shown: WeChat gets the request, the provider's notice reaches the shop, WeChat answers. */
    private Intent payWithWeChat(final OrderPayActivity pay) throws Exception {
        // The WeChat intent may be started from the pay page or from the application context, so
        // both queues are polled; only intents aimed at the com.tencent.mm package are taken.
        pay.findViewById(R.id.tv_order_pay_now).performClick();
        final Intent[] toWeChat = new Intent[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(pay).getNextStartedActivity();
                if (next == null) {
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                    toWeChat[0] = next;
                }
                return toWeChat[0] != null;
            }
        });
        // The request is rebuilt from the intent's extras; its extData is used as the order id for
        // the detail lookup.
        PayReq req = new PayReq();
        req.fromBundle(toWeChat[0].getExtras());
        String orderId = req.extData;
        JSONObject detail = post("co/order/view/" + orderId, new JSONObject()).getJSONObject("data");
        JSONObject notice = new JSONObject();
        // The notice's order number is the prepay id without its "prepay-" prefix, so "prepay-123"
        // becomes "123"; the amount is the one the order detail reports, and the server must
        // answer code 0.
        notice.put("trade_order_no", req.prepayId.substring("prepay-".length()));
        notice.put("amount", detail.getJSONObject("bottom_pay_price_struct").getLongValue("amount"));
        assertEquals(0, post("pay/notify", notice).getIntValue("code"));

        // A reply with errCode 0 carrying the same prepay id and extData as the request.
        PayResp resp = new PayResp();
        resp.errCode = 0;
        resp.prepayId = req.prepayId;
        resp.extData = req.extData;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The reply is addressed to this app's WXPayEntryActivity in the package the request
        // named, with the extras the SDK reads on entry. The value under _mmessage_checksum is
        // built from the same content, version number and package placed beside it.
        String appPackage = toWeChat[0].getStringExtra("_mmessage_appPackage");
        Intent reply = new Intent();
        reply.setClassName(appPackage, WXPayEntryActivity.class.getName());
        reply.putExtras(extras);
        reply.putExtra("_wxapi_command_type", resp.getType());
        reply.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        String content = "weixin://sendresp";
        reply.putExtra("_mmessage_content", content);
        reply.putExtra("_mmessage_sdkVersion", 638058496);
        reply.putExtra("_mmessage_appPackage", "com.tencent.mm");
        reply.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        Activity entry = start(WXPayEntryActivity.class, reply);
        // The entry page finishes at once; the activity it starts next is returned and may be
        // null.
        assertTrue(entry.isFinishing());
        Intent next = shadowOf(entry).getNextStartedActivity();
        return next;
    }


    /** Adds the product to the cart from the running app, shows the cart tab and taps 去结算. */
    private void addAndCheckout(final String sku) {
        cn.jaldetor.mryxtzd.MainActivity main = start(cn.jaldetor.mryxtzd.MainActivity.class, null);
        // The order service is looked up by its router path and used as the running app would.
        cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService service = (cn.jaldetor.mryxtzd.module.base.providers.IOrderShareService)
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/order/order_service").navigation();
        // The test expects -1 from this call.
        assertEquals(-1, service.addProductToShoppingCart(sku, 1, 35, new OrderTestSupport.Callback(main.getLifecycle())));
        final android.view.View[] cart = new android.view.View[1];
        // Up to 15 seconds of rounds: each round leaves the cart tab for the home tab, shows it
        // again to reload it, waits for the cart fragment's view, then polls for up to 500 ms for
        // the product's item.
        long end = System.currentTimeMillis() + 15000;
        boolean listed = false;
        while (!listed && System.currentTimeMillis() < end) {
            // the cart tab is left for the home tab and shown again, which reloads it
            main.onTabSelected(0, "");
            main.onTabSelected(2, "");
            shadowOf(android.os.Looper.getMainLooper()).idle();
            final cn.jaldetor.mryxtzd.MainActivity shown = main;
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    android.support.v4.app.Fragment page = shown.getSupportFragmentManager().findFragmentByTag("/order/shoppingcart");
                    return page != null && page.getView() != null;
                }
            });
            cart[0] = main.getSupportFragmentManager().findFragmentByTag("/order/shoppingcart").getView();
            long stop = System.currentTimeMillis() + 500;
            while (!listed && System.currentTimeMillis() < stop) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                listed = OrderTestSupport.row(cart[0], sku) != null;
            }
        }
        assertTrue(listed);
        // Tapped only once the product is listed, so the checkout includes it.
        cart[0].findViewById(R.id.ll_checkout).performClick();
    }

    @Test
    public void theCartsCheckoutConfirmsAndPlacesTheOrderAndOpensItsPayPage() {
        addAndCheckout("2004");
        // The confirm page is started from the application context, so the application's queue is
        // read.
        Intent toConfirm = shadowOf(app).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), toConfirm.getComponent().getClassName());
        final OrderConfirmActivity page = start(OrderConfirmActivity.class, toConfirm);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.ptv_order_need_pay)).getText().length() > 0
                        && ((TextView) page.findViewById(R.id.tv_address_detail)).getText().length() > 0;
            }
        });
        OrderPayActivity pay = submit(page);
        // The pay page's product summary must name the product added to the cart.
        assertTrue(((TextView) pay.findViewById(R.id.tv_order_pay_products)).getText().toString().contains("紫皮洋葱"));
    }

    @Test
    public void theRemarkThePayWayAndAChangedDeliveryTimeAreSentWithTheOrder() {
        OrderConfirmActivity page = confirm("1002");
        // the group's delivery time: the second one offered
        page.findViewById(R.id.ll_arrive_time_container).performClick();
        // Position 1 is the second delivery time offered.
        choose(1);
        final OrderConfirmActivity shown = page;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the groups are drawn again from the new prepare
                TextView time = (TextView) shown.findViewById(R.id.tv_arrive_time_text);
                return time.getText().toString().contains("14:00-16:00");
            }
        });
        page.findViewById(R.id.ll_ali_pay_container).performClick();
        ((EditText) page.findViewById(R.id.et_order_remark)).setText("放门口");
        // placed keeps bodies from earlier tests, so the index noted here points at this submit's
        // body.
        int before = placed.size();
        submit(page);
        JSONObject sent = JSON.parseObject(placed.get(before));
        assertEquals("放门口", sent.getString("remark"));
        // Alipay with the balances the page checks by default
        assertEquals("alipay_plus", sent.getString("payType"));
        assertFalse(sent.getJSONArray("balanceTypes").isEmpty());
        // The changed delivery time shows in the group's otdList key.
        assertEquals("2-1", sent.getJSONArray("otdList").getJSONObject(0).getString("key"));
    }

    @Test
    public void aSecondAddressPickedFromTheAddressPageIsTheOneThePlacedOrderCarries() throws Exception {
        JSONObject second = new JSONObject();
        second.put("name", "小鲜的同事");
        second.put("phone_number", "13900000024");
        second.put("province", "北京市");
        second.put("city", "北京市");
        second.put("area", "朝阳区");
        second.put("area_code", "110105");
        second.put("address_1", "望京花园");
        second.put("address_detail", "3 号楼 302");
        // The second address is created on the server directly, and its id comes from the reply's
        // data.
        final int secondId = post("v1/customer/address/add", second).getJSONObject("data").getIntValue("id");

        final OrderConfirmActivity page = confirm("2001");
        page.findViewById(R.id.ll_order_address).performClick();
        final org.robolectric.shadows.ShadowActivity.IntentForResult[] toAddresses = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // The address page is started for a result, so the result queue is polled instead.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
                if (next != null && next.intent.getComponent() != null) {
                    toAddresses[0] = next;
                }
                return toAddresses[0] != null;
            }
        });
        assertEquals(cn.jaldetor.mryxtzd.module.position.address.view.UserAddressActivity.class.getName(),
                toAddresses[0].intent.getComponent().getClassName());
        final Activity addresses = start(cn.jaldetor.mryxtzd.module.position.address.view.UserAddressActivity.class, toAddresses[0].intent);
        final ListView list = (ListView) addresses.findViewById(cn.jaldetor.mryxtzd.module.position.R.id.lv_user_address);
        final int[] row = {-1};
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Every row is checked; if several carry the id, the last one's position is kept.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    if (((cn.jaldetor.mryxtzd.module.base.bean.UserAddress) list.getAdapter().getItem(i)).id == secondId) {
                        row[0] = i;
                    }
                }
                return row[0] >= 0;
            }
        });
        // The row view is built from the adapter and its content area is clicked.
        list.getAdapter().getView(row[0], null, list)
                .findViewById(cn.jaldetor.mryxtzd.module.position.R.id.rl_address_content).performClick();
        assertTrue(addresses.isFinishing());
        // The address page's result code and intent are handed to the confirm page by hand.
        shadowOf(page).receiveResult(toAddresses[0].intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());

        // the page shows the picked address and has prepared the order for it
        final java.lang.reflect.Field presenter = OrderConfirmActivity.class.getDeclaredField("orderPresenter");
        presenter.setAccessible(true);
        // Waits both for the shown address and for a prepare whose key the interceptor mapped to
        // the second address, so the submit below uses an order prepared for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String key = ((cn.jaldetor.mryxtzd.module.order.orderConfirm.presenter.OrderConfirmPresenter) presenter.get(page))
                        .getCartData().getPrepareKey();
                return ((TextView) page.findViewById(R.id.tv_address_detail)).getText().toString().contains("3 号楼 302")
                        && key != null && Integer.valueOf(secondId).equals(preparedFor.get(key));
            }
        });
        int before = placed.size();
        submit(page);
        assertEquals(secondId, JSON.parseObject(placed.get(before)).getIntValue("addressId"));
    }

    @Test
    public void theBalanceRowsShowTheirTitlesBesideTheirCheckboxes() {
        OrderConfirmActivity page = confirm("2001");
        android.view.View root = page.getWindow().getDecorView();
        // Measured and laid out at 1080 by 1920 exactly, so widths are real values rather than
        // zero.
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        List<android.view.View> views = new java.util.ArrayList<>();
        OrderTestSupport.collect(root, views);
        List<String> titles = new java.util.ArrayList<>();
        for (android.view.View v : views) {
            // Only shown title views are checked, and the order found must be storage value, then
            // gift card.
            if (v.getId() == R.id.tv_mryx_pay_total && v.isShown()) {
                // the title has room in its row, beside the row's checkbox
                assertTrue(((TextView) v).getText() + " has no width", v.getWidth() > 0);
                titles.add(((TextView) v).getText().toString());
            }
        }
        assertEquals(Arrays.asList("储值余额", "礼品卡"), titles);
    }

    @Test
    public void aGroupsProductCountOpensItsProductList() {
        // Two products, so the product list opened from the group's count must show two rows.
        OrderConfirmActivity page = confirm("2001", "2003");
        page.findViewById(R.id.ll_order_product_group_counts).performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(cn.jaldetor.mryxtzd.module.order.productList.view.OrderProductListActivity.class.getName(),
                started.getComponent().getClassName());
        // Built directly rather than through start, so closePages does not destroy it.
        Activity list = Robolectric.buildActivity(cn.jaldetor.mryxtzd.module.order.productList.view.OrderProductListActivity.class,
                started).setup().get();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) list.findViewById(R.id.rv_order_product_list);
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void cancellingAnUnpaidOrderClosesItsPayPage() {
        final OrderPayActivity pay = submit(confirm("2002"));
        pay.findViewById(R.id.tv_order_pay_cancel).performClick();
        chooseCancelReason();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The pay page must finish after a reason is chosen.
                return pay.isFinishing();
            }
        });
    }

    @Test
    public void aPaidOrderShowsThePageAfterPayingAndCanNoLongerBeCancelledThere() throws Exception {
        OrderPayActivity pay = submit(confirm("1001"));
        // The intent WeChat's reply leads to must open the after-pay page.
        Intent afterPay = payWithWeChat(pay);
        assertEquals(OrderAfterPayActivity.class.getName(), afterPay.getComponent().getClassName());
        final OrderAfterPayActivity page = start(OrderAfterPayActivity.class, afterPay);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "支付成功".contentEquals(((TextView) page.findViewById(R.id.tv_after_pay_title)).getText());
            }
        });
        // two-hour delivery: the countdown shows instead of the document lines
        assertEquals(android.view.View.VISIBLE, page.findViewById(R.id.tv_after_pay_count_down).getVisibility());

        // A second pay page for the same order, opened with the first page's intent.
        final OrderPayActivity again = start(OrderPayActivity.class, pay.getIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) again.findViewById(R.id.tv_order_pay_no)).getText().length() > 0;
            }
        });
        again.findViewById(R.id.tv_order_pay_cancel).performClick();
        chooseCancelReason();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Cancelling a paid order must fail with this toast and leave the page open.
                return "取消订单失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            }
        });
        assertFalse(again.isFinishing());
    }

    @Test
    public void aBalanceCoversThePaymentWhenAnyOfTwoPayTypesHoldsEnough() {
        // 1500 is within the 2000 storage balance; 2500 is above each single balance though it
        // equals their sum of 2000 + 500, and the test expects it not covered.
        BalancePayTypeAdapter adapter = new BalancePayTypeAdapter(app);
        PayTypeInfo storage = new PayTypeInfo();
        storage.balanceType = "storageValue";
        storage.mryxpayBalance = 2000;
        PayTypeInfo gift = new PayTypeInfo();
        gift.balanceType = "giftCard";
        gift.mryxpayBalance = 500;
        adapter.setPayTypes(Arrays.asList(storage, gift));
        assertTrue(adapter.isBalanceEnough(1500));
        assertFalse(adapter.isBalanceEnough(2500));
    }

    @Test
    public void plainAlipayStaysChosenWhenThePayWaysAreSetAgain() throws Exception {
        OrderConfirmActivity page = confirm("2001");
        cn.jaldetor.mryxtzd.module.order.orderConfirm.view.PayWaysLinearLayout ways =
                (cn.jaldetor.mryxtzd.module.order.orderConfirm.view.PayWaysLinearLayout) page.findViewById(R.id.ll_pay_ways);
        // a user without balances, as a prepare answers them
        PayTypeInfo storage = new PayTypeInfo();
        storage.balanceType = "storageValue";
        PayTypeInfo gift = new PayTypeInfo();
        gift.balanceType = "giftCard";
        // Both pay types carry no balance, and the amount is 1000.
        ways.setPayTypes(Arrays.asList(storage, gift), 1000, true);
        page.findViewById(R.id.ll_ali_pay_container).performClick();
        // the next prepare sets the pay ways again
        ways.setPayTypes(Arrays.asList(storage, gift), 1000, true);
        java.lang.reflect.Field presenter = OrderConfirmActivity.class.getDeclaredField("orderPresenter");
        presenter.setAccessible(true);
        // After the pay ways are set again, the presenter's pay way must still be "alipay".
        assertEquals("alipay", ((cn.jaldetor.mryxtzd.module.order.orderConfirm.presenter.OrderConfirmPresenter) presenter.get(page))
                .getCartData().getPayWay());
    }
}
