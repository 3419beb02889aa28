/*
 * Loads one disease by the long "disease_id" intent extra, then shows it under three tabs in
 * R.id.health_container: the introduction, the avoid or should-eat dishes, and the cooking videos.
 * requestDiseaseDetail shows loading and asks the presenter for the disease, passing the id as a
 * string. onDiseaseDetail stores the result and shows the content, and only then registers the
 * radio listener and checks the default tab. This order means no tab fragment is built before
 * mDisease exists. Each tab fragment is created and added once, tagged with its class's simple
 * name, and afterwards only hidden and shown.
 */
package com.brinomex.mall.health;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 疾病详情Activity
 */
public class DiseaseDetailActivity extends BaseActivity implements DiseaseDetailPresenter.IDiseaseDetailView, RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.healthy_meals_rg)
    private RadioGroup mRg;
    @ViewInject(R.id.emptyView)
    private TextView mEmptyView;
    @ViewInject(R.id.content_view)
    private LinearLayout mContentView;
    @ViewInject(R.id.disease_introduction)
    private RadioButton mDefaultRb;

    /**
     * The tab fragment shown now. It is null before the first check, so the first transaction
     * hides nothing.
     */
    private Fragment currentFragment;

    private DiseaseIntroductionFragment mDiseaseIntroductionF;
    private AvoidOrShouldDishesFragment mAvoidOrShouldDishesF;
    private CookingVideoFragment mCookingVideoF;

    private Disease mDisease;

    @Override
    public int onLayoutId() {
        return R.layout.layout_healthy_meals_content;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle("疾病详情");

        requestDiseaseDetail();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        switch (checkedId) {
            case R.id.disease_introduction: {
                // The introduction receives the whole Disease object, while the other two tabs
                // receive only its id.
                if (mDiseaseIntroductionF == null) {
                    mDiseaseIntroductionF = DiseaseIntroductionFragment.newInstance(mDisease);
                }
                if (!mDiseaseIntroductionF.isAdded()) {
                    beginTransaction.add(R.id.health_container, mDiseaseIntroductionF, DiseaseIntroductionFragment.class.getSimpleName());
                }
                currentFragment = mDiseaseIntroductionF;
                break;
            }
            case R.id.avoid_or_should_dishes: {
                if (mAvoidOrShouldDishesF == null) {
                    // mDisease is non-null here because this listener is registered only in
                    // onDiseaseDetail, after mDisease has been assigned.
                    mAvoidOrShouldDishesF = AvoidOrShouldDishesFragment.newInstance(mDisease.getId());
                }
                if (!mAvoidOrShouldDishesF.isAdded()) {
                    beginTransaction.add(R.id.health_container, mAvoidOrShouldDishesF, AvoidOrShouldDishesFragment.class.getSimpleName());
                }
                currentFragment = mAvoidOrShouldDishesF;
                break;
            }
            case R.id.cooking_video: {
                if (mCookingVideoF == null) {
                    mCookingVideoF = CookingVideoFragment.newInstance(mDisease.getId());
                }
                if (!mCookingVideoF.isAdded()) {
                    beginTransaction.add(R.id.health_container, mCookingVideoF, CookingVideoFragment.class.getSimpleName());
                }
                currentFragment = mCookingVideoF;
                break;
            }
        }
        // If checkedId matches no tab, currentFragment is still the previous tab, which is hidden
        // above and shown again here.
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }

    private void requestDiseaseDetail() {
        showLoading();
        // When the extra is missing, the default -1 is sent as the string "-1".
        new DiseaseDetailPresenter(this).GET(getClass(), String.valueOf(getIntent().getLongExtra("disease_id", -1)), true);
    }

    @Override
    public void onDiseaseDetail(Disease disease) {
        hideLoading();
        mDisease = disease;
        mContentView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        // The listener is attached before the default button is checked, so that check builds and
        // shows the introduction tab.
        mRg.setOnCheckedChangeListener(this);
        mDefaultRb.setChecked(true);
    }

    @Override
    public void onDiseaseDetailFail(String msg) {
        // A failure only ends the loading state and shows the message. The visibility of the
        // content and empty views is left unchanged.
        hideLoading();
        ShowInfo(msg);
    }
}
