/*
 * Describes one supported city and its area, and prints itself as fastjson JSON.
 */
package cn.jaldetor.mryxtzd.module.position.address.bean;

import com.alibaba.fastjson.JSON;

/**
 * 支持城市 Bean
 */
public class SupportCity {

    public int id;
    public String name;
    public int ordering;
    public String areaName;
    public String areaCode;
    public int isChromeCity;

    /**
     * Only the value 1 counts as true; 0 or any other number gives false.
     */
    public boolean isChromeCity() {
        return isChromeCity == 1;
    }

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
