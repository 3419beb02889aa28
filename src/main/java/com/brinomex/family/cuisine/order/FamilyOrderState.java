/*
 * Holds an order's completion status as plain integer constants.
 */
package com.brinomex.family.cuisine.order;

public class FamilyOrderState {

    //未完成
    public static final int NO_COMPLETED = 10;

    //已完成
    public static final int COMPLETED = 20;
}
