/*
 * Page request that adds a disease name to search for to the page number and limit.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 病症分页请求，nameCn为搜索的病症名
 */
public class DiseasePageRequest extends PageRequest {

    private String nameCn;      //病症中文名

    public String getNameCn() {
        return nameCn;
    }

    public void setNameCn(String nameCn) {
        this.nameCn = nameCn;
    }
}
