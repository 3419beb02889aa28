/*
 * Walks the community hierarchy one level per call. It starts with parentId -1 for an area's
 * communities, then passes a returned record's id as parentId for the next level. Both ids travel
 * together in one map body. Results go from onOkList to onCommunityList, and failures go to
 * onCommunityListFail.
 */
package com.brinomex.mall.address;

import com.android.xutils.mvp.okhttp.OkBaseModel;
import com.android.xutils.mvp.okhttp.OkBasePresenter;
import com.android.xutils.mvp.okhttp.OkBaseView;
import com.android.xutils.mvp.okhttp.OkSimpleModel;
import com.brinomex.mall.Constants;

import java.util.List;
import java.util.Map;

/**
 * 小区、楼栋、单元、房间列表：POST "usercommunity/listCommunity" with {areaId, parentId}. parentId
 * -1 gives the communities of the area, any other the records under that parent.
 */
public class CommunityListPresenter extends OkBasePresenter<Map<String, Long>, UserCommunity> {

    private ICommunityListView mICommunityListView;

    public CommunityListPresenter(ICommunityListView iCommunityListView) {
        super(iCommunityListView);
        mICommunityListView = iCommunityListView;
    }

    @Override
    public OkBaseModel<Map<String, Long>, UserCommunity> bindModel() {
        // Path taken from Constants.API.COMMUNITY.
        return new OkSimpleModel<>(Constants.API.COMMUNITY, this);
    }

    @Override
    public Class<UserCommunity> transformationClass() {
        return UserCommunity.class;
    }

    /**
     * Left empty; every level is delivered as a list, so a single-object reply is ignored.
     */
    @Override
    public void onOkSuccess(UserCommunity responseVo) {
    }

    @Override
    public void onOkList(String api, List<UserCommunity> listData) {
        mICommunityListView.onCommunityList(listData);
    }

    @Override
    public void onOkFailed(String msg) {
        mICommunityListView.onCommunityListFail(msg);
    }

    /**
     * 小区信息列表的回调
     */
    public interface ICommunityListView extends OkBaseView {
        /**
         * An empty list means the parent has no records below it, which callers can treat as the
         * last level.
         */
        void onCommunityList(List<UserCommunity> communities);

        void onCommunityListFail(String msg);
    }
}
