/*
 * Walks a logged-in user through the chef application started from the map drawer. It covers the
 * form's checks in order and picking the service place. It then tries a phone number the server
 * refuses, then one it accepts. Finally it checks the stored chef record and that the map offers
 * the chef identity afterwards.
 */
package com.brinomex.family.cuisine.chef;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.mall.R;
import com.google.gson.JsonObject;

import org.junit.Test;

public class ChefApplyActivityTest extends FamilyTest {

    @Test
    public void aUserAppliesFromTheDrawerAndIsThenOfferedTheChefIdentity() throws Exception {
        login();
        Activity map = openMap();
        click(map.findViewById(R.id.sc_upgrade_chef));
        Intent started = nextStarted();
        Activity apply = open(started).get();
        View submit = apply.findViewById(R.id.btn_complete);
        TextView phone = apply.findViewById(R.id.et_phone);
        // With the phone empty, the phone check comes first; the ID photos are checked next, then
        // the place.
        click(submit);
        assertEquals("请输入正确的手机号码", toast());
        phone.setText("1380000000a");                                       // 11 characters: the screen lets it pass
        click(submit);
        assertEquals("请完善个人身份证信息", toast());
        pickPhoto(apply, R.id.iv_person);
        pickPhoto(apply, R.id.iv_id_card_position);
        pickPhoto(apply, R.id.iv_id_card_negative);
        click(submit);
        assertEquals("请选择地点", toast());

        click(apply.findViewById(R.id.sc_location));                        // SelectLocationActivity
        Intent pick = nextStarted();
        Activity loc = open(pick).get();
        // The location screen checks the address before the map point and finishes only once both
        // are set.
        click(loc.findViewById(R.id.confirm));
        assertEquals("请填写地址信息", toast());
        ((TextView) loc.findViewById(R.id.address)).setText("东长安街 2 号");
        click(loc.findViewById(R.id.confirm));
        assertEquals("请点击地图，选择服务地点", toast());
        map(loc).performMapClick(new LatLng(39.9163, 116.4049));
        click(loc.findViewById(R.id.confirm));
        assertTrue(loc.isFinishing());
        // It finishes with result code 101; once back() delivers it, the apply screen lists the
        // chosen place.
        assertEquals(101, shadowOf(loc).getResultCode());
        back(apply, pick, loc);
        assertTrue(shown(apply).contains("|服务地点|东长安街 2 号|"));

        click(submit);                                                      // the server wants a real number
        // The refusal arrives asynchronously, so the toast is awaited and the screen must stay
        // open.
        waitFor(() -> "请输入正确的手机号".equals(toast()));
        assertFalse(apply.isFinishing());
        phone.setText("13800000001");
        click(submit);
        waitFor(apply::isFinishing);
        assertEquals("申请成功，您已成为厨师", toast());
        // The stored record keeps the map point, the address and a starting grade, and the photo
        // paths carry the id of the view each photo came from.
        JsonObject chef = server.store.where("chef", "userId", 1).get(0);
        assertEquals("39.9163|116.4049|东长安街 2 号|初级厨师|", fields(chef, "latitude", "longitude", "address", "gradeName"));
        assertTrue(chef.get("photoUrl").getAsString().matches("chefimage/.+_iv_person\\.jpg"));
        assertTrue(chef.get("idcardDownUrl").getAsString().matches("chefimage/.+_iv_id_card_negative\\.jpg"));

        back(map, started, apply);                                          // 130: the map checks again
        waitFor(() -> map.findViewById(R.id.sc_my_service).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, map.findViewById(R.id.sc_upgrade_chef).getVisibility());
        // Now that the user is a chef, they can take the chef identity, which shows the nearby
        // requirement.
        identity(map, 1);
        assertEquals("[周末家宴]", names(map).toString());
    }
}
