/*
 * Page request for the dishes of one disease. taboo is a boxed Boolean that chooses between dishes
 * to eat and dishes to avoid, and it stays null until set.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 病症菜品分页请求
 */
public class DiseaseDishPageRequest extends PageRequest {

    private Long diseaseId;     //病症ID
    private Boolean taboo;      //宜吃/忌吃

    public Long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(Long diseaseId) {
        this.diseaseId = diseaseId;
    }

    public Boolean getTaboo() {
        return taboo;
    }

    public void setTaboo(Boolean taboo) {
        this.taboo = taboo;
    }
}
