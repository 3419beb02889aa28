/*
 * Shows the user's reviews in two tabs, with a RadioGroup choosing between them. Each tab is a
 * CommentFragment, created with argument 1 or 2 and placed in the same FrameLayout. On every tab
 * change a single transaction hides the fragment currently shown and shows the selected one.
 */
package com.brinomex.family.cuisine.chef;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 评价
 */

public class CommentActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @ViewInject(R.id.fl_comment_contain)
    private FrameLayout mFl_comment_contain;
    @ViewInject(R.id.rb_un_comment)
    private RadioButton mRb_un_comment;
    @ViewInject(R.id.rb_comment)
    private RadioButton mRb_comment;
    @ViewInject(R.id.rg_comment)
    private RadioGroup mRg_comment;

    /**
     * The fragment now visible, which is hidden at the start of the next tab change. It is null
     * until the first change.
     */
    private CommentFragment mCurrentFragment;
    private CommentFragment mUnCommentFragment;
    private CommentFragment mCommentFragment;

    @Override
    public int onLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        // The listener must be set before setChecked, so that checking the default tab triggers
        // onCheckedChanged and shows the first fragment.
        mRg_comment.setOnCheckedChangeListener(this);
        mRb_un_comment.setChecked(true);
        initView();
    }

    private void initView() {
        setBaseTitle("我的评价");
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each tab's fragment is created once and afterwards only hidden and shown, so its state
        // survives tab switches. After a recreation the restored fragments are found by their tags.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // On the first call nothing is shown yet, so nothing is hidden.
        if (mCurrentFragment != null)
            fragmentTransaction.hide(mCurrentFragment);

        switch (checkedId) {
            case R.id.rb_un_comment:
                if (mUnCommentFragment == null)
                    mUnCommentFragment = (CommentFragment) fragmentManager.findFragmentByTag("un_comment");
                if (mUnCommentFragment == null) {
                    // The un-commented tab's fragment is created with argument 1 and the commented
                    // tab's with argument 2.
                    mUnCommentFragment = CommentFragment.newInstance(1);
                    fragmentTransaction.add(R.id.fl_comment_contain, mUnCommentFragment, "un_comment");
                }
                mCurrentFragment = mUnCommentFragment;
                break;
            case R.id.rb_comment:
                if (mCommentFragment == null)
                    mCommentFragment = (CommentFragment) fragmentManager.findFragmentByTag("comment");
                if (mCommentFragment == null) {
                    mCommentFragment = CommentFragment.newInstance(2);
                    fragmentTransaction.add(R.id.fl_comment_contain, mCommentFragment, "comment");
                }
                mCurrentFragment = mCommentFragment;
                break;
            default:
                // An unknown id leaves mCurrentFragment unchanged, so the same fragment is hidden
                // and shown again in this transaction.
                break;
        }
        fragmentTransaction.show(mCurrentFragment);
        // commit schedules the transaction, which then runs later on the main thread.
        fragmentTransaction.commit();
    }
}
