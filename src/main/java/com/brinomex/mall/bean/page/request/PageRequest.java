/*
 * Holds the page number and page size as boxed Integers that stay null until set. It is
 * Serializable, so every subclass with its filters is too.
 */
package com.brinomex.mall.bean.page.request;

import java.io.Serializable;

/**
 * 分页请求：页码从1开始，limit为每页条数
 */
public class PageRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer page;       //页码
    private Integer limit;      //每页条数

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }
}
