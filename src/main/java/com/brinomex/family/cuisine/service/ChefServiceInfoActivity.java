/*
 * Profile screen for one chef, with a radio group that switches between the chef's services and
 * the chef's reviews. The chef comes from the intent's serializable "chef" extra. Its user id
 * drives a request that fills in the name and phone, and it is also handed to each tab's fragment.
 * Tab fragments are created the first time their tab is picked and added to one container. After
 * that they are hidden or shown, never replaced, so each keeps its loaded list.
 */
package com.brinomex.family.cuisine.service;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.presenter.GetChefInfoPresenter;
import com.brinomex.family.cuisine.chef.presenter.IChefInfoView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;
import com.brinomex.mall.base.BaseFragment;
import com.brinomex.mall.utils.GlideOptionUtils;

import org.xutils.view.annotation.ViewInject;

public class ChefServiceInfoActivity extends BaseActivity
        implements RadioGroup.OnCheckedChangeListener, IChefInfoView {

    @ViewInject(R.id.avatar)
    private ImageView mAvatar;
    @ViewInject(R.id.name)
    private TextView mName;
    @ViewInject(R.id.rb_service)
    private RadioButton mRbService;
    @ViewInject(R.id.phone)
    private TextView mPhone;
    @ViewInject(R.id.rg_service)
    private RadioGroup mRgService;
    @ViewInject(R.id.rb_evaluate)
    private RadioButton mRb_evaluate;
    /**
     * Both fragments stay null until their tab is first selected.
     */
    private ChefServiceListFragment mChefServiceF;
    private ChefEvaluateListFragment mChefEvaluateF;
    //当前选中的Fragment
    private BaseFragment mCurrentF;
    /**
     * Set from the intent's chef before the tab listener fires; it is used both for the info
     * request and as the argument to both fragments.
     */
    private long userId;

    @Override
    public int onLayoutId() {
        return R.layout.activity_chef_service_info;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("TA的服务");
        // The avatar is always this local drawable, since onChefInfo sets only the name and phone.
        GlideHelper.displayDrawable(this, R.drawable.person_chef, mAvatar, GlideOptionUtils.getCircleOption(
                this));
        // The intent must carry a "chef" extra; otherwise chef is null and getUserId throws.
        Chef chef = (Chef) getIntent().getSerializableExtra("chef");
                userId = chef.getUserId();
        // The listener is attached before setChecked, so checking the service button runs
        // onCheckedChanged and opens the service tab first. userId is already set at that point,
        // which the new fragment needs.
        mRgService.setOnCheckedChangeListener(this);
        mRbService.setChecked(true);
        getChefInfo();
    }

    private void getChefInfo() {
        new GetChefInfoPresenter(this).GET(getClass(), String.valueOf(userId), false);
    }

    @Override
    public void onChefInfo(Chef chef) {
        mName.setText(chef.getName());
        // The phone number is inserted into the param_phone_x string resource.
        mPhone.setText(StringFormatUtils.xmlStrFormat(chef.getChefPhone(), R.string.param_phone_x));
    }

    @Override
    public void onChefInfoFail(String msg) {
        // The server's message is not shown; a fixed failure text is used instead.
        ShowInfo("厨师信息获取失败");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        //隐藏掉当前的Fragment
        if (mCurrentF != null) {
            // On the very first call mCurrentF is null, so nothing is hidden.
            beginTransaction.hide(mCurrentF);
        }
        //选中的Fragement进行处理
        switch (checkedId) {
            case R.id.rb_service:
                if (mChefServiceF == null) {
                    mChefServiceF = ChefServiceListFragment.newInstance(userId);
                    beginTransaction.add(R.id.service_container, mChefServiceF);
                }
                mCurrentF = mChefServiceF;
                break;
            case R.id.rb_evaluate:
                if (mChefEvaluateF == null) {
                    mChefEvaluateF = ChefEvaluateListFragment.newInstance(userId);
                    beginTransaction.add(R.id.service_container, mChefEvaluateF);
                }
                mCurrentF = mChefEvaluateF;
                break;
        }
        //显示Fragment
        beginTransaction.show(mCurrentF);
        //提交内容
        beginTransaction.commit();

    }


}
