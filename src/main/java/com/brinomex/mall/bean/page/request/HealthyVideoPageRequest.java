/*
 * Page request for the cooking videos tied to one disease, chosen by diseaseId.
 */
package com.brinomex.mall.bean.page.request;

/**
 * 病症烹饪视频分页请求
 */
public class HealthyVideoPageRequest extends PageRequest {

    private Long diseaseId;     //病症ID

    public Long getDiseaseId() {
        return diseaseId;
    }

    public void setDiseaseId(Long diseaseId) {
        this.diseaseId = diseaseId;
    }
}
