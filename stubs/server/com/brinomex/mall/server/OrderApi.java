/*
 * Part of the mall-server stand-in: orders: prices, placing, paying, cancelling, receipt, counts, send times, logistics, ship companies.
 */
package com.brinomex.mall.server;

final class OrderApi {

    static void register(final MallServer s) {
    }
}
