package com.brinomex.family.cuisine.chef.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.bean.ChefApplyRequest;
import com.brinomex.family.cuisine.chef.bean.ChefInfoBean;
import com.brinomex.family.cuisine.chef.config.ChefConfig;
import com.brinomex.family.cuisine.chef.config.ChefConfigPresenter;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

public class ChefPresenterTest extends FamilyTest {

    @Test
    public void aUserAppliesAndBecomesAChefOfTheFirstLevel() {
        call(() -> new CheckIsChefPresenter(v()).GET(getClass(), "", false));
        assertTrue(fail.startsWith("token: "));
        login();
        call(() -> new CheckIsChefPresenter(v()).GET(getClass(), "", false));
        assertFalse(this.<ChefInfoBean>ok().isIsChef());

        ChefApplyRequest req = new ChefApplyRequest();
        req.setChefPhone("1380000");
        call(() -> new ChefApplyPresenter(v()).POST(getClass(), req, false));
        assertEquals("请输入正确的手机号", fail);
        req.setChefPhone("13800000001");
        req.setLatitude("39.9");
        req.setLongitude("116.4");
        req.setAddress("东长安街 1 号");
        req.setPhotoUrl("chefimage/a.png");
        req.setIdcardTopUrl("chefimage/b.png");
        req.setIdcardDownUrl("chefimage/c.png");
        call(() -> new ChefApplyPresenter(v()).POST(getClass(), req, false));
        ok();
        call(() -> new ChefApplyPresenter(v()).POST(getClass(), req, false));
        assertEquals("您已经是厨师了", fail);

        call(() -> new CheckIsChefPresenter(v()).GET(getClass(), "", false));
        ChefInfoBean info = ok();
        assertTrue(info.isIsChef());
        assertEquals("张三", info.getChef().getName());
        assertEquals(0, new BigDecimal("1").compareTo(info.getChef().getPrice()));

        call(() -> new GetChefInfoPresenter(v()).GET(getClass(), "2", false));
        assertEquals("13800000002", this.<Chef>ok().getChefPhone());
        call(() -> new GetChefInfoPresenter(v()).GET(getClass(), "9", false));
        assertEquals("厨师不存在", fail);

        call(() -> new ChefConfigPresenter(v()).GET(getClass(), null, false));
        List<ChefConfig> levels = ok();
        assertEquals("高级厨师", levels.get(2).getGradeName());
        assertEquals(0, new BigDecimal("2").compareTo(levels.get(2).getGuidePrice()));
    }
}
