/*
 * Part of the mall-server stand-in: the shopping cart (goodscart/*).
 */
package com.brinomex.mall.server;

final class CartApi {

    static void register(final MallServer s) {
    }
}
