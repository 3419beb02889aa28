/*
 * Holds one selectable delivery day and its time slots. Each slot carries its own day offset,
 * discount and selection flag. Only the two selection flags have setters, so a picker can mark
 * choices while the day, slot text and discount stay as received.
 */
package com.brinomex.mall.order;

import java.math.BigDecimal;
import java.util.List;

/**
 * 可选送达时间：某一天（days 为距今天数 0 今天 1 明天 2 后天）及其时段
 */
public class SendTimeBean {

    private Integer days; //距今天数
    /**
     * A boxed Boolean: it is null when absent, and unboxing null throws.
     */
    private Boolean is_select; //是否选中
    private List<TimesBean> times; //时段

    public Integer getDays() {
        return days;
    }

    public Boolean getIs_select() {
        return is_select;
    }

    public void setIs_select(Boolean is_select) {
        this.is_select = is_select;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    /**
     * 一个送达时段
     */
    public static class TimesBean {

        private Integer days; //距今天数
        private String selectTime; //时段，如 "09:00-10:00"
        private BigDecimal discount; //折扣
        private Boolean is_select; //是否选中

        public Integer getDays() {
            return days;
        }

        public String getSelectTime() {
            return selectTime;
        }

        public BigDecimal getDiscount() {
            return discount;
        }

        public Boolean getIs_select() {
            return is_select;
        }

        public void setIs_select(Boolean is_select) {
            this.is_select = is_select;
        }
    }
}
