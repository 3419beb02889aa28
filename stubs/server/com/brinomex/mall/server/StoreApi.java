/*
 * Part of the mall-server stand-in: stores, their classes and categories, their service accounts.
 */
package com.brinomex.mall.server;

final class StoreApi {

    static void register(final MallServer s) {
    }
}
