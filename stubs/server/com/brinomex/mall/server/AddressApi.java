/*
 * Part of the mall-server stand-in: the user's addresses (useraddress/*).
 */
package com.brinomex.mall.server;

final class AddressApi {

    static void register(final MallServer s) {
        s.route("useraddress/list", new MallServer.Route() {
            @Override
            public Object handle(Call c) throws MallServer.ApiError {
                return s.store.where("useraddress", "userId", c.userId());
            }
        });
    }
}
