package com.brinomex.family.cuisine.websocket;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.xutils.http.GsonUtil;
import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.request.MsgService;
import com.brinomex.family.cuisine.request.MsgState;
import com.brinomex.family.cuisine.request.RequestServiceForCustomerPresenter;
import com.brinomex.mall.broadcast.BroadcastCenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppSocketTest extends FamilyTest {

    private SocketBaseRes pushed;

    @Test
    public void aChefsOfferIsPushedToTheConnectedBuyerThroughBroadcastCenter() {
        Context context = RuntimeEnvironment.getApplication();
        new BroadcastCenter(context).registerWebSocketReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                pushed = (SocketBaseRes) intent.getSerializableExtra("web_socket_data");
            }
        });
        login();
        AppSocket.getInstance().init(context);
        waitFor(() -> server.socketUsers().contains(1L));

        loginAs(2, "13800000002", "654321");                // chef 李四 offers to serve user 1's requirement
        MsgService offer = new MsgService();
        offer.setServiceId(1L);
        offer.setStatus(MsgState.CREATE);
        offer.setBuyerId(1L);
        offer.setServiceUserId(2L);
        call(() -> new RequestServiceForCustomerPresenter(v()).POST(getClass(), offer, false));
        ok();
        waitFor(() -> pushed != null);
        assertEquals(2, pushed.getType());
        MsgService msg = GsonUtil.jsonToBean(pushed.getMsg(), MsgService.class);
        assertEquals(MsgState.CREATE, (int) msg.getStatus());
        assertEquals(2L, (long) msg.getServiceUserId());
        assertEquals("周末家宴", msg.getChefService().getName());

        AppSocket.getInstance().close();
        waitFor(() -> server.socketUsers().isEmpty());
    }
}
