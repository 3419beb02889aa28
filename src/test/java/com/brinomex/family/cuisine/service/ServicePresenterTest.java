package com.brinomex.family.cuisine.service;

import static org.junit.Assert.assertEquals;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.category.SCuisineListPresenter;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.method.SCuisineMethodListPresenter;
import com.brinomex.family.cuisine.page.FamilyServiceRequest;
import com.brinomex.family.cuisine.service.method.ServiceMethod;
import com.brinomex.family.cuisine.service.method.ServiceMethodListPresenter;
import com.brinomex.family.cuisine.service.release.ReleaseRequiredPresenter;
import com.brinomex.family.cuisine.service.release.ReleaseServicePresenter;
import com.brinomex.mall.cuisine.Cuisine;
import com.brinomex.mall.cuisine.CuisineMethod;
import com.google.gson.Gson;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.List;

public class ServicePresenterTest extends FamilyTest {

    @Test
    public void theMapFindsWhatIsNearAndUsersReleaseServicesAndRequirements() {
        FamilyServiceRequest near = new FamilyServiceRequest();
        near.setPage(1);
        near.setLimit(1000);
        near.setLatitude("39.915119");
        near.setLongitude("116.403963");
        near.setYzc(false);
        call(() -> new ServiceChefListPresenter(v()).POST(getClass(), near, false));
        List<Chef> chefs = ok();
        assertEquals(2, chefs.size());                      // 赵六 in Shanghai is out of range
        assertEquals("李四", chefs.get(0).getName());        // nearest first
        near.setYzc(true);
        call(() -> new ServiceChefListPresenter(v()).POST(getClass(), near, false));
        assertEquals(1, this.<List<?>>ok().size());
        near.setYzc(null);
        call(() -> new FamilyRequiredListPresenter(v()).POST(getClass(), near, false));
        assertEquals("周末家宴", this.<List<FamilyService>>ok().get(0).getName());
        assertEquals(1, this.<List<?>>ok().size());

        FamilyServiceRequest mine = new FamilyServiceRequest();
        mine.setUserId(2L);
        mine.setPage(2);
        mine.setLimit(1);
        call(() -> new FamilyServiceListPresenter(v()).POST(getClass(), mine, false));
        assertEquals("李四家常菜", this.<List<FamilyService>>ok().get(0).getName());
        call(() -> new ServiceMethodListPresenter(v()).GET(getClass(), null, false));
        assertEquals("上门烹饪", this.<List<ServiceMethod>>ok().get(0).getName());
        call(() -> new SCuisineListPresenter(v()).POST(getClass(), new Cuisine(), false));
        assertEquals("鲁菜", this.<List<Cuisine>>ok().get(0).getName());
        call(() -> new SCuisineMethodListPresenter(v()).POST(getClass(), new CuisineMethod(), false));
        assertEquals(0, new BigDecimal("1.2").compareTo(this.<List<CuisineMethod>>ok().get(0).getPrice()));

        login();
        FamilyService release = new Gson().fromJson("{name:'生日宴',serviceType:3,serviceEndTime:'0000-00-00 18:00:00',"
                + "serviceFee:88.5,latitude:'39.9151',longitude:'116.4040',address:'东长安街 1 号',serviceMenus:"
                + "[{name:'白灼虾',cuisineId:3,cuisineMethodId:5,seasoningFee:2,totalPrice:50}]}", FamilyService.class);
        call(() -> new ReleaseServicePresenter(v()).POST(getClass(), release, false));
        assertEquals("您还不是厨师，请先申请成为厨师", fail);
        call(() -> new ReleaseRequiredPresenter(v()).POST(getClass(), release, false));
        ok();
        mine.setUserId(1L);
        mine.setPage(1);
        call(() -> new FamilyRequiredListPresenter(v()).POST(getClass(), mine, false));
        FamilyService saved = this.<List<FamilyService>>ok().get(0);
        assertEquals("做好送餐上门", saved.getTypeName());
        ServiceCuisine dish = saved.getServiceMenus().get(0);
        assertEquals(7L, (long) dish.getId());
        assertEquals("粤菜", dish.getCuisineName());
    }
}
