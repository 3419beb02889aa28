/*
 * Plain bean of two strings. The time is kept as the reply's text and never parsed, so ordering
 * and formatting are up to the caller.
 */
package com.brinomex.mall.bean;

/**
 * 物流跟踪的一条记录
 */
public class LogisticsCotent {

    private String context;     //物流信息
    private String time;        //时间

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
