/*
 * Serializable value describing one chef grade: an id, a numeric grade, its display name and a
 * guide price, passed between screens as an Intent extra.
 */
package com.brinomex.family.cuisine.chef.config;

import java.io.Serializable;
import java.math.BigDecimal;

public class ChefConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Integer chefGrade;

    private String gradeName;

    private BigDecimal guidePrice;

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setChefGrade(Integer chefGrade) {
        this.chefGrade = chefGrade;
    }

    public Integer getChefGrade() {
        return chefGrade;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGuidePrice(BigDecimal guidePrice) {
        this.guidePrice = guidePrice;
    }

    /**
     * Never returns null: an unset price reads as zero, so callers can do BigDecimal arithmetic
     * without a null check.
     */
    public BigDecimal getGuidePrice() {
        return guidePrice == null ? new BigDecimal(0) : guidePrice;
    }


}
