package cn.jaldetor.mryxtzd.module.base.manager;

import java.util.HashMap;
import java.util.Map;

/**
 * How many of each SKU (by sku id) have been added to the cart in this run, with the stock seen
 * when it was first added. OrderShareService reads and updates the map to cap additions at stock.
 */
public final class ProductCountManager {
    private static final ProductCountManager INSTANCE = new ProductCountManager();

    private final Map<String, ProductNumber> productNumbers = new HashMap<String, ProductNumber>();

    private ProductCountManager() {
    }

    public static ProductCountManager getInstance() {
        return INSTANCE;
    }

    /** The live map: callers put and get entries directly. */
    public Map<String, ProductNumber> getProductNumbers() {
        return productNumbers;
    }

    public static class ProductNumber {
        private int number;
        private int stock;

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }
    }
}
