/*
 * Holds the API path for the supported-city list, which is resolved against AddressApiManager's
 * base URL, and the host roots for each environment.
 */
package cn.jaldetor.mryxtzd.module.position.address.request.api;

public interface AddressApiConst {

    //获取支持的城市
    String URL_SUPPORT_CITIES_V2 = "co/shop/address/chromeCityList";



    /**
     * Host roots for the dev, internal test, test and online environments.
     */
    interface Host {
        String INNER_DEV = "https://dev09.grocer.example";
        String INNER_TEST = "http://vip-staging.grocer.example";
        String TEST = "http://vip-test.grocer.example";
        String ONLINE = "https://vip.grocer.example";
    }
}
