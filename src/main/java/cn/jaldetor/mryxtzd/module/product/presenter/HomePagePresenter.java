/*
 * Drives the home page. Categories are only requested once the cache helper's status is 1. Until
 * then load() shows positioning and asks the cache helper to load its cache. A NightDeliveryEvent
 * from the RxBus sets that status (1 on success, 2 otherwise) and, on success, requests the
 * categories and the shopping cart. getFragmentItems turns the loaded categories into tab pages,
 * each with a Bundle of category fields, tab position and the stored location values. The refresh
 * paths call the model's refreshCategories, then reload the model and request categories again.
 */
package cn.jaldetor.mryxtzd.module.product.presenter;

import android.os.Bundle;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.basiclib.utils.RxBus;
import cn.jaldetor.mryxtzd.module.base.event.LocationChangeEvent;
import cn.jaldetor.mryxtzd.module.base.event.NightDeliveryEvent;
import cn.jaldetor.mryxtzd.module.base.event.RetryEvent;
import cn.jaldetor.mryxtzd.module.base.bean.ChromeInfo;
import cn.jaldetor.mryxtzd.module.base.utils.CollectionUtils;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.product.event.CartChangeEvent;
import cn.jaldetor.mryxtzd.module.product.bean.CategoryBean;
import cn.jaldetor.mryxtzd.module.product.bean.FragmentItemData;
import cn.jaldetor.mryxtzd.module.product.contract.HomePageContract;
import cn.jaldetor.mryxtzd.module.product.utils.HomeCacheHelper;
import cn.jaldetor.mryxtzd.module.product.utils.ProductConfig;
import cn.jaldetor.mryxtzd.module.product.model.HomePageModel;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:首页presenter
 */

public class HomePagePresenter extends MVPPresenter<HomePageContract.View> implements HomePageContract.Presenter {

    /**
     * These three values are copied into every tab Bundle built by getFragmentItems, so they must
     * be set before that call for the pages to receive them.
     */
    private int locationX;//  x坐标
    private int locationY;  //  y 坐标
    private int locationC;

    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    public void setLocationC(int locationC) {
        this.locationC = locationC;
    }

    /**
     * Holds the categories, home index, tab list and user level that the getters and callbacks
     * below read.
     */
    HomePageModel homeModel = new HomePageModel();  //  首页类目数据
    /**
     * Holds the status checked before loading, the station's ChromeInfo, the stored address name
     * and the location fields written by saveLocation.
     */
    private HomeCacheHelper cacheHelper = new HomeCacheHelper();    //  首页缓存帮助类


    public HomePagePresenter(HomePageContract.View view) {
        super(view);
    }

    /**
     * Events are subscribed on each attach, and every subscription is handed to the view through
     * addDisposable2.
     */
    @Override
    public void attachView(HomePageContract.View view) {
        super.attachView(view);
        registerEvents();
    }

    /**
     * While the cache helper's status is not 1 this falls back to load(false), which for that same
     * status only shows positioning and loads the cache, so no categories are requested until
     * onDataEvent sets status 1.
     */
    public void requestCategories() {
        if (cacheHelper.getStatus() != 1) {
            load(false);
        } else {    //  加载首页类目
            homeModel.loadCategories(new LifecycleHolder() {
                @Override
                public void onSuccess() {
                    // On success the user level is synced to the user config first, then either
                    // the empty state or the products from page 0 with the model's home index are
                    // shown.
                    getView().hideLoading();
                    saveUserSelection();
                    if (EmptyUtils.isEmpty(homeModel.getCategories())) {
                        getView().showEmptyProducts();
                    } else {
                        getView().showProducts(0, homeModel.getHomeIndex());
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Code 0 is shown as an empty product list rather than an error, and 111 shows
                    // the error view without the server's message.
                    if (code == 111) {
                        getView().showError("");
                    } else if (code == 0) {
                        getView().showEmptyProducts();
                    } else {
                        getView().showError(message);
                    }
                }

                @Override
                public void onComplete() {
                }
            });

        }
    }

    /**
     * Only success acts: it shows loading, reloads the model, then requests categories again
     * through the same status check; a failed refresh leaves the screen as it is.
     */
    public void refreshData() {
        homeModel.refreshCategories(new LifecycleHolder() {  // 刷新数据
            @Override
            public void onSuccess() {
                getView().showLoading2();
                clearModel();
                requestCategories();
            }

            @Override
            public void onFail(int code, String message) {
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * trackCart only matters once the status is 1, where it also requests the shopping cart; in
     * the cache branch it is ignored.
     */
    @Override
    public void load(boolean trackCart) {

        if (cacheHelper.getStatus() != 1) {
            getView().setPositioningVisible(true);
            cacheHelper.loadCache();
        } else {
            getView().showLoading2();
            getView().setPositioningVisible(false);
            requestCategories();
            if (trackCart) {
                requestShoppingCart2();  // 请求购物车
            }
        }
    }

    /**
     * Returns null when there are no categories, but an empty list when every category is null or
     * has classification 3. Skipped categories take no position, so for categories A, B
     * (classification 3) and C the pages get positions 0 and 1.
     */
    public List<FragmentItemData> getFragmentItems() {
        List<CategoryBean> categories = this.homeModel.getCategories();
        List<FragmentItemData> result = null;
        if (CollectionUtils.isEmpty(categories)) {
            result = null;
        } else {
            result = new ArrayList<>();
            int position = 0;
            for (CategoryBean category : categories) {
                if (category != null && 3 != category.getClassification()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("internalId", category.getInternalId());
                    bundle.putString("tabName", category.getName());
                    bundle.putInt("isHome", category.getIsHome());
                    bundle.putInt("position", position);
                    bundle.putInt("locationX", locationX);
                    bundle.putInt("locationY", locationY);
                    bundle.putInt("locationC", locationC);
                    result.add(new FragmentItemData(category.getName(), bundle));
                    ++position;
                }
            }

            return result;
        }
        return result;
    }

    /**
     * Indexes the categories shown as tabs, so positions here follow the "position" in
     * getFragmentItems. Returns "" for an empty list or a position past the end.
     */
    public String getCategoryName(int position) {
        return !CollectionUtils.isEmpty(this.homeModel.getTabList()) && position < this.homeModel.getTabList().size() ? ((CategoryBean) this.homeModel.getTabList().get(position)).getName() : "";
    }

    /**
     * Same bounds as getCategoryName: "" when the tab list is empty or position is not below its
     * size.
     */
    public String getCategoryInternalId(int position) {
        return !CollectionUtils.isEmpty(this.homeModel.getTabList()) && position < this.homeModel.getTabList().size() ? ((CategoryBean) this.homeModel.getTabList().get(position)).getInternalId() : "";
    }

    /**
     * getTabTitle and getChannelName both return the tab's name through getCategoryName.
     */
    public String getTabTitle(int position) {
        return getCategoryName(position);
    }

    public String getChannelName(int position) {
        return getCategoryName(position);
    }

    /**
     * The icon of the tab at position (as getFragmentItems numbers the pages), "" when none.
     */
    public String getTabIcon(int position) {
        List<CategoryBean> tabs = this.homeModel.getTabList();
        return !CollectionUtils.isEmpty(tabs) && position < tabs.size() && tabs.get(position).getIcon() != null ? tabs.get(position).getIcon() : "";
    }

    /**
     * The invite code is for those who may promote products.
     */
    public boolean isQrCodeVisible() {
        return ProductConfig.getInstance().getAdapterConfig();
    }

    /**
     * The delivery address the title bar shows: the station's first-page text, else the stored
     * address name.
     */
    public String getAddress() {
        ChromeInfo chromeInfo = cacheHelper.getChromeInfo();
        if (chromeInfo != null && !EmptyUtils.isEmpty(chromeInfo.first_page_addr_text)) {
            return chromeInfo.first_page_addr_text;
        }
        return cacheHelper.getAddressName();
    }

    /**
     * Same value as getImgUrl: "" without ChromeInfo, otherwise its image url.
     */
    public String getDeliveryLogo() {
        return getImgUrl();
    }

    /**
     * On return from the background: re-requests the channels when the server says they changed.
     */
    @Override
    public void loadOnStart() {
        refreshData();
    }

    /**
     * Retry from the error state: the channels are requested again (after the wake check when some
     * are already held, which re-requests them as well when nothing changed).
     */
    @Override
    public void refresh() {
        // When categories were never loaded (null, not merely empty), the refresh call is skipped
        // and they are requested directly.
        if (homeModel.getCategories() == null) {
            requestCategories();
            return;
        }
        homeModel.refreshCategories(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                clearModel();
                requestCategories();
            }

            @Override
            public void onFail(int code, String message) {
                // Unlike refreshData, a failed refresh still requests categories, without
                // reloading the model first.
                requestCategories();
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * The location subscription calls this only for type 17 events with status 1; the empty
     * strings fill the remaining save fields, and the city is also set as the channel before the
     * helper refreshes.
     */
    public void saveLocation(String cityName, String district) { //  保存地址
        cacheHelper.save(district, "", cityName, "", "");
        cacheHelper.setChannel(cityName);
        cacheHelper.refresh();
    }

    /**
     * The location subscription runs this after every LocationChangeEvent, whatever its type. It
     * reloads the model, clears the helper's loading and editable flags and then calls its
     * clear().
     */
    public void reset() {   //    重置数据
        this.clearModel();
        this.cacheHelper.setLoading(false);
        this.cacheHelper.setEditable(false);
        this.cacheHelper.clear();
    }

    /**
     * Does nothing when ProductConfig has no cart API; the callbacks ignore the outcome, so this
     * only sends the request.
     */
    private void requestShoppingCart2() { //  请求购物车
        if (ProductConfig.getCartApi() != null) {
            ProductConfig.getCartApi().requestShoppingCart(new LifecycleHolder() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFail(int code, String message) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }


    /**
     * Subscribes to four RxBus event types; with no view attached nothing is subscribed at all.
     */
    private void registerEvents() {

        if (getView() != null) {
            getView().addDisposable2(RxBus.getInstance().subscribe(NightDeliveryEvent.class, new Consumer<NightDeliveryEvent>() {
                @Override
                public void accept(NightDeliveryEvent event) throws Exception {
                    onDataEvent(event);
                }
            }));
            getView().addDisposable2(RxBus.getInstance().subscribe(CartChangeEvent.class, new Consumer<CartChangeEvent>() {
                @Override
                public void accept(CartChangeEvent event) throws Exception {
                    onCartChangeEvent(event);
                }
            }));

            getView().addDisposable2(RxBus.getInstance().subscribe(RetryEvent.class, new Consumer<RetryEvent>() {
                @Override
                public void accept(RetryEvent retryEvent) throws Exception {

                    onRetry();
                }
            }));

            getView().addDisposable2(RxBus.getInstance().subscribe(LocationChangeEvent.class, new Consumer<LocationChangeEvent>() {
                @Override
                public void accept(LocationChangeEvent event) throws Exception {
                    // Only type 17 with status 1 saves the city and district, and reset runs for
                    // every location event, after the save when there is one.
                    if (event.getType() == 17) {
                        if (event.getStatus() == 1) {
                            saveLocation(event.getCity(), event.getDistrict());
                        }
                    }
                    reset();
                }
            }));
        }
    }

    /**
     * Success needs both the flag and non-null data. Status 1 then lets requestCategories pass its
     * check. Otherwise status 2 keeps later loads in the cache branch, and the view shows a
     * network error or an empty address.
     */
    public void onDataEvent(NightDeliveryEvent event) {
        if (event.success && event.data != null) {
            cacheHelper.setStatus(1);
            getView().showLoading2();
            getView().setPositioningVisible(false);
            getView().updateLocation(true);
            // an address the station serves only in part: its warning in the hint under the address
            ChromeInfo chrome = event.data instanceof ChromeInfo ? (ChromeInfo) event.data : null;
            // The hint is only flagged for night delivery with ChromeInfo data; with data of
            // another type its text is "".
            getView().setHeaderHint(event.nightDelivery && chrome != null, chrome == null ? "" : chrome.warning_msg);
            requestCategories();
            requestShoppingCart2();
        } else {
            cacheHelper.setStatus(2);
            getView().setPositioningVisible(false);
            getView().updateLocation(false);
            if (event.networkError) {
                getView().showError("");
            } else {
                getView().showEmptyAddress();
            }
        }
    }

    /**
     * Re-requests the cart only for type 1 events with a non-zero count; other types and zero
     * counts are ignored.
     */
    public void onCartChangeEvent(CartChangeEvent event) {
        if (event.getType() == 1) {
            if (event.getCount() != 0) {
                requestShoppingCart2();
            }
        }
    }

    /**
     * Handles RetryEvent and passes through the same status check as any other category request.
     */
    public void onRetry() {
        requestCategories();
    }

    /**
     * Reloads the model; the refresh paths call it before requesting categories again, and reset
     * calls it before clearing the cache helper.
     */
    final void clearModel() {
        this.homeModel.reload();
    }

    public String getState() {
        return cacheHelper.getStateValue();
    }

    /**
     * Copies the model's user level into the user config only when a config exists, the level is
     * non-empty and it differs ignoring case; runs after each successful category load.
     */
    public void saveUserSelection() {    //  保存用户选择
        if (ProductConfig.getUserConfig() != null) {
            if (!EmptyUtils.isEmpty(homeModel.getUserLevel())) {
                if (!homeModel.getUserLevel().equalsIgnoreCase(ProductConfig.getUserConfig().getLevel())) {
                    ProductConfig.getUserConfig().setLevel(homeModel.getUserLevel());
                }
            }
        }
    }

    /**
     * Without a user config it falls back to the model's level: any level other than "A" (ignoring
     * case), including null, counts as default.
     */
    public boolean isDefaultChannel() {
        if (ProductConfig.getUserConfig() != null) {
            return ProductConfig.getUserConfig().isDefault();
        } else {
            return !"A".equalsIgnoreCase(homeModel.getUserLevel());
        }
    }

    /**
     * Returns "" when there is no ChromeInfo, otherwise its img_url field as it is.
     */
    public String getImgUrl() {
        ChromeInfo chromInfo = cacheHelper.getChromeInfo();
        return chromInfo == null ? "" : chromInfo.img_url;
    }


}
