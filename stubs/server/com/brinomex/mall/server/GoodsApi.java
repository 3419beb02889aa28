/*
 * Part of the mall-server stand-in: goods: lists, search, detail, hot goods, group-buy and seckill goods.
 */
package com.brinomex.mall.server;

final class GoodsApi {

    static void register(final MallServer s) {
    }
}
