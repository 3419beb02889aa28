/*
 * Part of the mall-server stand-in: messages and system notices (usermessage/*, system_inform/*).
 */
package com.brinomex.mall.server;

final class MessageApi {

    static void register(final MallServer s) {
    }
}
