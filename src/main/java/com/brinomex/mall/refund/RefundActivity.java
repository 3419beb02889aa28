/*
 * Shows a user's after-sale history in three tabs picked with a radio group, each tab backed by
 * its own AfterSaleHistoryFragment. A tab's fragment is created and added on first selection, and
 * from then on only hidden and shown, so each tab keeps its state. When the activity is recreated,
 * the fragments are found again by tag. When a page started from here returns one of two refresh
 * result codes, the visible tab reloads.
 */
package com.brinomex.mall.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.Constants;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class RefundActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.refund_type)
    private RadioGroup mRefundType;
    @ViewInject(R.id.refund2)
    private RadioButton mRefund2;
    /**
     * Each tab's fragment is created at most once. A null value means it has not been created yet
     * and has not been found by tag.
     */
    private AfterSaleHistoryFragment refundF1;
    private AfterSaleHistoryFragment refundF2;
    private AfterSaleHistoryFragment refundF3;
    /**
     * This is the tab that is showing now. onCheckedChanged hides it before it shows the newly
     * picked tab, and onActivityResult reloads it.
     */
    private AfterSaleHistoryFragment currentFragment;

    @Override
    public int onLayoutId() {
        return R.layout.activity_refund;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        setBaseTitle(R.string.des_after_sale);
        // After a recreation the fragment manager has brought the tabs back; they are found again
        // by their tags instead of being added a second time.
        FragmentManager fm = getSupportFragmentManager();
        refundF1 = (AfterSaleHistoryFragment) fm.findFragmentByTag("refund1");
        refundF2 = (AfterSaleHistoryFragment) fm.findFragmentByTag("refund2");
        refundF3 = (AfterSaleHistoryFragment) fm.findFragmentByTag("refund3");
        mRefundType.setOnCheckedChangeListener(this);
        // The listener is set first, so checking the second button fires onCheckedChanged and
        // opens that tab. Reversing these two lines would leave nothing shown.
        mRefund2.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // Hiding the fragment instead of removing it keeps the previous tab's fragment and its
        // loaded list alive for when the user returns.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }

        switch (checkedId) {
            case R.id.refund1:
                if (refundF1 == null) {
                    // Each tab passes its own value to newInstance: 1, 2 and 50 for the three
                    // tabs.
                    refundF1 = AfterSaleHistoryFragment.newInstance(1);
                    // The tag given here is the one initSuccessView looks up after a recreation,
                    // so the two must stay in step.
                    beginTransaction.add(R.id.refund_containt, refundF1, "refund1");
                }
                currentFragment = refundF1;
                break;
            case R.id.refund2:
                if (refundF2 == null) {
                    refundF2 = AfterSaleHistoryFragment.newInstance(2);
                    beginTransaction.add(R.id.refund_containt, refundF2, "refund2");
                }
                currentFragment = refundF2;
                break;
            case R.id.refund3:
                if (refundF3 == null) {
                    refundF3 = AfterSaleHistoryFragment.newInstance(50);
                    beginTransaction.add(R.id.refund_containt, refundF3, "refund3");
                }
                currentFragment = refundF3;
                break;
            default:
                break;
        }

        // The hide and the show go through one transaction, so both take effect together on
        // commit.
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only these two result codes cause a reload. refresh(1) reaches the visible tab alone,
        // and the hidden tabs keep their old data.
        if (Constants.ReturnCode.refreshOrder == resultCode || Constants.ReturnCode.RefreshRefund == resultCode) {
            currentFragment.refresh(1);
        }
    }
}
