package com.brinomex.mall.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brinomex.mall.MallTest;
import com.brinomex.mall.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HealthyMealsFragmentTest extends MallTest {

    /**
     * The 健康餐 tab lists the diseases 20 a page, the next page on reaching the end, none after the
     * last; its search finds a disease by name; a row opens the disease's detail.
     */
    @Test
    public void listsDiseasesByPagesSearchesAndOpensOne() {
        for (int i = 1; i <= 20; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("nameCn", "病症" + i);
            server.store.insert("disease", d);
        }
        Activity main = open(new Intent(RuntimeEnvironment.getApplication(), MainUI.class)).get();
        click(main.findViewById(R.id.main_tab_meals));
        RecyclerView list = main.findViewById(R.id.global_recyclerview);
        BaseQuickAdapter<?, ?> diseases = (BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(() -> diseases.getData().size() == 20);
        shown(main);                                                    // scrolled to the end
        waitFor(() -> diseases.getData().size() == 26);
        shown(main);
        settle(800);
        assertEquals(26, diseases.getData().size());
        click(row(find(list, "高血压\nHypertension")));
        assertEquals(1L, nextStarted().getLongExtra("disease_id", 0));

        click(((View) list.getParent()).findViewById(R.id.head_right_iv));    // the tab's own title bar
        Activity search = open(nextStarted()).get();
        ((EditText) search.findViewById(R.id.searchContent)).setText("糖");
        click(search.findViewById(R.id.searchDo));
        waitFor(() -> shown(search).contains("糖尿病\nDiabetes|"));
        click(row(find(search.getWindow().getDecorView(), "糖尿病\nDiabetes")));
        assertEquals(2L, nextStarted().getLongExtra("disease_id", 0));
    }
}
