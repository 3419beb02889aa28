/*
 * Form for adding a new delivery address, or for editing one passed in as the "edit_address"
 * extra. The user picks an area through SelectAddressActivity, then a community, building, unit
 * and room in turn through SelectCommunityActivity. Each pick comes back in onActivityResult,
 * which clears the deeper levels and refreshes the four rows. editRequest checks the fields in a
 * fixed order, fills the UserAddress and posts it through the update or add presenter. onResult
 * then returns the address to the caller with a code that tells which of the two happened.
 */
package com.brinomex.mall.address;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.common.utils.ResUtils;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.bean.Area;
import com.brinomex.mall.bean.UserAddress;
import com.brinomex.mall.view.ClearEditText;
import com.brinomex.mall.view.SettingCenterItem;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class EditAddressActivity extends BaseActivity implements IOkBaseView {

    @ViewInject(R.id.editaddressContact)
    private ClearEditText mEtContact;//联系人
    @ViewInject(R.id.editaddressCity)
    private TextView mTvCity;//所在城市
    @ViewInject(R.id.sc_community)
    private SettingCenterItem mScCommunity;//所在小区
    @ViewInject(R.id.sc_community_building)
    private SettingCenterItem mScCommunityBuilding;//所在楼栋
    @ViewInject(R.id.sc_building_unit)
    private SettingCenterItem mScBuildingUnit;//所在单元
    @ViewInject(R.id.sc_unit_room)
    private SettingCenterItem mScUnitRoom;//所在房间
    @ViewInject(R.id.editaddressPhone)
    private ClearEditText mEtPhoneNum;//手机号码

    private boolean isChoose;
    /**
     * True only when an address to edit was passed in; it selects the update presenter and the
     * EditAddress result code.
     */
    private boolean isEdit;
    /**
     * Never changed here; it is only passed back to the caller in onResult.
     */
    private boolean isAddressEmpty;
    /**
     * The address being edited, or a new one created on submit; this object is returned to the
     * caller.
     */
    private UserAddress userAddress;
    /**
     * Set only by the area picker; when editing it stays null until a new area is chosen.
     */
    private Area returnArea;
    private UserCommunity community;//小区
    private UserCommunity building;//楼栋
    private UserCommunity unit;//单元
    private UserCommunity room;//房间

    @Override
    public int onLayoutId() {
        return R.layout.activity_editaddress;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("地址编辑");

        isChoose = getIntent().getBooleanExtra("isChoose", false);
        isAddressEmpty = getIntent().getBooleanExtra("is_address_empty", false);
        userAddress = (UserAddress) getIntent().getSerializableExtra("edit_address");
        // Only the name, phone and area text are filled in; the four community levels start empty,
        // so they must be picked again even when editing.
        if (userAddress != null) {
            isEdit = true;
            mEtContact.setText(userAddress.getUserName());
            mEtPhoneNum.setText(userAddress.getPhone());
            mTvCity.setText(userAddress.getAreaInfo());
        }
    }

    @Event(R.id.sc_select_community)
    private void onClick(View v) {
        UIUtils.openActivityForResult(this, SelectAddressActivity.class);
    }

    @Event(R.id.tv_add_address_submit)
    private void editRequest(View v) {
        String name = mEtContact.getText().toString().trim();
        String phone = mEtPhoneNum.getText().toString().trim();
        String city = mTvCity.getText().toString();

        if (TextUtils.isEmpty(name)) {
            ShowInfo("请填写联系人");
        } else if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ShowInfo("请输入正确的手机号码");
        } else if (!isEdit && returnArea == null) {
            ShowInfo(R.string.promote_please_check_area);
        } else if (community == null) {
            ShowInfo(R.string.promote_please_check_community);
        } else if (building == null) {
            ShowInfo(R.string.promote_please_check_community_building);
        } else if (unit == null) {
            ShowInfo(R.string.promote_please_check_building_unit);
        } else if (room == null) {
            ShowInfo(R.string.promote_please_check_unit_room);
        } else {
            //地址编辑赋值
            if (userAddress == null) {
                userAddress = new UserAddress();
                userAddress.setIsChecked(false);
            }
            userAddress.setUserName(name);
            userAddress.setPhone(phone);
            // The area id is overwritten only when a new area was picked, but the area text is
            // always taken from the city label.
            if (returnArea != null) {
                userAddress.setAreaId(returnArea.getId());
            }
            userAddress.setAreaInfo(city);
            // The four level names are joined by single spaces, and the room's id is stored as the
            // house id.
            userAddress.setAddress(community.getName() + " " + building.getName() + " " + unit.getName() + " " + room.getName());
            userAddress.setHouseId(room.getId());
            //更新
            if (isEdit) {
                new UpdateAddressPresenter(this).POST(this.getClass(), userAddress, true);
            } else {// 添加
                new AddAddressPresenter(this).POST(this.getClass(), userAddress, true);
            }
        }
    }

    @Event({R.id.sc_community, R.id.sc_community_building, R.id.sc_building_unit, R.id.sc_unit_room})
    private void checkCommunityInfo(View v) {
        String title = "";
        // The level tells the picker which tier to list (1 community to 4 room); parentId is the
        // id of the tier above, and -1 for a community, which has none.
        int level = -1;
        long parentId = -1;
        switch (v.getId()) {
            case R.id.sc_community:
                //小区：需要选择地址
                if (returnArea == null) {
                    ShowInfo(R.string.promote_please_check_area);
                    return;
                }
                level = 1;
                title = mScCommunity.getScTitle();
                parentId = -1;
                break;
            case R.id.sc_community_building:
                if (community == null) {
                    ShowInfo(R.string.promote_please_check_community);
                    return;
                }
                level = 2;
                title = mScCommunityBuilding.getScTitle();
                parentId = community.getId();
                break;
            case R.id.sc_building_unit:
                if (building == null) {
                    ShowInfo(R.string.promote_please_check_community_building);
                    return;
                }
                level = 3;
                title = mScBuildingUnit.getScTitle();
                parentId = building.getId();
                break;
            case R.id.sc_unit_room:
                if (unit == null) {
                    ShowInfo(R.string.promote_please_check_building_unit);
                    return;
                }
                level = 4;
                title = mScUnitRoom.getScTitle();
                parentId = unit.getId();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("level", level);
        bundle.putLong("parent_id", parentId);
        bundle.putLong("area_id", returnArea.getId());
        UIUtils.openActivityForResult(this, SelectCommunityActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new area makes every earlier pick invalid, so all four tiers are cleared.
        if (resultCode == Constants.ReturnCode.Area) {
            returnArea = (Area) data.getSerializableExtra("area");
            String addressStr = data.getStringExtra("edit_address");
            mTvCity.setText(addressStr);
            community = null;
            building = null;
            unit = null;
            room = null;
            setCommunityShow();
        } else if (resultCode == Constants.ReturnCode.CheckCommunity) {
            int level = data.getIntExtra("level", -1);
            UserCommunity com = (UserCommunity) data.getSerializableExtra("community");
            // Picking tier n keeps the tiers above and clears the ones below. For example, a new
            // building (level 2) keeps the community but clears the unit and room. An unknown
            // level changes nothing but still refreshes the rows.
            switch (level) {
                case 1:
                    community = com;
                    building = null;
                    unit = null;
                    room = null;
                    break;
                case 2:
                    building = com;
                    unit = null;
                    room = null;
                    break;
                case 3:
                    unit = com;
                    room = null;
                    break;
                case 4:
                    room = com;
                    break;
            }
            setCommunityShow();
        }
    }

    /**
     * Each row shows the picked name, or its prompt string when that tier is null.
     */
    private void setCommunityShow() {
        if (community == null) {
            mScCommunity.setInfo(ResUtils.string(R.string.promote_please_check_community));
        } else {
            mScCommunity.setInfo(community.getName());
        }
        if (building == null) {
            mScCommunityBuilding.setInfo(ResUtils.string(R.string.promote_please_check_community_building));
        } else {
            mScCommunityBuilding.setInfo(building.getName());
        }
        if (unit == null) {
            mScBuildingUnit.setInfo(ResUtils.string(R.string.promote_please_check_building_unit));
        } else {
            mScBuildingUnit.setInfo(unit.getName());
        }
        if (room == null) {
            mScUnitRoom.setInfo(ResUtils.string(R.string.promote_please_check_unit_room));
        } else {
            mScUnitRoom.setInfo(room.getName());
        }
    }

    @Override
    public void onResult(String tag, String msg, boolean rs) {
        // On failure the page stays open and only the message is shown.
        if (rs) {
            //地址添加成功跳转到收货地址页面
            Intent intent = getIntent();
            intent.putExtra("edit_address", userAddress);//传递编辑的对象
            intent.putExtra("is_address_empty", isAddressEmpty);//传递收货地址是否为空的状态
            setResult(isEdit ? Constants.ReturnCode.EditAddress : Constants.ReturnCode.AddAddress, intent);//code=101是添加收货地址
            finish();
        }
        ShowInfo(msg);
    }
}
