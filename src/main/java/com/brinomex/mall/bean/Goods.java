/*
 * Holds one product record for the mall client, from base prices and stock through flash-sale and
 * group-buy pricing to brand and store details. It also acts as a list entry for a multi-type
 * adapter: getItemType reports the layout type. Many getters hand back the stored value as is.
 * Several others replace null with a default (0.00 for prices, 0 for counts and promotion type,
 * false for the delete and collect flags), so callers can do arithmetic or tests without null
 * checks. The pair itemType and spanSize starts at 5 and 6 and changes only through the layout
 * constructors or the setters.
 */
package com.brinomex.mall.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brinomex.mall.goods.sku.SkuKey;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 商品Goods实体类
 */

public class Goods implements Serializable, MultiItemEntity {
    /**
     * Kept fixed so that streams written before fields were added still load; changing it makes
     * Java serialization reject earlier streams with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Two accessor pairs share this field. setDelete and setIsDelete both write it. getDelete maps
     * null to false, while getIsDelete returns it raw, possibly null.
     */
    private Boolean isDelete;       //商品是否被删除
    /**
     * Both getDisplay and getIsDisplay return this raw, so either can yield null, and unboxing
     * that into a boolean throws NullPointerException.
     */
    private Boolean isDisplay;      //商品是否显示
    private Boolean goodsViolationStatus;

    private Long id;                         //商品ID
    private String goodsName;               //商品名
    private BigDecimal marketPrice;         //市场价格
    private BigDecimal salePrice;           //销售价格
    private BigDecimal shipPrice;           //运费价格
    private Integer goodsStock;                 //商品库存

    private String saleSpots;
    private String unit;                //单位
    private String goodsMainPhoto;
    private String goodsDetailPhoto;
    /**
     * Stored and returned as the same list reference without copying, so edits made through
     * getGoodsSku change this object's list; showSkus behaves the same way.
     */
    private List<GoodsSku> goodsSku;

    //周边商品
    private Long sellerStoreId;
    private Integer saleCount;          //当前销量
    private String remark;              //备注
    private Long goodsClassId;


    private String className;
    //-------------multiItem
    private List<SkuKey> showSkus;

    /**
     * Stays 6 unless a constructor taking spanSize or setSpanSize replaces it; nothing here limits
     * its range.
     */
    private int spanSize = 6;

    /**
     * Instances made with the no-argument constructor report 5 from getItemType until setItemType
     * or a layout constructor changes it.
     */
    private int itemType = 5;
    //--------------brand
    private Long brandId;
    private String brandName;

    //-------------brand
    private String floorPhoto;
    //-------------brand

    // 最近浏览，我的收藏
    private Boolean isCollect;

    //---------------------------------商家相关
    private String sellerStoreName;
    private String sellerStoreIcon;
    //---------------------------------商家相关


    //----------------------活动相关
    private String tagName;//狂欢标签
    private String seckillStarttime;//秒杀开始时间
    private String seckillEndtime;//秒杀结束时间
    private Integer seckillId;//秒杀表ID
    private Integer seckillGoodsId;//秒杀商品表ID
    private BigDecimal seckillSalePrice;//秒杀价格
    //----------------------拼团
    private Integer gbId;		//活动拼团ID
    private Long gbGoodsId;		//拼团商品ID
    private BigDecimal gbSalePrice;//拼团价格
    private String gbStarttime;//拼团开始时间
    private String gbEndtime;//拼团结束时间
    private String gbDeliverytime;//拼团发货时间
    private Integer promotionType;//参加活动情况

    /**
     * Returns 0 when nothing was set, so an unset promotion type and an explicit 0 look the same
     * to callers.
     */
    public Integer getPromotionType() {
        return promotionType == null ? 0 : promotionType;
    }

    public void setPromotionType(Integer promotionType) {
        this.promotionType = promotionType;
    }

    public String getGbDeliverytime() {
        return gbDeliverytime;
    }

    public void setGbDeliverytime(String gbDeliverytime) {
        this.gbDeliverytime = gbDeliverytime;
    }

    /**
     * Changes the value getItemType reports, which a MultiItemEntity adapter uses to pick this
     * entry's layout.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
    //----------------------拼团

    public Goods() {
    }

    /**
     * Reads the same field as getIsDelete but maps null to false. For example, a record whose
     * isDelete was never set gives false here and null from getIsDelete.
     */
    public Boolean getDelete() {
        return isDelete == null ? false : isDelete;
    }

    public void setDelete(Boolean delete) {
        isDelete = delete;
    }

    public Boolean getDisplay() {
        return isDisplay;
    }

    public void setDisplay(Boolean display) {
        isDisplay = display;
    }

    public String getGbEndtime() {
        return gbEndtime;
    }

    public void setGbEndtime(String gbEndtime) {
        this.gbEndtime = gbEndtime;
    }

    public Long getGbGoodsId() {
        return gbGoodsId;
    }

    public void setGbGoodsId(Long gbGoodsId) {
        this.gbGoodsId = gbGoodsId;
    }

    public Integer getGbId() {
        return gbId;
    }

    public void setGbId(Integer gbId) {
        this.gbId = gbId;
    }

    public BigDecimal getGbSalePrice() {
        // Builds a new scale-2 BigDecimal on each null read. That default equals BigDecimal.ZERO
        // under compareTo but not under equals, which also compares scale.
        return gbSalePrice == null ? new BigDecimal("0.00") : gbSalePrice;
    }

    public void setGbSalePrice(BigDecimal gbSalePrice) {
        this.gbSalePrice = gbSalePrice;
    }

    public String getGbStarttime() {
        return gbStarttime;
    }

    public void setGbStarttime(String gbStarttime) {
        this.gbStarttime = gbStarttime;
    }


    public Integer getSeckillGoodsId() {
        return seckillGoodsId;
    }

    public void setSeckillGoodsId(Integer seckillGoodsId) {
        this.seckillGoodsId = seckillGoodsId;
    }

    public Integer getSeckillId() {
        return seckillId;
    }

    public void setSeckillId(Integer seckillId) {
        this.seckillId = seckillId;
    }

    public BigDecimal getSeckillSalePrice() {
        // Same 0.00 default as getGbSalePrice. The flash-sale price is kept apart from salePrice
        // and never falls back to it when null.
        return seckillSalePrice == null ? new BigDecimal("0.00") : seckillSalePrice;
    }

    public void setSeckillSalePrice(BigDecimal seckillSalePrice) {
        this.seckillSalePrice = seckillSalePrice;
    }

    public String getSeckillStarttime() {
        return seckillStarttime;
    }

    public void setSeckillStarttime(String seckillStarttime) {
        this.seckillStarttime = seckillStarttime;
    }

    public String getSeckillEndtime() {
        return seckillEndtime;
    }

    public void setSeckillEndtime(String seckillEndtime) {
        this.seckillEndtime = seckillEndtime;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public String getSellerStoreIcon() {
        return sellerStoreIcon;
    }

    public void setSellerStoreIcon(String sellerStoreIcon) {
        this.sellerStoreIcon = sellerStoreIcon;
    }

    public String getSellerStoreName() {
        return sellerStoreName;
    }

    public void setSellerStoreName(String sellerStoreName) {
        this.sellerStoreName = sellerStoreName;
    }

    /**
     * Sets only the layout pair and leaves every data field null, so the defaulting getters return
     * their defaults and the rest return null.
     */
    public Goods(int itemType, int spanSize) {
        this.spanSize = spanSize;
        this.itemType = itemType;
    }

    public Goods(int itemType, int spanSize, String goodsName) {
        this.spanSize = spanSize;
        this.itemType = itemType;
        this.goodsName = goodsName;
    }

    /**
     * Adds goodsName and saleSpots to the layout pair; all prices, ids and flags stay unset.
     */
    public Goods(int itemType, int spanSize, String goodsName, String saleSpots) {
        this.spanSize = spanSize;
        this.itemType = itemType;
        this.goodsName = goodsName;
        this.saleSpots = saleSpots;
    }

    /**
     * Required by MultiItemEntity; returns the raw field, which is 5 unless changed.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setIsDelete(Boolean isDelete) {
        this.isDelete = isDelete;
    }

    public Boolean getIsDelete() {
        return isDelete;
    }

    public void setIsDisplay(Boolean isDisplay) {
        this.isDisplay = isDisplay;
    }

    public Boolean getIsDisplay() {
        return isDisplay;
    }

    public void setGoodsViolationStatus(Boolean goodsViolationStatus) {
        this.goodsViolationStatus = goodsViolationStatus;
    }

    public Boolean getGoodsViolationStatus() {
        return goodsViolationStatus;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setMarketPrice(BigDecimal marketPrice) {
        this.marketPrice = marketPrice;
    }

    public BigDecimal getMarketPrice() {
        // Null becomes 0.00 here as in the other price getters. A product with salePrice 12.50 and
        // no marketPrice therefore reports a market price of 0.00; the sale price is not copied
        // over.
        return marketPrice == null ? new BigDecimal("0.00") : marketPrice;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public BigDecimal getSalePrice() {
        return salePrice == null ? new BigDecimal("0.00") : salePrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnit() {
        return unit;
    }

    public void setSaleSpots(String saleSpots) {
        this.saleSpots = saleSpots;
    }

    public String getSaleSpots() {
        return saleSpots;
    }

    public void setShipPrice(BigDecimal shipPrice) {
        this.shipPrice = shipPrice;
    }

    public BigDecimal getShipPrice() {
        return shipPrice == null ? new BigDecimal("0.00") : shipPrice;
    }


    public void setGoodsStock(Integer goodsStock) {
        this.goodsStock = goodsStock;
    }

    /**
     * Returns 0 for a null stock, so a record that never received goodsStock reads the same as one
     * with a stock of zero.
     */
    public Integer getGoodsStock() {
        return goodsStock == null ? 0 : goodsStock;
    }

    public void setSellerStoreId(Long sellerStoreId) {
        this.sellerStoreId = sellerStoreId;
    }

    public Long getSellerStoreId() {
        return sellerStoreId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount = saleCount;
    }

    public Integer getSaleCount() {
        // Same null-to-0 rule as getGoodsStock, so an absent sales count reads as 0.
        return saleCount == null ? 0 : saleCount;
    }

    public void setGoodsClassId(Long goodsClassId) {
        this.goodsClassId = goodsClassId;
    }

    public Long getGoodsClassId() {
        return goodsClassId;
    }

    public void setGoodsMainPhoto(String goodsMainPhoto) {
        this.goodsMainPhoto = goodsMainPhoto;
    }

    public String getGoodsMainPhoto() {
        return goodsMainPhoto;
    }

    public void setGoodsDetailPhoto(String goodsDetailPhoto) {
        this.goodsDetailPhoto = goodsDetailPhoto;
    }

    public String getGoodsDetailPhoto() {
        return goodsDetailPhoto;
    }

    public List<GoodsSku> getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(List<GoodsSku> goodsSku) {
        this.goodsSku = goodsSku;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public List<SkuKey> getShowSkus() {
        return showSkus;
    }

    public void setShowSkus(List<SkuKey> showSkus) {
        this.showSkus = showSkus;
    }

    public Long getBrandId() {
        return brandId;
    }

    public void setBrandId(Long brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getFloorPhoto() {
        return floorPhoto;
    }

    public void setFloorPhoto(String floorPhoto) {
        this.floorPhoto = floorPhoto;
    }

    /**
     * Maps null to false, so an entry whose collect flag never arrived reads as not collected;
     * setCollect(null) gives the same result.
     */
    public Boolean getCollect() {
        return isCollect == null ? false : isCollect;
    }

    public void setCollect(Boolean collect) {
        isCollect = collect;
    }
}
