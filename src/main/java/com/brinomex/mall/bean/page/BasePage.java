/*
 * Holds the shared part of a paged reply, the item count and the page count; subclasses add the
 * page's list. Both fields are boxed and stay null until set.
 */
package com.brinomex.mall.bean.page;

/**
 * 分页应答的公共部分：总条数与总页数，数据列表在子类中
 */
public class BasePage {

    private Integer total;      //总条数
    private Integer pages;      //总页数

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getPages() {
        return pages;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }
}
