/*
 * Region record of code, name and parent code; toString renders it as fastjson JSON.
 */
package cn.jaldetor.mryxtzd.module.base.bean;

import com.alibaba.fastjson.JSON;

public class Address {
    public String code;
    public String name;
    public String parentCode;
    
    @Override
    public String toString() {
        return JSON.toJSONString(this);
    }
}
