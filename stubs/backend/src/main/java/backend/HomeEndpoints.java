package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The home page's calls (ProductApi, data under "data"): the channel list (with tab icons), a
 * channel's shelf page by page (banners, title, cards, second-category banner), and the wake check
 * that tells the app whether its channel list is stale.
 */
final class HomeEndpoints {

    /** Products per shelf page; the first page also opens with the channel's title cell. */
    static final int PAGE_SIZE = 5;
    static final int CELL_BANNER = 1;
    static final int CELL_TITLE = 5;
    static final int CELL_PRODUCT = 7;
    static final int CELL_SECOND_BANNER = 9;

    private HomeEndpoints() {
    }

    static void register(StubBackend backend) {
        backend.route("co/shop/category/list", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return categoryList(call);
            }
        });
        backend.route("co/shop/category/productInfo", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return productPage(call);
            }
        });
        backend.route("as/home/app/wake", "data", new StubBackend.Endpoint() {
            @Override
            public Object answer(StubBackend.Call call) {
                return wake(call);
            }
        });
    }

    /**
     * CategoryListBean: the channels, the level of the user whose token is sent (the seeded
     * user's without one) and when the list last changed.
     */
    static JSONObject categoryList(StubBackend.Call call) {
        JSONArray categories = new JSONArray();
        for (int i = 0; i < call.store.categories().size(); i++) {
            JSONObject c = call.store.categories().getJSONObject(i);
            JSONObject bean = new JSONObject(true);
            bean.put("internalId", c.getString("internalId"));
            bean.put("name", c.getString("name"));
            bean.put("isHome", c.getIntValue("isHome"));
            bean.put("isDefault", c.getIntValue("isDefault"));
            bean.put("classification", c.getIntValue("classification"));
            if (c.getString("icon") != null) {
                // the tab icon: a picture of the seed's choosing, 90x60
                bean.put("icon", picture(call, c.getString("icon"), "90x60"));
            }
            categories.add(bean);
        }
        JSONObject data = new JSONObject(true);
        data.put("categories", categories);
        data.put("userLevel", (call.token == null ? call.store.user() : call.user()).getString("level"));
        data.put("categoryRefreshTime", call.store.categoryRefreshTime());
        return data;
    }

    /**
     * HomePageProductBean for one page of a channel's shelf. lastProductIndex is how many of the
     * shelf's products the app already has (0 = first page) and comes back as where the next page
     * starts, or -1 after the last one. A categoryVersion other than the channel's current one
     * restarts the shelf with refreshFlag 1; an empty one (a refresh) is taken as current.
     */
    static JSONObject productPage(StubBackend.Call call) {
        String code = call.text("categoryCode");
        JSONObject category = call.store.category(code);
        if (category == null) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD, "no such category: " + code);
        }
        long from = call.number("lastProductIndex", 0);
        String version = category.getString("version");
        String sentVersion = call.text("categoryVersion", "");
        int refreshFlag = 0;
        if (!sentVersion.isEmpty() && !sentVersion.equals(version)) {
            refreshFlag = 1;
            from = 0;
        }
        List<JSONObject> shelf = call.store.shelf(category);
        if (from < 0 || from > shelf.size()) {
            throw new StubBackend.Fail(StubBackend.BAD_FIELD,
                    "lastProductIndex " + from + " is outside the shelf's 0.." + shelf.size());
        }
        int end = (int) Math.min(shelf.size(), from + PAGE_SIZE);

        JSONArray cells = new JSONArray();
        JSONArray banners = category.getJSONArray("banners");
        if (from == 0 && banners != null && !banners.isEmpty()) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < banners.size(); i++) {
                list.add(banner(call, banners.getJSONObject(i)));
            }
            JSONObject cell = new JSONObject(true);
            cell.put("cellType", CELL_BANNER);
            cell.put("banners", list);
            cells.add(cell);
        }
        if (from == 0) {
            JSONObject titleInfo = new JSONObject(true);
            titleInfo.put("title", category.getString("name"));
            titleInfo.put("subTitle", category.getString("subTitle"));
            JSONObject title = new JSONObject(true);
            title.put("cellType", CELL_TITLE);
            title.put("secondGroupId", code);
            title.put("titleInfo", titleInfo);
            cells.add(title);
        }
        for (int i = (int) from; i < end; i++) {
            JSONObject cell = new JSONObject(true);
            cell.put("cellType", CELL_PRODUCT);
            cell.put("normalProducts", product(call, shelf.get(i)));
            cells.add(cell);
        }

        JSONObject second = category.getJSONObject("secondBanner");
        if (from == 0 && second != null) {
            // after the first page's cards: the banner of a second-level category
            JSONObject cell = new JSONObject(true);
            cell.put("cellType", CELL_SECOND_BANNER);
            cell.put("secondGroupId", second.getString("groupId"));
            cell.put("secondBanner", banner(call, second));
            cells.add(cell);
        }

        JSONObject page = new JSONObject(true);
        page.put("pageType", call.number("pageType", 0));
        page.put("lastProductIndex", end < shelf.size() ? end : -1);
        page.put("categoryVersion", version);
        page.put("refreshFlag", refreshFlag);
        page.put("productCount", end - from);
        page.put("productTotal", shelf.size());
        page.put("cellList", cells);
        return page;
    }

    /** BannerBean: its picture (750x280, sized in its address), route or link, name and promotion. */
    static JSONObject banner(StubBackend.Call call, JSONObject seed) {
        JSONObject banner = new JSONObject(true);
        banner.put("path", picture(call, seed.getString("sku"), "750x280"));
        banner.put("route", seed.getString("route"));
        banner.put("link", seed.getString("link"));
        banner.put("name", seed.getString("name"));
        banner.put("promotionId", seed.getString("promotionId"));
        return banner;
    }

    /** A product's picture with the size the app reads from its address. */
    static String picture(StubBackend.Call call, String sku, String size) {
        return call.imageUrl(sku) + "?size=" + size;
    }

    /** ProductBean of a shelf card: prices in cents, the VIP price (if any) shown over the struck list price. */
    static JSONObject product(StubBackend.Call call, JSONObject p) {
        int stock = p.getIntValue("stock");
        int vipPrice = p.getIntValue("vipPrice");
        JSONObject pricePro = new JSONObject(true);
        if (vipPrice > 0) {
            pricePro.put("vip", price("会员价", vipPrice, 1));
        }
        // show_type: 1 plain, 2 struck through (the list price under a VIP price).
        pricePro.put("noVip", price("", p.getIntValue("price"), vipPrice > 0 ? 2 : 1));

        JSONObject bean = new JSONObject(true);
        bean.put("sku", p.getString("sku"));
        bean.put("name", p.getString("name"));
        bean.put("subtitle", p.getString("subtitle"));
        bean.put("image", call.imageUrl(p.getString("sku")));
        bean.put("stock", stock);
        bean.put("sellOut", stock <= 0);
        bean.put("earnMoney", p.getIntValue("earnMoney"));
        bean.put("pricePro", pricePro);
        bean.put("cartBtnName", stock > 0 ? "加入购物车" : "已售罄");
        bean.put("salesVolumeMsg", "已售" + p.getIntValue("salesVolume") + "件");
        return bean;
    }

    static JSONObject price(String name, int cents, int showType) {
        JSONObject price = new JSONObject(true);
        price.put("name", name);
        price.put("price", cents);
        price.put("show_type", showType);
        return price;
    }

    /** ForceRefreshBean: flag 1 when the list changed after the categoryRefreshTime the app holds. */
    static JSONObject wake(StubBackend.Call call) {
        long held = call.number("categoryRefreshTime");
        JSONObject data = new JSONObject(true);
        data.put("categoryRefreshFlag", held < call.store.categoryRefreshTime() ? 1 : 0);
        return data;
    }
}
