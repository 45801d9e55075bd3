package cn.jaldetor.mryxtzd.module.base.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ShoppingCartTest {

    /**
     * The cart hands its lines to the order-confirm screen as JSON, which reads them back as
     * ShoppingCartActive: sku and quantity travel, the lines stay active and checked.
     */
    @Test
    public void cartJsonReadsBackAsActiveCheckedLines() {
        ShoppingCart cart = new ShoppingCart();
        cart.setSku("S1");
        cart.setQuantity(3);
        String json = JSON.toJSONString(Collections.singletonList(cart));
        assertFalse(json, json.contains("checked"));

        List<ShoppingCartActive> lines = JSONArray.parseArray(json, ShoppingCartActive.class);
        assertEquals("S1", lines.get(0).getSku());
        assertEquals(3, lines.get(0).getQuantity());
        assertTrue(lines.get(0).isActiveItem());
        assertTrue(lines.get(0).isChecked());
    }

    @Test
    public void inactiveMarkSurvivesJson() {
        String json = JSON.toJSONString(new ShoppingCartInActive());
        assertFalse(JSON.parseObject(json, ShoppingCart.class).isActiveItem());
        assertTrue(new ShoppingCart().isActiveItem());
    }
}
