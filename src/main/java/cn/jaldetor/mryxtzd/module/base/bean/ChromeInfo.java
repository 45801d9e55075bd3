/*
 * Holds station, delivery and business-hours data in public fields; toString renders it with
 * fastjson.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import cn.jaldetor.mryxtzd.module.base.utils.StringUtils;

import com.alibaba.fastjson.JSON;

public class ChromeInfo {

    public String business_hours ;
    public String first_page_addr_text ;
    public String img_url ;
    public String msg ;
    public String station_code ; // 没有站点code时isChrome为false
    public String warning_msg;// 超过配送范围的文案
    public int code ;
    public int delivery_type ;
    public int type ;
    public int is_business ; //     1营业 0已停止营运
    
    public String whiteChromeImageUrl ;

    /**
     * True when StringUtils.isEmpty says station_code is not empty; the type, code and delivery
     * fields play no part.
     */
    public boolean isChrome(){
        return !StringUtils.isEmpty(station_code);
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
