/*
 * Keeps the in-progress state of one release in a single process-wide instance: the dish list, the
 * chosen chef level and the tools total. Prices are derived from that state on each call. init
 * must run at the start of each release, or dishes and choices from the previous one carry over.
 * Nothing is cached, so getServiceFee, getReleasePrice and getReleaseService always recompute from
 * the current dishes and chef level.
 */
package com.brinomex.family.cuisine.service.release;

import com.brinomex.family.cuisine.CuisineMaterial;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.chef.config.ChefConfig;
import com.brinomex.family.cuisine.service.FamilyService;
import com.brinomex.mall.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布服务/需求时的数据：菜品、厨师等级和厨具，以及由它们算出的价格。
 * Shared by ReleaseServiceActivity, EditServiceCuisineActivity and ServiceCuisineAdapter.
 * <p>
 * 服务费 = Σ 厨师等级指导价 × 菜品做法价格；总价 = Σ 菜品总价 + 服务费 + 厨具价格。
 */
public class ReleaseUtils {

    private static ReleaseUtils instance;

    /**
     * The one list the dish adapter shows; it is cleared, never replaced.
     */
    private final List<ServiceCuisine> cuisines = new ArrayList<>();
    /**
     * Null until changeChef is called and again after init; while null, the service fee is zero.
     */
    private ChefConfig chefConfig; //所选厨师等级
    private BigDecimal toolsPrice = BigDecimal.ZERO; //厨具价格

    private ReleaseUtils() {
    }

    public static ReleaseUtils getInstance() {
        if (instance == null) {
            instance = new ReleaseUtils();
        }
        return instance;
    }

    /**
     * 开始一次新的发布：清空菜品、厨师等级和厨具
     */
    public void init() {
        cuisines.clear();
        chefConfig = null;
        toolsPrice = BigDecimal.ZERO;
    }

    public List<ServiceCuisine> getCuisines() {
        return cuisines;
    }

    public void addServiceCuisine(ServiceCuisine cuisine) {
        cuisines.add(cuisine);
    }

    /**
     * position must be a valid index into the list, or ArrayList throws IndexOutOfBoundsException.
     */
    public void removeCuisine(int position) {
        cuisines.remove(position);
    }

    public ChefConfig getChefConfig() {
        return chefConfig;
    }

    public void changeChef(ChefConfig chefConfig) {
        this.chefConfig = chefConfig;
    }

    /**
     * 厨具价格为各项价格之和，添加按钮不计。
     */
    public void updateTools(List<CuisineMaterial> tools) {
        // Starts from zero on each call, so it replaces the old total rather than adding to it.
        // Example: a tool at 30, one at 20 and the add button give 50, and an empty list gives
        // zero.
        BigDecimal price = BigDecimal.ZERO;
        for (CuisineMaterial tool : tools) {
            if (!tool.getAddBtn()) {
                price = BigDecimalUtils.add(price, new BigDecimal(tool.getPrice()));
            }
        }
        toolsPrice = price;
    }

    /**
     * 服务费，保留两位小数，例如 "30.00"；没有厨师等级时为 "0.00"。
     */
    public String getServiceFee() {
        // Example: guide price 10 and two dishes whose method prices are 1 and 2 give 10×1 + 10×2
        // = 30, returned as 30.00.
        return BigDecimalUtils.RoundHalfUp(serviceFee()).toString();
    }

    /**
     * 总价，保留两位小数。
     */
    public String getReleasePrice() {
        return BigDecimalUtils.RoundHalfUp(releasePrice()).toString();
    }

    /**
     * 待提交的服务：带上菜品，服务费用为总价；其余字段由调用者填写。
     */
    public FamilyService getReleaseService() {
        FamilyService service = new FamilyService();
        // Copied so the submitted service keeps its dishes when the shared list is later cleared
        // by init or edited.
        service.setServiceMenus(new ArrayList<>(cuisines));
        // The fee field gets the rounded grand total (dishes, chef fee and tools), not the value
        // getServiceFee returns.
        service.setServiceFee(BigDecimalUtils.RoundHalfUp(releasePrice()));
        return service;
    }

    private BigDecimal serviceFee() {
        BigDecimal fee = BigDecimal.ZERO;
        // Without a chef level the fee stays zero, whatever dishes are listed.
        if (chefConfig != null) {
            for (ServiceCuisine cuisine : cuisines) {
                fee = BigDecimalUtils.add(fee, BigDecimalUtils.multiply(chefConfig.getGuidePrice(), cuisine.getCuisineMethod().getPrice()));
            }
        }
        return fee;
    }

    private BigDecimal releasePrice() {
        // Example: service fee 30, tools 50 and dishes totalling 120 and 80 give 280; rounding is
        // left to the public callers.
        BigDecimal price = BigDecimalUtils.add(serviceFee(), toolsPrice);
        for (ServiceCuisine cuisine : cuisines) {
            price = BigDecimalUtils.add(price, cuisine.getTotalPrice());
        }
        return price;
    }
}
