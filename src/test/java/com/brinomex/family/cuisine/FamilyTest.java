package com.brinomex.family.cuisine;

import com.android.xutils.http.OkHttp3Utils;
import com.android.xutils.mvp.okhttp.IOkBaseView;
import com.brinomex.family.cuisine.category.SCuisineListPresenter;
import com.brinomex.family.cuisine.chef.config.ChefConfigPresenter;
import com.brinomex.family.cuisine.chef.presenter.CheckIsChefPresenter;
import com.brinomex.family.cuisine.chef.presenter.CommentInfoPresenter;
import com.brinomex.family.cuisine.chef.presenter.IChefInfoView;
import com.brinomex.family.cuisine.chef.presenter.ICommentListView;
import com.brinomex.family.cuisine.chef.presenter.VegPresenter;
import com.brinomex.family.cuisine.method.SCuisineMethodListPresenter;
import com.brinomex.family.cuisine.order.IFamilyOrderListView;
import com.brinomex.family.cuisine.service.ChefEvaluatePresenter;
import com.brinomex.family.cuisine.service.IFamilyServiceListView;
import com.brinomex.family.cuisine.service.IServiceChefView;
import com.brinomex.family.cuisine.service.method.ServiceMethodListPresenter;
import com.brinomex.mall.MallTest;
import com.brinomex.mall.cache.UserCache;

import java.lang.reflect.Proxy;

/**
 * Base of the family-cuisine presenter tests: v() is a view for every presenter that keeps the answer
 * (ok: the data, or onResult's message) or the failure (fail: the message, "token: …" for a token error).
 */
public abstract class FamilyTest extends MallTest {

    protected Object ok;
    protected String fail;

    private final Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IOkBaseView.class,
            CheckIsChefPresenter.ICheckIsChefView.class, IChefInfoView.class, ChefConfigPresenter.IChefConfigView.class,
            CommentInfoPresenter.ICommentIfoView.class, ICommentListView.class, VegPresenter.IVegPresenterView.class,
            IFamilyOrderListView.class, IFamilyServiceListView.class, IServiceChefView.class,
            ServiceMethodListPresenter.IServiceMethodListView.class, ChefEvaluatePresenter.IChefEvaluateView.class,
            SCuisineListPresenter.ICuisineListView.class, SCuisineMethodListPresenter.ICuisineMethodListView.class},
            (proxy, method, args) -> {
                String name = method.getName();
                if (name.equals("onResult")) {
                    if ((Boolean) args[2]) ok = args[1]; else fail = (String) args[1];
                } else if (name.equals("onTokenErr")) {
                    fail = "token: " + args[0];
                } else if (name.endsWith("Fail") || name.endsWith("Failure") || name.equals("onOkErr")) {
                    fail = args == null ? name : (String) args[0];
                } else if (!name.startsWith("onOk") && args != null) {
                    ok = args[0];
                }
                return null;
            });

    @SuppressWarnings("unchecked")
    protected <V> V v() {
        return (V) view;
    }

    protected void call(Runnable request) {
        ok = null;
        fail = null;
        request.run();
        waitFor(() -> ok != null || fail != null);
    }

    @SuppressWarnings("unchecked")
    protected <T> T ok() {
        if (fail != null) throw new AssertionError(fail);
        return (T) ok;
    }

    /** Logs a seeded user in through the app's networking, like MallTest.login(). */
    protected void loginAs(long id, String phone, String password) {
        final boolean[] done = {false};
        OkHttp3Utils.getInstance().post(getClass(), "user/login", "{userName:'" + phone + "',password:'" + password + "'}",
                new OkHttp3Utils.ResultCallback() {
                    @Override public void onResponse(String body) { done[0] = true; }
                    @Override public void onFailure(String error) { }
                });
        waitFor(() -> done[0]);
        UserCache.setUserId(id);
        UserCache.setLoginState(true);
    }
}
