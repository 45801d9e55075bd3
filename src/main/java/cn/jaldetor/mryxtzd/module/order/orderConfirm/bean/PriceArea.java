/*
 * Holds price figures for an order as int fields, including products, savings, payable, postage,
 * discounts and member discount. toString serializes it through fastjson.
 */
package cn.jaldetor.mryxtzd.module.order.orderConfirm.bean;

import com.alibaba.fastjson.JSON;

/**
 *
 * @description  priceArea对象
 */
public class PriceArea {

	public int productsPrice;//商品总价
	public int savePrice;//节省金额
	public int payPrice;//实际支付(应付)
	public int postFee;//配送费
	public String postFeeTips;
	public int discountPrice;//可用优惠券中最大价格
	public int groupSavePrice;//拼团优惠


	public int vipDiscountAmount;//会员优惠金额
	public String cardCostDoc;
	public int getIntegral;

	@Override
	public String toString() {
		return JSON.toJSONString(this);
	}

}
