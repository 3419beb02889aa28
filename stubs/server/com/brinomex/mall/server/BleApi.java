/*
 * Part of the mall-server stand-in: smart locks: lock addresses, battery, open logs, access grants.
 */
package com.brinomex.mall.server;

final class BleApi {

    static void register(final MallServer s) {
    }
}
