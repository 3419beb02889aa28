/*
 * Part of the mall-server stand-in: healthy meals: diseases, their dishes and videos; cooking videos, comments and likes (localcuisine/*).
 */
package com.brinomex.mall.server;

final class HealthApi {

    static void register(final MallServer s) {
    }
}
