/*
 * Loads a channel's product cells page by page through the model and tells the view what changed.
 * loadState guards the requests: 1 while the first page loads, 2 while more loads, 3 when nothing
 * more remains, 0 otherwise. loadFirstPage runs unless a load is in flight, and loadMore only from
 * 0 while the model has more. When a first page brings five cells or fewer, tryLoadMore fetches
 * the next page before anything is shown. Exposure tracking reports the skus and list positions of
 * visible sku cells.
 */
package cn.jaldetor.mryxtzd.module.product.presenter;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.statistics.StatisticsManager;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPPresenter;
import cn.jaldetor.mryxtzd.module.product.bean.BaseCellBean;
import cn.jaldetor.mryxtzd.module.product.contract.ProductContract;
import cn.jaldetor.mryxtzd.module.product.interfaces.SkuItem;
import cn.jaldetor.mryxtzd.module.product.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 产品列表presenter
 */

public class ProductPresenter extends MVPPresenter<ProductContract.View>
        implements ProductContract.Presenter {

    //max load state, no more data.
    private static final int LIST_NO_MORE_DATA = 3;

    /**
     * channel and page are passed to every model load, so both must be set before loadFirstPage.
     */
    private String channel;  //  频道
    private int page;   // 页码


    /**
     * Starts at 0, so the first loadFirstPage always runs.
     */
    int loadState = 0;

    ProductModel productModel = new ProductModel();

    public ProductPresenter(ProductContract.View view) {
        super(view);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public List<BaseCellBean> getCellList() {
        return this.productModel.getCells();
    }

    /**
     * Ignored while state is 1 or 2; calling it again after state 3 loads the first page anew.
     */
    public void loadFirstPage() {
        if (loadState != 1 && loadState != 2) {
            loadState = 1;
            productModel.loadProducts(channel, page, new LifecycleHolder() {
                @Override
                public void onSuccess() {
                    // With no more pages the state becomes 3 and the view shows either the empty
                    // state or the list with load-more idle.
                    if (!productModel.hasMoreProducts()) {
                        loadState = LIST_NO_MORE_DATA;
                        getView().hideLoading();
                        if (!productModel.hasCells()) {
                            getView().onEmpty();
                        } else {
                            getView().updateProducts();
                            getView().onFirstPageLoaded();
                            getView().onLoadMoreIdle();
                        }
                    } else {
                        // More pages exist: if tryLoadMore started a fetch, its callbacks finish
                        // the first display and set the state; otherwise the page is shown now and
                        // the state returns to 0.
                        if (!tryLoadMore()) {
                            loadState = 0;
                            getView().hideLoading();
                            getView().updateProducts();
                            getView().onFirstPageLoaded();
                        }
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // Failure resets to 0 so a later call can retry; a list that already has cells
                    // keeps them and only reports the error.
                    loadState = 0;
                    if (!productModel.hasCells()) {
                        getView().showToast(message);
                        getView().showError("");
                    } else {
                        getView().onFirstPageError(message);
                    }
                }

                @Override
                public void onComplete() {
                }
            });
        }
    }


    /**
     * Returns without touching the view when a load is in flight, the list is done (3) or the
     * model has no more products.
     */
    public void loadMore() {
        if (loadState != 0 || !productModel.hasMoreProducts()) {
            return;
        }
        getView().onLoadMoreStart();
        loadState = 2;
        fetchPage(new LifecycleHolder() {
            @Override
            public void onSuccess() {
                // A forced refresh redraws the whole list; otherwise only the new page's range is
                // inserted.
                if (productModel.isForceRefresh()) {
                    getView().hideLoading();
                    getView().updateProducts();
                } else {
                    updateLoadedCount();
                }
                getView().onLoadMoreLoaded();
            }

            @Override
            public void onFail(int type, String message) {
                getView().onLoadMoreError(message);
            }

            @Override
            public void onComplete() {
                // The state leaves 2 here, not in onSuccess or onFail: 3 when the model has no
                // more products, 0 otherwise.
                if (!productModel.hasMoreProducts()) {
                    getView().onLoadMoreIdle();
                    loadState = LIST_NO_MORE_DATA;
                } else {
                    loadState = 0;
                }
            }
        });

    }

    private void fetchPage(LifecycleHolder callback) {
        productModel.loadMoreProducts(channel, page, callback);
    }

    /**
     * Returns false without fetching when the page has more than five cells. A page of 4 cells
     * starts the next fetch and returns true, and the state stays 1 until that fetch's onComplete
     * sets it.
     */
    final boolean tryLoadMore() {
        boolean loading;
        if (productModel.getPageCellCount() > 5) {
            loading = false;
        } else {
            fetchPage(new LifecycleHolder() {
                @Override
                public void onSuccess() {
                    getView().hideLoading();
                    if (!productModel.hasCells()) {
                        getView().onEmpty();
                    } else {
                        getView().updateProducts();
                        getView().onFirstPageLoaded();
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    // The loading indicator is hidden on failure as well, since the first page was
                    // never shown before this fetch.
                    getView().hideLoading();
                    if (productModel.hasCells()) {
                        // the first page has not been shown yet
                        getView().updateProducts();
                        getView().onLoadMoreError(message);
                    } else {
                        getView().showToast(message);
                        getView().showError("");
                    }
                }

                @Override
                public void onComplete() {
                    if (!productModel.hasMoreProducts()) {
                        loadState = LIST_NO_MORE_DATA;
                        getView().onLoadMoreIdle();
                    } else {
                        loadState = 0;
                    }
                }
            });
            loading = true;
        }
        return loading;
    }


    final void updateLoadedCount() {
        int pageCellCount = productModel.getPageCellCount();
        int total = productModel.getCellCount();
        // The page's cells are the last ones of the list, so they start at total minus the page's
        // count, e.g. 20 cells with a page of 8 start at 12 (clamped at 0). Nothing is inserted
        // when the page has no cells.
        int left = total - pageCellCount;
        left = left >= 0 ? left : 0;
        if (pageCellCount > 0 && left >= 0) {
            getView().onItemRangeInserted(left, pageCellCount);
        }
    }

    /**
     * Needs a range inside the cell list; cells that are not SkuItem or have an empty sku are
     * skipped, and each position sent is the item's own getPosInProductList as a string, not the
     * index i.
     */
    public void trackExposure(int leftIndex, int rightIndex) {
        if (productModel.hasCells() && leftIndex <= rightIndex
                && rightIndex < productModel.getCellCount()) {
            List<String> posInProductList = new ArrayList<>();
            List<String> skuList = new ArrayList<>();
            for (int i = leftIndex; i <= rightIndex; ++i) {
                BaseCellBean cell = productModel.getCells().get(i);
                if (cell != null && cell instanceof SkuItem) {
                    SkuItem visItem =
                            (SkuItem) cell;
                    if (!EmptyUtils.isEmpty(visItem.getSku())) {
                        posInProductList.add("" + visItem.getPosInProductList());
                        skuList.add(visItem.getSku());
                    }
                }
            }
            // Sent even when no sku cell was found in the range, with empty lists.
            StatisticsManager.track("exposure_product",
                    "sku", skuList, "channel", channel, "pos", posInProductList);
        }

    }

}
