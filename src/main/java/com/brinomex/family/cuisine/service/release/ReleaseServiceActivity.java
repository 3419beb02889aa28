/*
 * Drives the screen for publishing either a requirement or a service, chosen by the boolean extra
 * "requirements" (true by default). Form state is split between this activity (service method, end
 * time, location and kitchen tools) and the ReleaseUtils singleton, which is initialised in
 * initSuccessView and supplies the chef config, the dish list, the tool list and the fees. Child
 * screens opened for result report back through onActivityResult, keyed on the result code, and
 * each change that affects cost ends in refreshShowPrice. In service mode the user's chef record
 * first fills the chef config and location, and the page closes if there is no chef record.
 * release validates the form in a fixed order, fills the FamilyService from ReleaseUtils and posts
 * it, and onResult closes the page on success.
 */
package com.brinomex.family.cuisine.service.release;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.android.common.utils.DateUtils;
import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.UIUtils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.brinomex.family.cuisine.CuisineMaterial;
import com.brinomex.family.cuisine.SelectLocationActivity;
import com.brinomex.family.cuisine.ServiceCuisineAdapter;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.bean.ChefInfoBean;
import com.brinomex.family.cuisine.chef.config.ChefConfig;
import com.brinomex.family.cuisine.chef.config.ChooseChefActivity;
import com.brinomex.family.cuisine.chef.presenter.CheckIsChefPresenter;
import com.brinomex.family.cuisine.service.CuisineMaterialAdapter;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.family.cuisine.service.method.ChooseServiceMethodActivity;
import com.brinomex.family.cuisine.service.method.ServiceMethod;
import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.utils.BigDecimalUtils;
import com.brinomex.mall.utils.DateTimeUtils;
import com.brinomex.mall.view.ScrollListView;
import com.brinomex.mall.view.SettingCenterItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布服务或需求
 */
public class ReleaseServiceActivity extends BaseActivity implements ServiceCuisineAdapter.IServiceCuisineOperate,
                                                                    MaterialDialog.IMaterialView,
                                                                    CuisineMaterialAdapter.IAddMaterial,
                                                                    IOkBaseView,
                                                                    CheckIsChefPresenter.ICheckIsChefView{

    /**
     * The chef grade row is shown only in requirement mode; in service mode the chef config comes
     * from the user's own chef record.
     */
    @ViewInject(R.id.sc_service_chef)
    private SettingCenterItem mScServiceChef; //服务厨师等级
    @ViewInject(R.id.cb_is_month_dishes)
    private CheckBox mIsMonthDishes; //是否按月点菜
    @ViewInject(R.id.flow_kitchen_utensils)
    private DragFlowLayout mKitchenUtensils; //厨具

    @ViewInject(R.id.sc_location)
    private SettingCenterItem mScLocation; //服务地
    @ViewInject(R.id.sc_service_method)
    private SettingCenterItem mScServiceMethod; //服务方式
    @ViewInject(R.id.sc_service_time)
    private SettingCenterItem mScServiceEndTime; //服务结束时间

    @ViewInject(R.id.sc_service_fee)
    private SettingCenterItem mScServiceFee; //服务费用
    @ViewInject(R.id.service_dishes)
    private ScrollListView mDishesLv; //菜单
    @ViewInject(R.id.service_name)
    private EditText mServiceName;//服务名
    @ViewInject(R.id.remark)
    private EditText mRemark; //备注

    @ViewInject(R.id.service_total_fee)
    private TextView mServiceTotalFee; //总费用

    /**
     * Real tools are inserted at index 0, which keeps the add-button entry added in initFlowView
     * at the end of this manager's list; getMaterialList depends on that order.
     */
    private DragFlowLayout.DragItemManager mKitchenUtensilsItemManager; //用于控制添加厨具

    private ServiceCuisineAdapter mAdapter;

    private MaterialDialog dialog;

    /**
     * Set from ChooseServiceMethodActivity; release refuses to submit while it is null.
     */
    private ServiceMethod serviceMethod;

    /**
     * Filled from the chef record in service mode or from SelectLocationActivity in requirement
     * mode; release needs all three to be non-empty.
     */
    private String lat;
    private String lon;
    private String address;

    /**
     * Built by the picker as the day part, a space and the hour name plus ":00". The 每天 option
     * uses "0000-00-00" as the day part. An empty value blocks release.
     */
    private String serviceEndTime;

    /**
     * Two-level picker data: mHourTime.get(i) is the hour list offered for mDay.get(i), so both
     * lists must keep the same length and order.
     */
    private List<ServiceTime> mDay = new ArrayList<>();
    private List<List<ServiceTime>> mHourTime = new ArrayList<>();

    /**
     * Decides which rows are visible, whether the chef record is loaded and which presenter
     * receives the submission.
     */
    private boolean isRequirements;

    @Override
    public int onLayoutId() {
        return R.layout.activity_release_service;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // Runs before the adapter below takes its dish list from ReleaseUtils.
        ReleaseUtils.getInstance().init();

        //true发布需求，false发布服务
        isRequirements = getIntent().getBooleanExtra("requirements",true);
        setBaseTitle(isRequirements ? R.string.des_release_requirements : R.string.des_release_service);
        mScServiceChef.setVisibility(isRequirements ? View.VISIBLE : View.GONE);
        mScLocation.setVisibility(!isRequirements ? View.GONE : View.VISIBLE);

        mScServiceFee.setImgInvisible();
        mScServiceFee.setInfoColor(R.color.app_style_mirror_color);

        // The total starts at 0 until a dish, tool or chef change calls refreshShowPrice.
        mServiceTotalFee.setText(StringFormatUtils.xmlStrFormat("0",R.string.param_amount_RMB_x,R.color.app_style_mirror_color));


        // The adapter reads ReleaseUtils' dish list and reports deletions to onCuisineDel; dish
        // edits go through ReleaseUtils and are followed by a notify on the adapter.
        mAdapter = new ServiceCuisineAdapter(this,ReleaseUtils.getInstance().getCuisines(),this);
        mDishesLv.setAdapter(mAdapter);

        initFlowView();

        requestSelfChefConfig();
    }

    private void requestSelfChefConfig() {
        // Only service mode loads the chef record; in requirement mode the chef grade is picked by
        // hand.
        if(!isRequirements){
            showLoading();
            // The reply arrives in getChefInfoSuccess or getChefInfoFailure, and both hide the
            // loading shown above.
            new CheckIsChefPresenter(this).GET(getClass(),"",true); //检查厨师即查询配置
        }
    }

    @Override
    public void getChefInfoSuccess(ChefInfoBean chefInfoBean) {
        hideLoading();
        Chef chef = chefInfoBean.getChef();
        // A user with no chef record cannot publish a service, so the page closes.
        if(chef == null){
            onBaseClosePage();
        }else{
            // Only the guide price goes into a fresh ChefConfig. Setting it lets the 添加菜品 check in
            // onViewClick and the chef check in release pass.
            ChefConfig config = new ChefConfig();
            config.setGuidePrice(chef.getPrice());//该价格为指导价
            ReleaseUtils.getInstance().changeChef(config);
            // The chef's stored location becomes the service location because the location row is
            // hidden in service mode.
            this.lat = chef.getLatitude();
            this.lon = chef.getLongitude();
            this.address = chef.getAddress();

        }
    }

    @Override
    public void getChefInfoFailure(String msg) {
        hideLoading();
        ShowInfo(msg);
        onBaseClosePage();
    }

    /**
     * 服务时间配置
     */
    private void initTimeData() {
        // Clearing first lets the picker be rebuilt on every tap without days piling up.
        mDay.clear();
        mHourTime.clear();

        //配置数据
        List<ServiceTime> hour = new ArrayList<>();
        // This full-day hour list is shared by 每天, tomorrow and the day after.
        hour.add(new ServiceTime("00:00",0));
        hour.add(new ServiceTime("01:00",0));
        hour.add(new ServiceTime("02:00",0));
        hour.add(new ServiceTime("03:00",0));
        hour.add(new ServiceTime("04:00",0));
        hour.add(new ServiceTime("05:00",0));
        hour.add(new ServiceTime("06:00",0));
        hour.add(new ServiceTime("07:00",0));
        hour.add(new ServiceTime("08:00",0));
        hour.add(new ServiceTime("09:00",0));
        hour.add(new ServiceTime("10:00",0));
        hour.add(new ServiceTime("11:00",0));
        hour.add(new ServiceTime("12:00",0));
        hour.add(new ServiceTime("13:00",0));
        hour.add(new ServiceTime("14:00",0));
        hour.add(new ServiceTime("15:00",0));
        hour.add(new ServiceTime("16:00",0));
        hour.add(new ServiceTime("17:00",0));
        hour.add(new ServiceTime("18:00",0));
        hour.add(new ServiceTime("19:00",0));
        hour.add(new ServiceTime("20:00",0));
        hour.add(new ServiceTime("21:00",0));
        hour.add(new ServiceTime("22:00",0));
        hour.add(new ServiceTime("23:00",0));

        // Index 0 is the 每天 option. The picker listener treats index 0 as every day and does not
        // read a date from it.
        mDay.add(new ServiceTime("每天", "",0L));
        List<ServiceTime> noneHour = new ArrayList<>();
        noneHour.add(new ServiceTime("",0));
        mHourTime.add(hour);

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        mDay.add(new ServiceTime(DateUtils.formatMDCn(today), "今天",today.getTime()));
        // Today's hours start at the next full hour. At 14:35 HOUR_OF_DAY is 14, so the first
        // entry is "15:00".
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY) + 1 ;//当前小时数向后一小时
        long restHour = DateTimeUtils.onTheDayOfTheRestHours();
        List<ServiceTime> todayHour =  new ArrayList<>();
        // The loop adds restHour + 1 entries starting at currentHour. A negative restHour leaves
        // todayHour empty.
        for(int i=0;i<=restHour;i++){
            int validHour = currentHour + i;
            // Single digits are padded, so 9 becomes "09:00"; the picker listener appends the
            // seconds.
            String time = (validHour < 10 ? "0" + validHour : validHour) + ":00";
            todayHour.add(new ServiceTime(time,0));
        }
        // From 23:00 on no hour is left today, so today is taken off the day list.
        if (todayHour.isEmpty()) {
            // Index 1 is the today entry just added. Removing it keeps mDay aligned with
            // mHourTime, which gets no list for today.
            mDay.remove(1);
        } else {
            mHourTime.add(todayHour);
        }
        // Tomorrow and the day after are always offered; the loop below gives each of them the
        // full hour list.
        Date tomorrow = DateTimeUtils.getDateAfter(today,1);
        mDay.add(new ServiceTime(DateUtils.formatMDCn(tomorrow),"明天",tomorrow.getTime()));
        Date theDayAfterTomorrow = DateTimeUtils.getDateAfter(today,2);
        mDay.add(new ServiceTime(DateUtils.formatMDCn(theDayAfterTomorrow),"后天",theDayAfterTomorrow.getTime()));
        int dayCount = mDay.size();
        // mHourTime must stay index-aligned with mDay for the two-level picker. 每天 and today (when
        // offered) already have hour lists, so filling starts after them and gives tomorrow and
        // the day after the full 24-hour list.
        for(int i=mHourTime.size();i<dayCount;i++){
            mHourTime.add(hour);
        }
    }

    /**
     * A new picker is built on each tap, so today's hours follow the current clock.
     */
    private void initPicker() {
        //添加数据
        initTimeData();

        OptionsPickerView<ServiceTime> pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // These defaults cover the 每天 option: the stored value gets the placeholder date
                // and the row shows 每天.
                String YMD = "0000-00-00";
                String showYMD = "每天";
                if(options1 != 0) { //非每天
                    ServiceTime dayTime = mDay.get(options1);
                    showYMD = DateUtils.formatYMD(dayTime.getTime());
                    YMD = DateUtils.formatYMD(dayTime.getTime());
                }
                // Both indices are used directly, which works only because initTimeData keeps
                // mHourTime aligned with mDay. The entry "15:00" becomes "15:00:00". For 每天 at
                // 08:00 the stored value is "0000-00-00 08:00:00" and the row shows "每天 08:00:00".
                String hourTime = mHourTime.get(options1).get(option2).getName() + ":00";
                showYMD += " " + hourTime;
                serviceEndTime = YMD  + " " + hourTime;
                mScServiceEndTime.setInfo(showYMD);
            }
        })
                .build();

        pvOptions.setPicker(mDay,mHourTime);
        pvOptions.show();
    }

    private void initFlowView() {
        // The dialog reports back through onAddMaterial or onAddMaterialFail.
        dialog = new MaterialDialog(this, dialogUtils, this);

        mKitchenUtensils.setDragAdapter(new CuisineMaterialAdapter(this, 3));
        mKitchenUtensils.beginDrag();
        // Tapping an item's iv_close view deletes it, then updateTools pushes the shortened list
        // to ReleaseUtils and refreshes the prices.
        mKitchenUtensils.setOnItemClickListener(new ClickToDeleteItemListenerImpl( R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout dfl, View child, Object data) {
                updateTools();
            }
        });

        //添加厨具
        mKitchenUtensilsItemManager = mKitchenUtensils.getDragItemManager();
        // This add-button entry opens the add-tool dialog. It is added once here, and real tools
        // are inserted ahead of it.
        mKitchenUtensilsItemManager.addItem(new CuisineMaterial(true, false));
    }

    private BigDecimal mKitchenUtensilsPrice = new BigDecimal("0.00");

    /**
     * Reached from the adapter's add-button entry; the dialog hands type back in onAddMaterial.
     */
    @Override
    public void onAddMaterialClick(int type) {
        dialog.showDialog("添加厨具",true,type);
    }

    /**
     * price must parse as a BigDecimal, otherwise the constructor throws. Inserting at index 0
     * keeps the add-button entry last.
     */
    @Override
    public void onAddMaterial(int type, String name, String price) {
        mKitchenUtensilsPrice = BigDecimalUtils.add(mKitchenUtensilsPrice,new BigDecimal(price));
        mKitchenUtensilsItemManager.addItem(0,new CuisineMaterial(name, price));
        updateTools();
    }

    /**
     * Passes the manager's whole item list, add-button entry included, to ReleaseUtils and then
     * redraws both fee labels.
     */
    private void updateTools() {
        List<CuisineMaterial> materials = mKitchenUtensilsItemManager.getItems();
        ReleaseUtils.getInstance().updateTools(materials);
        refreshShowPrice();
    }

    @Override
    public void onAddMaterialFail(String msg) {
        ShowInfo(msg);
    }

    /**
     * The dish is removed through ReleaseUtils first, so the price refresh and the list redraw
     * both read the updated data.
     */
    @Override
    public void onCuisineDel(int position) {
        ReleaseUtils.getInstance().removeCuisine(position);
        refreshShowPrice();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each row opens its screen for result, and onActivityResult handles the reply by result code.
     */
    @Event({R.id.add_service_cuisine,R.id.sc_service_method,R.id.sc_service_chef,R.id.sc_location})
    private void onViewClick(View v){
        Class<?> c = null;
        switch (v.getId()){
            case R.id.add_service_cuisine: //添加菜品
                // Dishes need a chef config first. In service mode it comes from the chef record;
                // in requirement mode the user chooses a grade.
                if(ReleaseUtils.getInstance().getChefConfig() == null){
                    ShowInfo("请先选择厨师等级");
                }else{
                    c = EditServiceCuisineActivity.class;
                }
                break;
            case R.id.sc_service_method:
                c = ChooseServiceMethodActivity.class;
                break;
            case R.id.sc_service_chef:
                c = ChooseChefActivity.class;
                break;
            case R.id.sc_location:
                c = SelectLocationActivity.class;
                break;
            default:
        }
        if(c != null){
            UIUtils.openActivityForResult(this,c);
        }
    }

    /**
     * Branches are chosen by resultCode, not requestCode, so each child screen must return its own
     * result code. The location branch matches the literal 101.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(Constants.ReturnCode.Refresh_Cuisine == resultCode){ //新增菜品
            mAdapter.notifyDataSetChanged();
            //刷新显示价格
            refreshShowPrice();
        }else if(Constants.ReturnCode.ChooseServiceMethod == resultCode){//服务方式
            serviceMethod = (ServiceMethod) data.getSerializableExtra("service_method");
            mScServiceMethod.setInfo(serviceMethod.getName());
        }else if(Constants.ReturnCode.ChefConfig == resultCode){//服务厨师等级
            // The chef config is replaced in ReleaseUtils, so the dish list is invalidated and the
            // fees are recomputed from it.
            ChefConfig chefConfig = (ChefConfig) data.getSerializableExtra("chef_config");
            ReleaseUtils.getInstance().changeChef(chefConfig);
            mScServiceChef.setInfo(chefConfig.getGradeName());
            mAdapter.notifyDataSetInvalidated();
            //刷新显示价格
            refreshShowPrice();
        }else if(101 == resultCode){//服务地
            lat = data.getStringExtra("lat");
            lon = data.getStringExtra("lon");
            address = data.getStringExtra("address");
            mScLocation.setInfo(address);
        }
    }

    /**
     * Both values come from ReleaseUtils: the service fee row and the total amount.
     */
    private void refreshShowPrice() {
        mScServiceFee.setInfo(StringFormatUtils.xmlStrFormat(ReleaseUtils.getInstance().getServiceFee(), R.string.param_price, R.color.app_style_mirror_color));
        mServiceTotalFee.setText(StringFormatUtils.xmlStrFormat(ReleaseUtils.getInstance().getReleasePrice(),R.string.param_amount_RMB_x,R.color.app_style_mirror_color));
    }

    @Event(R.id.sc_service_time)
    private void selectServiceTime(View v){
        initPicker();
    }

    @Event(R.id.release)
    private void release(View v){
        // The checks run in this order and only the first failure is shown; nothing is sent until
        // every check passes.
        String serviceName = mServiceName.getText().toString();
        String remark = mRemark.getText().toString();
        if(TextUtils.isEmpty(serviceName)){
            ShowInfo("请输入服务名称");
        }else if(ReleaseUtils.getInstance().getChefConfig() == null){
            ShowInfo("请选择厨师等级");
        }else if(ReleaseUtils.getInstance().getCuisines().isEmpty()){
            ShowInfo("请添加菜品");
        }else if(serviceMethod == null){
            ShowInfo("请选择服务方式");
        }else if(TextUtils.isEmpty(serviceEndTime)){
            ShowInfo("请选择服务时间");
        }else if(TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon) || TextUtils.isEmpty(address)){
            ShowInfo("请选择地点");
        } else {
            //构建数据去提交保存
            FamilyService service = ReleaseUtils.getInstance().getReleaseService();
            // The FamilyService comes from ReleaseUtils, and here it is given the values this
            // activity holds.
            service.setName(serviceName);
            service.setDescription(remark);
            service.setServiceType(serviceMethod.getId());
            // The start time is the moment of submission, formatted by formatHMS.
            service.setServiceStartTime(DateUtils.formatHMS(System.currentTimeMillis()));
            service.setServiceEndTime(serviceEndTime);
            service.setYzc(mIsMonthDishes.isChecked());
            List<CuisineMaterial> tools =  mKitchenUtensilsItemManager.getItems();
            // Tools are sent as the single string built by getMaterialList.
            service.setTools(getMaterialList(tools));

            service.setLatitude(lat);
            service.setLongitude(lon);
            service.setAddress(address);

            showLoading();
            // The mode picks the presenter, and both presenters report to onResult.
            if(isRequirements){
                new ReleaseRequiredPresenter(this).POST(getClass(),service,true);
            }else{
                new ReleaseServicePresenter(this).POST(getClass(),service,true); //提交服务信息
            }
        }
    }

    /**
     * Joins real tools as "name/price元" separated by "，" and skips the add-button entry. The last
     * separator is dropped by index, which assumes the add button is last. For [A at 10, B at 5,
     * add] the length is 3: i=0 gives "A/10元，", and i=1 equals length - 2, so no separator
     * follows, giving "A/10元，B/5元". A list holding only the add button gives an empty string.
     */
    private String getMaterialList(List<CuisineMaterial> materials) {
        StringBuilder sb = new StringBuilder();
        String changeChar ;
        int length = materials.size();
        for(int i=0;i<length;i++){
            CuisineMaterial material = materials.get(i);
            if(!material.getAddBtn()){
                changeChar = material.getName() + "/" + material.getPrice() + "元";
                sb.append(changeChar);
                //最后一项为添加按钮，倒数第二项后不加分隔符
                if(i != length - 2)
                    sb.append("，");
            }
        }
        return sb.toString();
    }

    /**
     * Ends the submission: the server message is always shown, and only a success closes the page.
     */
    @Override
    public void onResult(String tag, String msg, boolean isSuccess) {
        hideLoading();
        ShowInfo(msg);
        if(isSuccess){
            onBaseClosePage();
        }
    }
}
