/*
 * Keeps the home-page product feed of a category as a list of cells, with the last page's paging
 * info. loadProducts asks for the first page; its mapper clears the sku and group sets and the
 * cached indexes and removes duplicates, then applyPage replaces the cells. loadMoreProducts asks
 * for the next page using the stored version, last product index and page type. Its mapper resets
 * only when the server flags a forced refresh, and applyPage then replaces or appends to match.
 * Deduplication runs in the stream's map step, before onSuccess, so sku positions follow the order
 * in which cells are kept.
 */
package cn.jaldetor.mryxtzd.module.product.model;

import cn.jaldetor.basiclib.utils.EmptyUtils;
import cn.jaldetor.mryxtzd.module.base.network.ResponseCallback;
import cn.jaldetor.mryxtzd.module.mvp.mvp.impl.MVPModel;
import cn.jaldetor.mryxtzd.module.mvp.mvp.interfaces.IModel;
import cn.jaldetor.mryxtzd.module.product.bean.BaseCellBean;
import cn.jaldetor.mryxtzd.module.product.bean.HomePageProductBean;
import cn.jaldetor.mryxtzd.module.product.interfaces.ProductListItem;
import cn.jaldetor.mryxtzd.module.product.request.ProductRequestParam;
import cn.jaldetor.mryxtzd.module.product.request.api.ProductApiManager;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 首页商品展示model层
 */
public class ProductModel extends MVPModel {
    private List<BaseCellBean> cells = new ArrayList<>();
    private HomePageProductBean pageInfo;
    private int specialCellIndex = -1;
    private int firstProductIndex = -1;
    /**
     * Skus of every product kept since the last reset, in order; its size is the next product's
     * position.
     */
    private List<String> skuList = new ArrayList<>();
    /**
     * Second group ids of type 5 and 9 cells kept since the last reset.
     */
    private Set<String> groupIds = new HashSet<>();
    private Function refreshMapper = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            return mapRefresh((HomePageProductBean) o);
        }

        public HomePageProductBean mapRefresh(HomePageProductBean bean) {
            clearDedupState();
            resetIndexes();
            dedupCells(bean);
            return bean;
        }
    };

    /**
     * 对加载更多和刷新时返回的结果去重
     */
    private Function loadMoreMapper = new Function() {
        @Override
        public Object apply(Object o) throws Exception {
            return mapLoadMore((HomePageProductBean) o);
        }

        public HomePageProductBean mapLoadMore(HomePageProductBean bean) {
            if (bean.forceRefresh()) {
                clearDedupState();
                resetIndexes();
            }

            dedupCells(bean);
            return bean;
        }
    };

    public void loadProducts(String categoryCode, int isHome, final IModel.ModelCallback callback) {
        requestWithLifecycle(ProductApiManager.getProductApi().getProductPage(buildRequestParam(categoryCode, "", true, isHome)).map(refreshMapper), new ResponseCallback<HomePageProductBean>() {
            @Override
            public void onSuccess(HomePageProductBean bean) {
                // A null page is reported as a failure with code -1 instead of replacing the
                // cells.
                if (bean == null) {
                    callback.onFail(-1, "解析返回的对象为空");
                } else {
                    applyPage(bean, true);
                    callback.onSuccess();
                }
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

    public void loadMoreProducts(String categoryCode, int isHome, final IModel.ModelCallback callback) {
        requestWithLifecycle(ProductApiManager.getProductApi().getProductPage(buildRequestParam(categoryCode, "", false, isHome)).map(loadMoreMapper), new ResponseCallback<HomePageProductBean>() {
            @Override
            public void onSuccess(HomePageProductBean bean) {
                if (bean == null) {
                    callback.onFail(-1, "加载货架时，解析返回的数据对象为空");
                } else {
                    // A forced refresh replaces the cells, matching the mapper's reset of dedup
                    // state; otherwise the page is appended.
                    applyPage(bean, bean.forceRefresh());
                    callback.onSuccess();
                }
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


    public int getCellCount() {
        return EmptyUtils.isEmpty(cells) ? 0 : cells.size();
    }

    public List<BaseCellBean> getCells() {
        return cells;
    }

    /**
     * Counts only the last page received, not the accumulated cells.
     */
    public int getPageCellCount() {
        return pageInfo == null || EmptyUtils.isEmpty(pageInfo.getCellList()) ? 0 : pageInfo.getCellList().size();
    }

    public boolean hasCells() {
        return !EmptyUtils.isEmpty(cells);
    }

    public boolean hasMoreProducts() {
        // The server marks the end of the feed with a last product index of -1; before any page
        // there is nothing more.
        return pageInfo == null ? false : pageInfo.getLastProductIndex() != -1;
    }

    public boolean isForceRefresh() {
        return pageInfo == null ? false : pageInfo.forceRefresh();
    }

    private void clearDedupState() {
        skuList.clear();
        groupIds.clear();
    }

    /**
     * 对商品去重  第二栏二级类目id（secondGroupId）去重   product的sku（商品id）去重
     */
    private void dedupCells(HomePageProductBean bean) {
        if (!EmptyUtils.isEmpty(bean.getCellList())) {
            Iterator<BaseCellBean> iterator = bean.getCellList().iterator();

            while (iterator.hasNext()) {
                BaseCellBean cell = iterator.next();

                if (cell == null) {
                    continue;
                }

                // Products are dropped when their sku was seen before. A kept product gets its
                // position among all kept products, e.g. after a first page kept 10 products, the
                // next page's first new product gets 10.
                if (cell instanceof ProductListItem) {
                    if (skuList.contains(((ProductListItem) cell).getSku())) {
                        iterator.remove();
                        continue;
                    }

                    ((ProductListItem) cell).setPosInProductList(skuList.size());

                    skuList.add(((ProductListItem) cell).getSku());
                } else {
                    //在这里按secondGroupId去重
                    if (9 == cell.getCellType() || 5 == cell.getCellType()) {
                        if (!EmptyUtils.isEmpty(cell.getSecondGroupId())) {
                            if (groupIds.contains(cell.getSecondGroupId())) {
                                iterator.remove();
                            }
                            groupIds.add(cell.getSecondGroupId());
                        }
                    }
                }
            }
        }
    }

    private ProductRequestParam buildRequestParam(String categoryCode, String groupId, boolean isRefresh, int isHome) {
        if (pageInfo == null) {
            // With no page yet, a load more falls back to first-page parameters: empty version,
            // index 0 and page type 0.
            isRefresh = true;
        }
        ProductRequestParam param = new ProductRequestParam();
        param.setCategoryCode(categoryCode);
        param.setCategoryVersion(isRefresh ? "" : pageInfo.getCategoryVersion());
        param.setLastProductIndex(isRefresh ? 0 : pageInfo.getLastProductIndex());
        param.setPageType(isRefresh ? 0 : pageInfo.getPageType());
        param.setSecondGroupId(groupId);
        param.setIsHome(isHome);
        return param;
    }

    private void applyPage(HomePageProductBean page, boolean isRefresh) {
        pageInfo = page;

        if (isRefresh) {
            // The page's own list becomes the cell list, so the cells the mapper removed stay
            // removed.
            cells = page.getCellList();

            if (cells == null) {
                cells = new ArrayList<BaseCellBean>();
            }
        } else {
            if (page.getCellList() != null) {
                cells.addAll(page.getCellList());
            }
        }
        // Indexes are not reset here; only the mappers reset them, so after a plain append any
        // index already found is kept.
        updateCellIndexes();
    }

    private void resetIndexes() {
        specialCellIndex = -1;
        firstProductIndex = -1;
    }

    /**
     * Scans until both indexes are found. The first product sets firstProductIndex once, while
     * specialCellIndex takes each type 15 cell met before the scan stops, e.g. [15, A, 15] gives 0
     * and 1, and [A, B, 15] gives 2 and 0.
     */
    private void updateCellIndexes() {
        if (!EmptyUtils.isEmpty(cells)) {
            for (int i = 0; i < cells.size(); i++) {
                if (cells.get(i) != null) {
                    if (cells.get(i).getCellType() == 15) {
                        specialCellIndex = i;
                    } else if (cells.get(i) instanceof ProductListItem) {
                        if (firstProductIndex < 0) {
                            firstProductIndex = i;
                        }
                    }

                    if (specialCellIndex >= 0 && firstProductIndex >= 0) {
                        return;
                    }
                }
            }
        }
    }
}
