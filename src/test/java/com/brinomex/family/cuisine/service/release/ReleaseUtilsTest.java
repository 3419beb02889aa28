/*
 * Drives the shared ReleaseUtils instance through one release: dishes are added, a chef level sets
 * the guide price, tools are added, a dish is removed, and the state is reset. The service fee is
 * the guide price times each dish's method price, summed. The release price adds the dishes'
 * totals, that fee and the priced tools, shown to two decimals.
 */
package com.brinomex.family.cuisine.service.release;

import static org.junit.Assert.assertEquals;

import com.brinomex.family.cuisine.CuisineMaterial;
import com.brinomex.family.cuisine.ServiceCuisine;
import com.brinomex.family.cuisine.chef.config.ChefConfig;
import com.google.gson.Gson;

import org.junit.Test;

import java.math.BigDecimal;
import java.util.Arrays;

public class ReleaseUtilsTest {

    /**
     * Gson reads the unquoted keys, so each dish carries only its method price and its total.
     */
    private static ServiceCuisine dish(String methodPrice, String total) {
        return new Gson().fromJson("{cuisineMethod:{price:" + methodPrice + "},totalPrice:" + total + "}", ServiceCuisine.class);
    }

    @Test
    public void feeIsGuidePriceTimesMethodPricesAndTotalAddsDishesAndTools() {
        ReleaseUtils r = ReleaseUtils.getInstance();
        // The instance outlives a test, so it is reset before anything is added.
        r.init();
        r.addServiceCuisine(dish("1.2", "35"));
        r.addServiceCuisine(dish("0.8", "7.5"));
        assertEquals("0.00", r.getServiceFee());              // no chef level yet
        assertEquals("42.50", r.getReleasePrice());
        ChefConfig level = new ChefConfig();
        level.setGuidePrice(new BigDecimal("1.5"));
        r.changeChef(level);
        assertEquals("3.00", r.getServiceFee());              // 1.5 × 1.2 + 1.5 × 0.8
        r.updateTools(Arrays.asList(new CuisineMaterial("锅", "30"), new CuisineMaterial("刀", "0.555"),
                new CuisineMaterial(true, false)));           // the add button has no price
        assertEquals("76.06", r.getReleasePrice());           // 42.5 + 3 + 30.555, half up
        assertEquals(new BigDecimal("76.06"), r.getReleaseService().getServiceFee());
        assertEquals(2, r.getReleaseService().getServiceMenus().size());
        // Dropping the first dish leaves 1.5 × 0.8 = 1.20 as the fee.
        r.removeCuisine(0);
        assertEquals("1.20", r.getServiceFee());
        r.init();
        assertEquals("0.00", r.getReleasePrice());
        assertEquals(null, r.getChefConfig());
    }
}
