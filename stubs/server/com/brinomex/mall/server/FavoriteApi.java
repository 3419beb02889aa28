/*
 * Part of the mall-server stand-in: favourite goods and stores, browsed goods (footprint).
 */
package com.brinomex.mall.server;

final class FavoriteApi {

    static void register(final MallServer s) {
    }
}
