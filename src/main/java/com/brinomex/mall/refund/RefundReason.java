/*
 * One return reason as delivered by RefundReasonPresenter: an id and the text to show, readable
 * only through getters.
 */
package com.brinomex.mall.refund;

import java.io.Serializable;

/**
 * 退货原因
 */
public class RefundReason implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id; //原因ID
    private String name; //原因

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
