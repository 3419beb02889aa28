/*
 * Part of the mall-server stand-in: family cuisine: chefs, services and requirements, service orders, service comments.
 */
package com.brinomex.mall.server;

final class ChefApi {

    static void register(final MallServer s) {
    }
}
