/*
 * Each call runs one presenter request with no screen; its error lands in fail and its data comes
 * from ok(), so each assertion reads the outcome of the call just before it.
 */
package com.brinomex.family.cuisine.chef.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brinomex.family.cuisine.FamilyTest;
import com.brinomex.family.cuisine.chef.bean.Chef;
import com.brinomex.family.cuisine.chef.bean.ChefApplyRequest;

import org.junit.Test;

/** What the screens can't reach: a token error, a chef applying again, a chef's info by user id. */
public class ChefPresenterTest extends FamilyTest {

    @Test
    public void theChefChecksNeedALoginAndAChefCannotApplyAgain() {
        // No login has happened yet, so the error concerns the token.
        call(() -> new CheckIsChefPresenter(v()).GET(getClass(), "", false));
        assertTrue(fail.startsWith("token: "));
        // The logged-in user 2 is already a chef, which the apply check rejects below.
        login("13800000002", "654321", 2L);
        ChefApplyRequest req = new ChefApplyRequest();
        req.setChefPhone("13800000002");
        call(() -> new ChefApplyPresenter(v()).POST(getClass(), req, false));
        assertEquals("您已经是厨师了", fail);

        call(() -> new GetChefInfoPresenter(v()).GET(getClass(), "2", false));
        assertEquals("13800000002", this.<Chef>ok().getChefPhone());
        // User id 9 has no chef.
        call(() -> new GetChefInfoPresenter(v()).GET(getClass(), "9", false));
        assertEquals("厨师不存在", fail);
    }
}
