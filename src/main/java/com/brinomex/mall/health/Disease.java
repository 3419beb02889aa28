/*
 * Holds one disease record parsed from the disease-management endpoints. It has getters and no
 * setters, so every value comes from the parsed response.
 */
package com.brinomex.mall.health;

import java.io.Serializable;

/**
 * 疾病：名称与介绍
 */
public class Disease implements Serializable {

    /**
     * Fixed version id, so serialized copies stay readable after recompiles that keep the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    private String nameCn; //中文名
    private String nameEn; //英文名
    private String description; //简介
    private String reason; //病因
    private String clinicalManifestations; //临床表现
    private String prevention; //预防
    private String treatment; //治疗

    public Long getId() {
        return id;
    }

    public String getNameCn() {
        return nameCn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getDescription() {
        return description;
    }

    public String getReason() {
        return reason;
    }

    public String getClinicalManifestations() {
        return clinicalManifestations;
    }

    public String getPrevention() {
        return prevention;
    }

    public String getTreatment() {
        return treatment;
    }
}
