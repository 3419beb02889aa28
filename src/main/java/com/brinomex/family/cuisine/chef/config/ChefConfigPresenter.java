/*
 * Loads the chef level settings as a list of ChefConfig and passes it to an IChefConfigView. The
 * request type is String, so no request object is built here, and a failure passes its message to
 * onChefConfigFail.
 */
package com.brinomex.family.cuisine.chef.config;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;

import java.util.List;

/**
 * 厨师等级配置（chef/levelInfo）：等级名称和指导价
 */
public class ChefConfigPresenter extends OkBasePresenter<String, ChefConfig> {

    private IChefConfigView mView;

    public ChefConfigPresenter(IChefConfigView view) {
        super(view);
        mView = view;
    }

    @Override
    public OkBaseModel<String, ChefConfig> bindModel() {
        return new OkSimpleModel<>("chef/levelInfo", this);
    }

    @Override
    public Class<ChefConfig> transformationClass() {
        return ChefConfig.class;
    }

    /**
     * Left empty because results arrive as a list through onOkList; a single object would not
     * reach the view.
     */
    @Override
    public void onOkSuccess(ChefConfig responseVo) {
    }

    @Override
    public void onOkList(String api, List<ChefConfig> listData) {
        mView.onChefConfig(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mView.onChefConfigFail(msg);
    }

    public interface IChefConfigView extends OkBaseView {
        void onChefConfig(List<ChefConfig> configs);

        void onChefConfigFail(String msg);
    }
}
