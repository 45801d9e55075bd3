/*
 * Holds one address entry (a code, a name and a parent code) and prints itself as fastjson JSON.
 */
package cn.jaldetor.mryxtzd.module.position.address.bean;

import com.alibaba.fastjson.JSON;

/**
 * 地址选择Bean
 */
public class Address {
    public String code;
    public String name;
    public String parentCode;

    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
