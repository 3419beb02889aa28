/*
 * Part of the mall-server stand-in: the home page: ads, floors, featured groups, chosen categories, goods classes, visits.
 */
package com.brinomex.mall.server;

final class HomeApi {

    static void register(final MallServer s) {
    }
}
