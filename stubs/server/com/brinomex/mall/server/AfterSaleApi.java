/*
 * Part of the mall-server stand-in: after-sale (orderformreturn/*, order/*) and evaluations (orderformcomment/*).
 */
package com.brinomex.mall.server;

final class AfterSaleApi {

    static void register(final MallServer s) {
    }
}
