package cn.jaldetor.mryxtzd.module.position.address.view;

import cn.jaldetor.mryxtzd.module.position.address.bean.SelectAddressResult;

/**
 * The host of the address picker: gets the chosen place; from tells which kind of choice it was.
 */
public interface AddressSelectListener {
    void onAddressSelected(SelectAddressResult result, int from);
}
