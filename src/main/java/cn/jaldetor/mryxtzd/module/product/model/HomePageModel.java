/*
 * Holds the category list behind the home tabs. loadCategories fetches and stores it, recomputes
 * the default and home tab positions, then reports success. refreshCategories sends the stored
 * list's refresh time to ask the server whether a forced refresh is due, and does so only once a
 * list is loaded. The getters derive tabs, indexes and user level from the stored list, returning
 * null or empty values before the first load.
 */
package cn.jaldetor.mryxtzd.module.product.model;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.bean.CategoryBean;
import cn.jaldetor.mryxtzd.module.product.bean.CategoryListBean;
import cn.jaldetor.mryxtzd.module.product.bean.ForceRefreshBean;
import cn.jaldetor.mryxtzd.module.product.request.ForceRefreshRequestParam;
import cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager;

import java.util.ArrayList;
import java.util.List;

public class HomePageModel extends MVPModel {
    private CategoryListBean categoryList;
    private int defaultIndex;
    private int homeIndex;

    public void loadCategories(final IModel.ModelCallback callback) {
        requestWithLifecycle(ProductApiManager.getProductApi().getCategoryList(), new ResponseCallback<CategoryListBean>() {
            @Override
            public void onSuccess(CategoryListBean list) {
                HomePageModel.this.categoryList = list;
                // Indexes are updated before the callback, so a caller reading getDefaultIndex on
                // success sees positions for the new list.
                updateIndexes();
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onFail(code, msg);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }
        }, callback.getLifecycle());
    }

    public void refreshCategories(final IModel.ModelCallback callback) {

        // Before any successful load nothing is sent and the callback is never called.
        if (categoryList != null) {
            requestWithLifecycle(ProductApiManager.getProductApi().forceRefresh(buildRefreshParam()), new ResponseCallback<ForceRefreshBean>() {
                @Override
                public void onSuccess(ForceRefreshBean forceRefreshBean) {
                    // Success means the server wants a refresh. A normal reply without that flag
                    // becomes a failure with code 0 and an empty message, distinct from the
                    // network error path below.
                    if (forceRefreshBean.isForceRefresh()) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(0, "");
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    callback.onFail(code, msg);
                }

                // Unlike loadCategories, onComplete is not passed on to the callback here.
                @Override
                public void onComplete() {

                }
            }, callback.getLifecycle());
        }
    }

    /**
     * Both are positions among the tabs (getTabList) and fall back to 0. If several categories are flagged, the last one wins, e.g.
     * defaults at 1 and 4 give 4.
     */
    private void updateIndexes() {
        // Both reset first, so a list with no flagged category yields 0 rather than keeping old
        // positions.
        defaultIndex = 0;
        homeIndex = 0;
        List<CategoryBean> list = getTabList();

        if (!EmptyUtils.isEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    if (list.get(i).getIsDefault() == 1) {
                        defaultIndex = i;
                    }

                    if (list.get(i).getIsHome() == 1) {
                        homeIndex = i;
                    }

                }
            }
        }
    }

    /**
     * The categories shown as tabs, in order: null entries and classification 3 left out, as the
     * pages are made. Null until the first successful load.
     */
    public List<CategoryBean> getTabList() {
        List<CategoryBean> categories = getCategories();
        if (categories == null) {
            return null;
        }
        List<CategoryBean> tabs = new ArrayList<>();
        for (CategoryBean category : categories) {
            if (category != null && category.getClassification() != 3) {
                tabs.add(category);
            }
        }
        return tabs;
    }

    private ForceRefreshRequestParam buildRefreshParam() {
        // Precondition: categoryList is non-null, which refreshCategories checks before calling.
        return new ForceRefreshRequestParam(categoryList.getCategoryRefreshTime());
    }

    public int getDefaultIndex() {
        return defaultIndex;
    }

    public int getHomeIndex() {
        return homeIndex;
    }

    public List<CategoryBean> getCategories() {
        return categoryList == null ? null : categoryList.getCategories();
    }

    public void reload() {
        // Only the base disposeAll is called; the stored list and indexes stay as they were.
        disposeAll();
    }

    public String getUserLevel() {
        // Empty string until a list has loaded.
        return categoryList == null ? "" : categoryList.getUserLevel();
    }
}
