/*
 * Shows nearby family-cuisine offers on a Baidu map. Once location permission is granted, every
 * location fix re-centres the map and runs a search, and the results are drawn as markers inside a
 * circle around the user. The search returns customer requirements when the user acts as a chef
 * and chefs when the user acts as a customer. A radio group switches the dish category and a popup
 * switches the identity, and both re-run the same search. A left drawer shows the logged-in user's
 * profile and navigation entries, with chef-only items shown or hidden by a chef-status check. A
 * broadcast receiver handles login by re-checking chef status and opening the web socket, and it
 * turns socket messages about newly created services into a prompt dialog.
 */
package com.brinomex.family.cuisine;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.android.xutils.http.GsonUtil;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.support.map.BaiduLocationWrapper;
import com.support.map.DecimalPointUtils;
import com.support.map.ViewUtils;
import com.brinomex.family.cuisine.chef.ChefApplyActivity;
import com.brinomex.family.cuisine.chef.CommentActivity;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.bean.ChefInfoBean;
import com.brinomex.family.cuisine.chef.presenter.CheckIsChefPresenter;
import com.brinomex.family.cuisine.order.FamilyOrderActivity;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;
import com.brinomex.family.cuisine.request.MsgService;
import com.brinomex.family.cuisine.request.MsgState;
import com.brinomex.family.cuisine.request.ServiceRequestActivity;
import com.brinomex.family.cuisine.service.ChefServiceInfoActivity;
import com.brinomex.family.cuisine.service.FamilyRequiredListPresenter;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.IFamilyServiceListView;
import com.brinomex.family.cuisine.service.IServiceChefView;
import com.brinomex.family.cuisine.service.ServiceChefListPresenter;
import com.brinomex.family.cuisine.service.ServiceDetailActivity;
import com.brinomex.family.cuisine.service.release.MyReleaseActivity;
import com.brinomex.family.cuisine.service.release.ReleaseServiceActivity;
import com.brinomex.family.cuisine.websocket.AppSocket;
import com.brinomex.family.cuisine.websocket.SocketBaseRes;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.broadcast.BroadcastCenter;
import com.brinomex.mall.cache.UserCache;
import com.brinomex.mall.login.LoginActivity;
import com.brinomex.mall.message.MessageCenterActivity;
import com.brinomex.mall.setting.SettingActivity;
import com.brinomex.mall.user.UserInfoActivity;
import com.brinomex.mall.utils.DialogUtils;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.view.SettingCenterItem;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Presenters, the location wrapper, the identity popup, the radio group, the drawer and map marker
 * taps all call back into this activity through the interfaces listed here.
 */
public class FamilyCuisineMapActivity extends BaseActivity implements
        DrawerLayout.DrawerListener, IServiceChefView, IFamilyServiceListView, BaiduLocationWrapper.ILocationResult, ChangeIdentityPop.IPopChangeIdentity, CheckIsChefPresenter.ICheckIsChefView, RadioGroup.OnCheckedChangeListener, BaiduMap.OnMarkerClickListener {

    /**
     * The drawer is locked closed except while it is open, so it can only be opened with the
     * slide_menu button.
     */
    @ViewInject(R.id.drawerLayout)
    private DrawerLayout mDrawerLayout;

    /* 侧滑内容 */
    @ViewInject(R.id.slide_avatar)
    private ImageView mSlideAvatar;

    @ViewInject(R.id.slide_name)
    private TextView mSlideName;

    @ViewInject(R.id.slide_level)
    private TextView mSlideLevel;

    /* 百度地图 */
    private static final int BAIDU_READ_PHONE_STATE = 100;
    /**
     * Set to null in onDestroy; onLocResult checks it so that a fix arriving after destruction is
     * dropped.
     */
    @ViewInject(R.id.mapView)
    private MapView mMap;
    /**
     * Only assigned in initMap, so it stays null until location permission is granted;
     * refreshServiceData checks it before searching.
     */
    private BaiduMap mBaiduMap;

    /**
     * Nothing here changes it, so the location data always reports direction 0.
     */
    private int mCurrentDirection = 0;
    /**
     * Latitude and longitude of the latest fix; both stay 0.0 until onLocResult first runs, and
     * the search and painCircle read them.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private MyLocationData locData;
    private BaiduLocationWrapper mLocWrapper;
    private ChangeIdentityPop mPop;
    @ViewInject(R.id.change_identity)
    private ImageView mIdentity;
    @ViewInject(R.id.sc_upgrade_chef)
    private SettingCenterItem mSc_upgrade_chef;
    @ViewInject(R.id.sc_my_service)
    private SettingCenterItem mScMyService;
    @ViewInject(R.id.map_release)
    private ImageView mMapRelease;
    @ViewInject(R.id.map_receive_order)
    private ImageView mReceiveOrder;

    private BroadcastCenter center;
    /**
     * Set true just before initMap runs; onLocResult only re-centres the camera while it is true.
     */
    boolean mapPermission = false;
    /**
     * CUSTOMER or CHEF as picked in the identity popup; it decides which list is fetched, which
     * icons are shown and which screen a marker tap opens.
     */
    private int identity = ServiceIdentify.CUSTOMER;
    /**
     * Starts false and is only updated by getChefInfoSuccess; it is passed to the identity popup
     * when the popup opens.
     */
    private boolean isChef = false;
    @ViewInject(R.id.rb_family_dishes)
    private RadioButton mRbFamilyDishes;
    @ViewInject(R.id.rg_family_cuisine)
    private RadioGroup mRgFamilyCuisine;
    /**
     * Set by the radio group; it is sent as the search's Yzc flag and decides the text on every
     * marker drawn afterwards.
     */
    private boolean isMonthDishes = false;

    @Override
    public int onLayoutId() {
        return R.layout.activity_family_cuisine_map;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        hideHeadGone();

        //设置双击退出
        setDoubleKeyDownExit(true);
        //注册广播
        center = new BroadcastCenter(this);
        // The same receiver is unregistered in onSubDestroy.
        center.registerWebSocketReceiver(receiver);

        // The button is checked before the listener is attached, so this initial selection does
        // not call onCheckedChanged and no search starts before the map and a location fix exist.
        mRbFamilyDishes.setChecked(true);
        mRgFamilyCuisine.setOnCheckedChangeListener(this);
        mDrawerLayout.addDrawerListener(this);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mPop = new ChangeIdentityPop(this, this);
        /*判断地图权限*/
        if (Build.VERSION.SDK_INT >= 23) {
            // Runtime permissions only exist from API 23; on older versions the manifest grant is
            // enough, so the map starts at once.
            checkMapPermission();
        } else {
            mapPermission = true;
            initMap();
        }
        // Both helpers do nothing for a logged-out user; the receiver calls them again when the
        // login broadcast arrives.
        checkChef();
        initSocket();
    }

    /**
     * After a login it re-checks chef status and opens the socket; for each socket message it
     * hands the payload to showNewService.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BroadcastCenter.ACTION_LOGIN_SUCCESS.equals(action)) {
                //登录广播
                checkChef();
                initSocket();
            } else if (BroadcastCenter.ACTION_WEB_SOCKET_DATA.equals(action)) {
                //收到webSocket消息
                SocketBaseRes data = (SocketBaseRes) intent.getSerializableExtra("web_socket_data");
                showNewService(data);
            }
        }
    };

    private void showNewService(SocketBaseRes data) {
        // The socket payload's msg is itself JSON for a MsgService; nothing is shown unless that
        // message carries a chef service.
        MsgService msgService = GsonUtil.jsonToBean(data.getMsg(), MsgService.class);
        FamilyService chefService = msgService.getChefService();
        if (chefService != null) {
            final Integer status = msgService.getStatus();
            Class<?> cls = null;
            String msg = "";
            Bundle bundle = new Bundle();
            // Only creation messages lead to a dialog; any other status is ignored.
            if (status == MsgState.CREATE) {
                //属于创建
                if (data.getType() == 1) {
                    //有需求订单来了
                    //我的订单
                    if (msgService.getBuyerId() == UserCache.getUserId()) {
                        // A requirement the current user posted is not announced back to that
                        // user.
                        return;
                    }
                    msg = "附近有新的需求";
                    // A new requirement opens ServiceDetailActivity in the chef role, with the
                    // service attached.
                    cls = ServiceDetailActivity.class;
                    bundle.putSerializable("family_service", chefService);
                    bundle.putBoolean("is_order_service", true);
                    bundle.putInt("identify", ServiceIdentify.CHEF);

                } else if (data.getType() == 2) {
                    //有厨师订单来了
                    if (msgService.getBuyerId() == UserCache.getUserId()) {
                        //我发起的
                        msg = "您收到一条厨师服务请求";
                        // In both branches of a chef order the request screen opens, with the role
                        // set by whether the current user is the buyer or the service provider.
                        cls = ServiceRequestActivity.class;
                        bundle.putInt("identify", ServiceIdentify.CUSTOMER);

                    } else if (msgService.getServiceUserId() == UserCache.getUserId()) {
                        //别人发起的
                        msg = "您收到一条用户需求";
                        cls = ServiceRequestActivity.class;
                        bundle.putInt("identify", ServiceIdentify.CHEF);

                    } else {
                        // Neither party is the current user, so cls stays null and confirming the
                        // dialog opens nothing.
                        msg = "您收到一条新的请求";
                    }
                }
                // For a type other than 1 or 2, msg stays empty and cls stays null, yet the dialog
                // is still built.
                dialogUtils.createDialog("查看详情", "取消", "提示", msg);
                // Copied into a final local so the anonymous listener can capture it.
                final Class<?> finalCls = cls;
                dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
                    @Override
                    public void onConfirmClick(DialogInterface dialog, int which) {
                        //跳转查看详情
                        if (finalCls != null) {
                            UIUtils.openActivity(FamilyCuisineMapActivity.this, finalCls, bundle);
                        }
                    }
                });
            }
        }

    }

    /**
     * Runs at start-up and again on every login broadcast, and only for a logged-in user.
     */
    private void initSocket() {
        if (UserCache.getLoginState()) {
            //登录成功建立webSocket连接
            AppSocket.getInstance().init(this);
        }
    }

    @Override
    public void onSubDestroy() {
        // Unregisters the receiver registered in initSuccessView.
        center.unregisterReceiver(receiver);
    }

    /**
     * The result comes back through getChefInfoSuccess or getChefInfoFailure.
     */
    private void checkChef() {
        if (UserCache.getLoginState()) {
            CheckIsChefPresenter presenter = new CheckIsChefPresenter(this);
            presenter.GET(getClass(), "", true);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id leaves isMonthDishes unchanged but still triggers a search.
        switch (checkedId) {
            case R.id.rb_family_dishes:
                isMonthDishes = false;
                break;
            case R.id.rb_month_dishes:
                isMonthDishes = true;
                break;
        }
        refreshServiceData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns, for example after login or profile editing, so the
        // drawer header stays current.
        refresh();
    }

    private void refresh() {
        if (UserCache.getLoginState()) {
            refreshUserInfo();
        } else {
            //没有登录
            mSlideAvatar.setImageResource(R.drawable.person);
            mSlideName.setText(R.string.not_login_tips);
            // Clears the level text left over from a previous logged-in session.
            mSlideLevel.setText(null);
        }
    }

    private void refreshUserInfo() {
        /*已登录的用户信息显示*/
        GlideHelper.displayImage(this, UserCache.getHeadUrl(), mSlideAvatar, GlideOptionUtils.getCircleUserOption(this));
        String nickname = UserCache.getNickname();
        if (TextUtils.isEmpty(nickname)) {
            // When there is no nickname, the username is shown after passing through
            // formatMobileStr.
            nickname = StringFormatUtils.formatMobileStr(UserCache.getUsername());
        }
        mSlideName.setText(nickname);
        mSlideLevel.setText(UserCache.userLevelDescription());
    }

    @Override
    public void onPopChangeIdentity(int identity) {
        // Only a real change of identity re-runs the search; the icons below are set again either
        // way.
        if (this.identity != identity) {
            this.identity = identity;
            //刷新地图数据
            refreshServiceData();
        }
        // The receive-order, identity and release buttons switch their images together to match
        // the role.
        if (ServiceIdentify.CHEF == identity) {
            mReceiveOrder.setImageResource(R.drawable.ic_map_get_order);
            mIdentity.setImageResource(R.drawable.ic_identity_chef);
            mMapRelease.setImageResource(R.drawable.ic_release_service);
        } else {
            mReceiveOrder.setImageResource(R.drawable.ic_map_service);
            mIdentity.setImageResource(R.drawable.ic_identity_customer);
            mMapRelease.setImageResource(R.drawable.ic_release_requirements);
        }
    }

    /**
     * Fetches a single page of up to 1000 entries; there is no further paging. Until the first
     * location fix the coordinates are still 0.0, so a tab or identity change before then queries
     * around 0,0. Without the location permission initMap has not run and there is no map to
     * mark, so nothing is fetched.
     */
    private void refreshServiceData() {
        if (mBaiduMap == null) {
            return;
        }
        showLoading();
        FamilyServiceRequest req = new FamilyServiceRequest();
        req.setPage(1);
        req.setLimit(1000);
        req.setYzc(isMonthDishes);
        req.setLatitude(String.valueOf(DecimalPointUtils.parse(mCurrentLat, 6)));
        req.setLongitude(String.valueOf(DecimalPointUtils.parse(mCurrentLon, 6)));
        // A chef is shown customer requirements and a customer is shown chefs; the results arrive
        // in onFamilyServiceList or onServiceChefList, or in the matching failure method.
        if (identity == ServiceIdentify.CHEF) {
            //请求需求列表
            FamilyRequiredListPresenter presenter = new FamilyRequiredListPresenter(this);
            presenter.POST(getClass(), req, true);
        } else {
            //请求厨师列表
            ServiceChefListPresenter presenter = new ServiceChefListPresenter(this);
            presenter.POST(getClass(), req, true);
        }
    }

    @Override
    public void onFamilyServiceList(List<FamilyService> familyServices) {
        // Closes the loading view opened by refreshServiceData before the markers are drawn.
        hideLoading();
        showRequiredListMarkers(familyServices);
    }

    @Override
    public void onFamilyServiceListFail(String msg) {
        hideLoading();
        // On failure the markers of the previous search are removed, so markers from an earlier
        // tab or identity do not stay; only the circle is left.
        cleaMarkers();
        ShowInfo(msg);
    }

    @Override
    public void onServiceChefList(List<Chef> chefs) {
        hideLoading();
        showChefMarkers(chefs);
    }

    @Override
    public void onServiceChefListFail(String msg) {
        hideLoading();
        cleaMarkers();
        ShowInfo(msg);
    }

    private void showChefMarkers(List<Chef> chefs) {
        // Each result list replaces every overlay on the map.
        cleaMarkers();
        for (Chef chef : chefs) {
            String latitude = chef.getLatitude();
            String longitude = chef.getLongitude();
            Bundle bundle = new Bundle();
            // Chef markers carry only the chef; onMarkerClick passes this bundle to
            // ChefServiceInfoActivity.
            bundle.putSerializable("chef", chef);
            showMarkers(latitude, longitude, bundle);
        }
    }

    private void showRequiredListMarkers(List<FamilyService> services) {
        cleaMarkers();
        for (FamilyService service : services) {
            String latitude = service.getLatitude();
            String longitude = service.getLongitude();
            Bundle bundle = new Bundle();
            // Requirement markers carry the chef role and the service, as ServiceDetailActivity
            // receives them from showNewService too.
            bundle.putInt("identify", ServiceIdentify.CHEF);
            bundle.putSerializable("family_service", service);
            showMarkers(latitude, longitude, bundle);
        }
    }

    @Override
    public void onPopChangeIdentityMsg(String msg) {
        ShowInfo(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ChefApplyActivity is opened for result from the drawer; this result code fetches the
        // chef status again so the drawer items switch.
        if (resultCode == Constants.ReturnCode.ChefApplyConfig) {
            checkChef();
        }
    }

    @Event(value = R.id.map_release)
    private void onRelease(View v) {
        // A logged-out user is sent to login; otherwise ReleaseServiceActivity gets "requirements"
        // set to true in the customer role and false in the chef role.
        if (!UserCache.getLoginState()) {
            //没有登录前往登录
            UIUtils.openActivityForResult(this, LoginActivity.class);
        } else {
            //已经登录
            UIUtils.openActivity(this, ReleaseServiceActivity.class, "requirements", ServiceIdentify.CUSTOMER == identity);
        }
    }

    /**
     * Every entry here needs a login; a logged-out tap opens LoginActivity for result instead.
     */
    @Event(value = {R.id.map_top_message, R.id.change_identity, R.id.map_receive_order, R.id.slide_avatar, R.id.slide_name, R.id.sc_my_release, R.id.sc_my_order, R.id.sc_my_service, R.id.sc_slide_evaluate_center, R.id.sc_upgrade_chef})
    private void onViewClick(View v) {
        //判断当前用户是否登录
        if (!UserCache.getLoginState()) {
            //没有登录前往登录
            UIUtils.openActivityForResult(this, LoginActivity.class);
        } else {
            //已经登陆
            Class<?> cls = null;
            Bundle bundle = new Bundle();
            switch (v.getId()) {

                case R.id.map_top_message:
                    cls = MessageCenterActivity.class;
                    break;
                case R.id.change_identity:
                    // Only shows the identity popup, with no activity started; the popup reports
                    // back through onPopChangeIdentity or onPopChangeIdentityMsg.
                    mPop.popChangeIdentity(mIdentity, isChef);
                    break;
                case R.id.map_receive_order: //收单
                    // The request list opens in the role the user currently holds.
                    bundle.putInt("identify", identity);
                    cls = ServiceRequestActivity.class;
                    break;
                case R.id.slide_avatar:
                case R.id.slide_name:
                    cls = UserInfoActivity.class;
                    break;
                case R.id.sc_my_release: //个人发布中心
                    cls = MyReleaseActivity.class;
                    break;
                case R.id.sc_my_order: //我的订单
                    // My orders and my services open the same order screen, one in the customer
                    // role and one in the chef role.
                    bundle.putInt("identify", ServiceIdentify.CUSTOMER);
                    cls = FamilyOrderActivity.class;
                    break;
                case R.id.sc_my_service:    //我的服务
                    bundle.putInt("identify", ServiceIdentify.CHEF);
                    cls = FamilyOrderActivity.class;
                    break;
                case R.id.sc_slide_evaluate_center: //评价中心
                    cls = CommentActivity.class;
                    break;
                case R.id.sc_upgrade_chef: //成为厨师
                    cls = ChefApplyActivity.class;
                    break;
            }
            if (cls != null) {
                // Each target is opened for result, so onActivityResult can react when the chef
                // application finishes.
                UIUtils.openActivityForResult(this, cls, bundle);
            }
        }
    }

    @Event(R.id.img_setting)
    private void toSetting(View v) {
        // Settings open without a login check.
        UIUtils.openActivity(this, SettingActivity.class);
    }

    @Event(R.id.slide_menu)
    private void openSlide(View v) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        // Unlocked while open so the user can swipe the drawer shut; onDrawerClosed locks it
        // again, so a swipe can never open it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void getChefInfoSuccess(ChefInfoBean chefInfoBean) {
        // A null bean leaves isChef and both drawer items unchanged.
        if (chefInfoBean != null) {
            //保存用户是否是厨师的信息
            isChef = chefInfoBean.isIsChef();
            // A chef sees "my service" instead of the upgrade entry; everyone else sees only the
            // upgrade entry.
            mSc_upgrade_chef.setVisibility(isChef ? View.GONE : View.VISIBLE);
            mScMyService.setVisibility(!isChef ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void getChefInfoFailure(String error) {
        // Reports the failed chef-status check to the user.
        hideLoading();
        ShowInfo(error);
    }

    /**
     * All three permissions must already be granted for the map to start at once; if any one is
     * missing, all three are requested and initMap waits for onRequestPermissionsResult.
     */
    public void checkMapPermission() {
        //没有权限，向用户请求权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mapPermission = false;
            ShowInfo("没有权限,请手动开启定位权限");
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.READ_PHONE_STATE}, BAIDU_READ_PHONE_STATE);
        } else {
            mapPermission = true;
            //有权限，直接获取
            initMap();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case BAIDU_READ_PHONE_STATE:
                // Only the first entry, coarse location, is checked, so granting that one is
                // enough to start the map.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mapPermission = true;
                    initMap();
                } else {
                    mapPermission = false;
                    ShowInfo("获取位置权限失败，请手动开启");
                }
                break;
            default:
                break;
        }
    }

    private void initMap() {
        // Connects the map to this activity: this activity handles marker clicks, gestures are
        // limited and the own-location layer is turned on.
        mBaiduMap = mMap.getMap();
        mMap.showZoomControls(false);
        mBaiduMap.setOnMarkerClickListener(this);
        //去掉指南针
        mBaiduMap.setCompassEnable(false);
        // Zoom stays between levels 12 and 21; the level 15 used when re-centring falls inside
        // this range.
        mBaiduMap.setMaxAndMinZoomLevel(21f,12f);
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //设置地图不旋转
        uiSettings.setRotateGesturesEnabled(false);
        //设置地图不倾斜
        uiSettings.setOverlookingGesturesEnabled(false);
        //不显示指南针
        uiSettings.setCompassEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        // Makes this activity the receiver of location results through onLocResult and onLocFail;
        // the wrapper is stopped in onDestroy.
        mLocWrapper = new BaiduLocationWrapper(this, this);
    }

    @Override
    public void onLocResult(BDLocation location) {
        // mMap is null only after onDestroy, so late fixes after teardown are ignored here.
        if (location == null || mMap == null) {
            return;
        }
        mCurrentLat = location.getLatitude();
        mCurrentLon = location.getLongitude();
        mCurrentAccracy = location.getRadius();
        // The own-location marker shows the fix's radius as its accuracy and a fixed direction of
        // 0.
        locData = new MyLocationData.Builder()
                .accuracy(mCurrentAccracy)
                .direction(mCurrentDirection)
                .latitude(mCurrentLat)
                .longitude(mCurrentLon).build();
        mBaiduMap.setMyLocationData(locData);
        // Re-centres on the user at zoom 15; together with the refresh below, every fix moves the
        // camera and sends a new search.
        if (mapPermission) {
            LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(ll).zoom(15.0f);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        //定位成功刷新地图数据
        refreshServiceData();
    }

    @Override
    public void onLocFail() {
        // Only reports the failure; the previous coordinates and markers stay as they were.
        ShowInfo("定位失败");
    }

    private void painCircle() {
        // Centred on the latest fix; cleaMarkers redraws it after every clear, so the circle
        // follows the user between searches.
        LatLng llCircle = new LatLng(mCurrentLat, mCurrentLon);
        OverlayOptions ooCircle = new CircleOptions().fillColor(0x2605931E)
                .center(llCircle).stroke(new Stroke(3, 0x4005931E))
                .radius(2000);
        mBaiduMap.addOverlay(ooCircle);
    }

    @Override
    public void onDestroy() {
        // Stops location updates and the own-location layer before the MapView is destroyed, then
        // sets mMap to null so later location callbacks return early.
        if (mLocWrapper != null) {
            mLocWrapper.stop();
        }
        if(mBaiduMap!=null){
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMap.onDestroy();
        mMap=null;
        super.onDestroy();
    }

    private void cleaMarkers() {
        // clear removes every overlay, including the circle, so the circle is redrawn right after.
        // This is only reached from search callbacks, which only start once mBaiduMap exists.
        mBaiduMap.clear();
        painCircle();
    }

    private void showMarkers(String latitude, String longitude, Bundle bundle) {
        // Entries missing either coordinate are skipped without notice; a coordinate string that
        // is not a number makes Double.valueOf throw NumberFormatException.
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            View mark = View.inflate(this, R.layout.map_marker_view, null);
            ImageView view = mark.findViewById(R.id.background);
            TextView content = mark.findViewById(R.id.mark_text);
            // The label follows the tab selected when the marker is drawn, not when its search was
            // sent.
            content.setText(isMonthDishes ? R.string.des_month : R.string.des_family);
            LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longitude));
            // The inflated layout is rendered to a bitmap that becomes the marker icon.
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(ViewUtils.getBitmapFromView(mark));
            // The bundle is stored on the marker as extra info and passed unchanged to the detail
            // screen in onMarkerClick.
            OverlayOptions options = new MarkerOptions()
                    .position(latLng)
                    .icon(bitmapDescriptor)
                    .extraInfo(bundle)
                    .zIndex(2);
            mBaiduMap.addOverlay(options);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Class<?> cls;
        // The target screen depends on the identity at the moment of the tap, not on the identity
        // the marker was drawn under.
        if (identity == ServiceIdentify.CHEF) {
            cls = ServiceDetailActivity.class;
        } else {
            cls = ChefServiceInfoActivity.class;
        }
        UIUtils.openActivity(this, cls, marker.getExtraInfo());
        return false;
    }
}
