package com.brinomex.mall.refund;

/**
 * Codes are declared out of numeric order. Compare them by code, not by ordinal.
 */
public enum GoodsOrderRefundState{
    APPLY_REFUND(1),//未发货,申请退款
    APPLY_RETURN_GOODS(2),//已发货，申请退货
    APPLY_RETURN_INIT(210),// 申请退货款
    APPLY_REFUND_REFUSE(230),//卖家拒绝退款款
    APPLY_REFUND_AGREE(220),//同意退款款
    APPLY_RETURN_GOODS_INIT(310),//代发货 申请退货品
    APPLY_RETURN_GOODS_REFUSE(330),//代发货 拒绝收货
    APPLY_RETURN_GOODS_AGREE(320),//代发货 同意收货
    BUYER_SEND_GOODS(30), //买家发货
    SELLER_CONFIRM_GOODS(340),//卖家收货
    RECEIVE_GOODS(325),//买家确认收货
    AFTER_SALE_FINISH(999);//售后结束
    private int state;
    GoodsOrderRefundState(int _state){
        state=_state;
    }

    /**
     * Returns the numeric code, for example APPLY_RETURN_INIT gives "210".
     */
    public String toString() {
        return String.valueOf(this.state);
    }
}
