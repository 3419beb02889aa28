/*
 * Checks AddressListPresenter against MallTest's server. After login, a GET delivers the user's
 * stored addresses to the view; once the server has been reset, the same GET ends in onTokenErr
 * instead. The anonymous view only records the list and the token-error message in fields, and the
 * tests poll those fields with waitFor.
 */
package com.brinomex.mall.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.bean.UserAddress;

import org.junit.Test;

import java.util.List;

public class AddressListPresenterTest extends MallTest {

    /**
     * Stays null until showAddressListResult runs, so waitFor can poll it as the sign that the
     * request has completed.
     */
    private List<UserAddress> addresses;
    private String tokenErr;

    private final AddressListPresenter.IAddressListView view = new AddressListPresenter.IAddressListView() {
        @Override public void showAddressListResult(List<UserAddress> datas) { addresses = datas; }
        @Override public void showAddressListFailure(String error) { }
        @Override public void onOkLoadStart(boolean showDialog) { }
        @Override public void onOkSuccess() { }
        @Override public void onOkFail(String msg) { }
        @Override public void onOkErr() { }
        @Override public void onTokenErr(String msg) { tokenErr = msg; }
    };

    @Test
    public void listsTheLoggedInUsersStoredAddresses() {
        login();
        new AddressListPresenter(view).GET(getClass(), null, false);
        waitFor(() -> addresses != null);
        // The logged-in user's seeded addresses number two, and the first one's street text is
        // checked to pin their order.
        assertEquals(2, addresses.size());
        assertEquals("文三路 1 号 2 单元 301", addresses.get(0).getAddress());
        assertNull(tokenErr);
    }

    @Test
    public void aTokenTheServerNoLongerKnowsReachesOnTokenErr() {
        login();
        server.reset();                                  // the server forgets every token
        new AddressListPresenter(view).GET(getClass(), null, false);
        waitFor(() -> tokenErr != null);
        // When the token is refused, the list callback must never fire.
        assertNull(addresses);
    }
}
