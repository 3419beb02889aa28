/*
 * Holds one seller store as exchanged with the server: identity, address and coordinates, owner
 * and licence data, status flags, ratings, and the store's hot and full goods lists. Almost every
 * field is a nullable wrapper or reference with a plain getter and setter. Only getCollect
 * substitutes a default.
 */
package com.brinomex.mall.store;

import com.brinomex.mall.bean.Goods;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class SellerStore implements Serializable {
    /**
     * Because this serialVersionUID is fixed, Java serialization treats instances from differing
     * builds as compatible, so changing a field's type can make reading back an older serialized
     * instance fail.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The id is a boxed Long, so an unset id stays null rather than 0.
     */
    private Long id;

    /**
     * Times are kept as strings in whatever form the server sends; nothing in this class parses
     * them.
     */
    private String addTime;

    private String updateTime;

    private String name;//店铺名字

    private String logIcon;//logo

    private Long sellerClassId;

    private Long areaId;

    private String address;

    /**
     * The coordinates are also strings, so callers that need numbers must parse them.
     */
    private String latitude;//纬度 from

    private String longitude;//经度 to

    private String phone;

    private String ownName;//店主名字

    private Integer level;

    private String mainPhoto;//门头照

    /**
     * Boxed Boolean flags have three states, and unboxing a null one into a boolean throws
     * NullPointerException.
     */
    private Boolean storeStatus;//营业状态 0 营业false

    private Boolean storeViolationStatus;//店铺违规冻结状态 0 正常false

    private String userCardInfo;//法人身份证json格式

    private String credentialsInfo;//营业执照json格式

    private Long fansCount;//粉丝数

    /**
     * Scores are BigDecimal values, so compare them with compareTo: equals also compares scale,
     * which makes 4.5 and 4.50 unequal.
     */
    private BigDecimal goodsDescriptionScore;//商品描述评分

    private BigDecimal goodsServicesScore;//商品服务评分

    private BigDecimal goodsLogisticsScore;//商品物流评分

    private SellerStoreClass sellerStoreClass;//卖家店铺分类

    /**
     * The keys and value types of this map are whatever was received; nothing in this class reads
     * them.
     */
    private Map<String, Object> selectArea;//省市区地址
    /**
     * This field has two accessor pairs: getIsCollect returns it as stored, while getCollect turns
     * null into false.
     */
    private Boolean isCollect;//收藏状态

    private Map<String, Long> serviceList;//服务条目ID

    private Long userId;//id

    private String intro;//店铺介绍
    private String notice;//店铺公告
    private Integer businessStauts;//营业状态:0 营业 1 打烊

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public Integer getBusinessStauts() {
        return businessStauts;
    }

    public void setBusinessStauts(Integer businessStauts) {
        this.businessStauts = businessStauts;
    }

    public String getStartBusinessTime() {
        return startBusinessTime;
    }

    public void setStartBusinessTime(String startBusinessTime) {
        this.startBusinessTime = startBusinessTime;
    }

    public String getEndBusinessTime() {
        return endBusinessTime;
    }

    public void setEndBusinessTime(String endBusinessTime) {
        this.endBusinessTime = endBusinessTime;
    }

    private String startBusinessTime;//营业开始时间
    private String endBusinessTime;//营业结束时间

    /**
     * Both goods lists are null until set, so callers must check for null before iterating.
     */
    private List<Goods> hotSellGoodsList;//热门商品

    private List<Goods> allGoodsList;//所有商品

    public SellerStore() {
    }

    /**
     * The partial constructors set only the id plus one group of values and leave every other
     * field null. With boxed second parameters, new SellerStore(1L, 5) picks this Integer level
     * form because an int boxes only to Integer, while new SellerStore(1L, 5L) picks the fansCount
     * form. A null literal as the second argument does not compile, because both overloads match
     * it.
     */
    public SellerStore(Long id, Integer level) {
        this.id = id;
        this.level = level;
    }

    public SellerStore(Long id, Long fansCount) {
        this.id = id;
        this.fansCount = fansCount;
    }

    /**
     * Sets the three rating scores without a level; the five-argument form below also sets the
     * level.
     */
    public SellerStore(Long id
            , BigDecimal goodsDescriptionScore
            , BigDecimal goodsServicesScore
            , BigDecimal goodsLogisticsScore) {
        this.id = id;
        this.goodsDescriptionScore = goodsDescriptionScore;
        this.goodsServicesScore = goodsServicesScore;
        this.goodsLogisticsScore = goodsLogisticsScore;
    }

    public SellerStore(Long id
            , Integer level
            , BigDecimal goodsDescriptionScore
            , BigDecimal goodsServicesScore
            , BigDecimal goodsLogisticsScore) {
        this.id = id;
        this.level = level;
        this.goodsDescriptionScore = goodsDescriptionScore;
        this.goodsServicesScore = goodsServicesScore;
        this.goodsLogisticsScore = goodsLogisticsScore;
    }

    /**
     * Returns the stored value, which may be null; getCollect is the null-safe form.
     */
    public Boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLogIcon(String logIcon) {
        this.logIcon = logIcon;
    }

    public String getLogIcon() {
        return logIcon;
    }

    /**
     * sellerClassId and the nested sellerStoreClass are set independently, and nothing here keeps
     * them in agreement.
     */
    public void setSellerClassId(Long sellerClassId) {
        this.sellerClassId = sellerClassId;
    }

    public Long getSellerClassId() {
        return sellerClassId;
    }

    public void setAreaId(Long areaId) {
        this.areaId = areaId;
    }

    public Long getAreaId() {
        return areaId;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOwnName(String ownName) {
        this.ownName = ownName;
    }

    public String getOwnName() {
        return ownName;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Integer getLevel() {
        return level;
    }

    public void setMainPhoto(String mainPhoto) {
        this.mainPhoto = mainPhoto;
    }

    public String getMainPhoto() {
        return mainPhoto;
    }

    public void setStoreStatus(Boolean storeStatus) {
        this.storeStatus = storeStatus;
    }

    public Boolean getStoreStatus() {
        return storeStatus;
    }

    public void setStoreViolationStatus(Boolean storeViolationStatus) {
        this.storeViolationStatus = storeViolationStatus;
    }

    public Boolean getStoreViolationStatus() {
        return storeViolationStatus;
    }

    public void setUserCardInfo(String userCardInfo) {
        this.userCardInfo = userCardInfo;
    }

    public String getUserCardInfo() {
        return userCardInfo;
    }

    public void setCredentialsInfo(String credentialsInfo) {
        this.credentialsInfo = credentialsInfo;
    }

    public String getCredentialsInfo() {
        return credentialsInfo;
    }

    public void setFansCount(Long fansCount) {
        this.fansCount = fansCount;
    }

    public Long getFansCount() {
        return fansCount;
    }

    public void setGoodsDescriptionScore(BigDecimal goodsDescriptionScore) {
        this.goodsDescriptionScore = goodsDescriptionScore;
    }

    public BigDecimal getGoodsDescriptionScore() {
        return goodsDescriptionScore;
    }

    public void setGoodsServicesScore(BigDecimal goodsServicesScore) {
        this.goodsServicesScore = goodsServicesScore;
    }

    public BigDecimal getGoodsServicesScore() {
        return goodsServicesScore;
    }

    public void setGoodsLogisticsScore(BigDecimal goodsLogisticsScore) {
        this.goodsLogisticsScore = goodsLogisticsScore;
    }

    public BigDecimal getGoodsLogisticsScore() {
        return goodsLogisticsScore;
    }

    public SellerStoreClass getSellerStoreClass() {
        return sellerStoreClass;
    }

    public void setSellerStoreClass(SellerStoreClass sellerStoreClass) {
        this.sellerStoreClass = sellerStoreClass;
    }

    public Map<String, Object> getSelectArea() {
        return selectArea;
    }

    public void setSelectArea(Map<String, Object> selectArea) {
        this.selectArea = selectArea;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }

    public Map<String, Long> getServiceList() {
        return serviceList;
    }

    public void setServiceList(Map<String, Long> serviceList) {
        this.serviceList = serviceList;
    }

    /**
     * Returns the stored list itself, so changes made through it change this store's list.
     */
    public List<Goods> getHotSellGoodsList() {
        return hotSellGoodsList;
    }

    public void setHotSellGoodsList(List<Goods> hotSellGoodsList) {
        this.hotSellGoodsList = hotSellGoodsList;
    }

    public List<Goods> getAllGoodsList() {
        return allGoodsList;
    }

    public void setAllGoodsList(List<Goods> allGoodsList) {
        this.allGoodsList = allGoodsList;
    }

    public Boolean getCollect() {
        // A null flag reads as false, so a value that was never set and a store that is not
        // collected look the same through this getter.
        return isCollect == null ? false : isCollect;
    }

    /**
     * Writes the same field as setIsCollect, so whichever setter runs last wins.
     */
    public void setCollect(Boolean collect) {
        isCollect = collect;
    }
}
