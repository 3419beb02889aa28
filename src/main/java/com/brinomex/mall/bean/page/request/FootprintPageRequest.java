/*
 * Browsing-history page request. dayTime is plain text, so nothing here checks its date format.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 足迹分页请求，dayTime为浏览日期（yyyy-M-d）
 */
public class FootprintPageRequest extends PageRequest {

    private String dayTime;     //浏览日期

    public String getDayTime() {
        return dayTime;
    }

    public void setDayTime(String dayTime) {
        this.dayTime = dayTime;
    }
}
