/*
 * Describes one dish inside a service, holding the chosen cuisine and cooking method both as ids
 * with names and as full objects, and the dish's materials both as display strings and as
 * CuisineMaterial lists. It is a plain Serializable holder of getters and setters. No method
 * derives one field from another, so callers that set the id, object, string and list forms must
 * keep each pair in agreement themselves.
 */
package com.brinomex.family.cuisine;

import com.brinomex.mall.cuisine.Cuisine;
import com.brinomex.mall.cuisine.CuisineMethod;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 服务菜品：一项服务（FamilyService.serviceMenus）中的一道菜。
 */
public class ServiceCuisine implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Has a getter but no setter in this class.
     */
    private Long id;
    private String name; //菜品名称
    /**
     * Set apart from cuisine; nothing here ties this id to the Cuisine object or to cuisineName.
     */
    private Long cuisineId; //菜系id
    /**
     * Readable only; there is no setter, and setCuisine does not fill it.
     */
    private String cuisineName; //菜系名称
    /**
     * Like cuisineId, kept apart from cuisineMethod; setCuisineMethod leaves this id and
     * cuisineMethodName unchanged.
     */
    private Long cuisineMethodId; //做法id
    private String cuisineMethodName; //做法名称
    private Cuisine cuisine; //所选菜系
    private CuisineMethod cuisineMethod; //所选做法，其价格用于计算服务费
    private boolean supplyFood; //是否提供原材料
    /**
     * appMaterialList is the list form of the same materials; setting one does not change the
     * other.
     */
    private String rawMaterialList; //材料，例如 "鸡/12元，鸭/20元"
    private String seasoningList; //调料，例如 "盐，糖"
    private BigDecimal seasoningFee; //调料费
    private String description; //备注
    /**
     * Stored as given; setTotalPrice does no arithmetic, so the caller must compute the sum.
     */
    private BigDecimal totalPrice; //菜品总价：材料价格之和加调料费
    /**
     * Both lists are write-only here: they have setters but no getters in this class.
     */
    private List<CuisineMaterial> appMaterialList; //材料原始列表
    private List<CuisineMaterial> appSeasoningList; //调料原始列表

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCuisineId(Long cuisineId) {
        this.cuisineId = cuisineId;
    }

    public String getCuisineName() {
        return cuisineName;
    }

    public void setCuisineMethodId(Long cuisineMethodId) {
        this.cuisineMethodId = cuisineMethodId;
    }

    public String getCuisineMethodName() {
        return cuisineMethodName;
    }

    public void setCuisine(Cuisine cuisine) {
        this.cuisine = cuisine;
    }

    public CuisineMethod getCuisineMethod() {
        return cuisineMethod;
    }

    public void setCuisineMethod(CuisineMethod cuisineMethod) {
        this.cuisineMethod = cuisineMethod;
    }

    public boolean getSupplyFood() {
        return supplyFood;
    }

    public void setSupplyFood(boolean supplyFood) {
        this.supplyFood = supplyFood;
    }

    public String getRawMaterialList() {
        return rawMaterialList;
    }

    public void setRawMaterialList(String rawMaterialList) {
        this.rawMaterialList = rawMaterialList;
    }

    public String getSeasoningList() {
        return seasoningList;
    }

    public void setSeasoningList(String seasoningList) {
        this.seasoningList = seasoningList;
    }

    public BigDecimal getSeasoningFee() {
        return seasoningFee;
    }

    public void setSeasoningFee(BigDecimal seasoningFee) {
        this.seasoningFee = seasoningFee;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setAppMaterialList(List<CuisineMaterial> appMaterialList) {
        this.appMaterialList = appMaterialList;
    }

    public void setAppSeasoningList(List<CuisineMaterial> appSeasoningList) {
        this.appSeasoningList = appSeasoningList;
    }
}
