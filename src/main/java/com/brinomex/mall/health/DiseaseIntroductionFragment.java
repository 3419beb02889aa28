/*
 * Shows a Disease that was passed in as a Serializable argument. Its Chinese name goes in one
 * TextView. Its description, reason, clinical manifestations, prevention and treatment are joined
 * into one block in a SelectableTextView.
 */
package com.brinomex.mall.health;

import android.os.Bundle;
import android.widget.TextView;

import com.devilist.advancedtextview.SelectableTextView;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

/**
 * 疾病简介
 */
public class DiseaseIntroductionFragment extends BaseFragment {
    @ViewInject(R.id.disease_name)
    private TextView mName;
    @ViewInject(R.id.disease_introduction)
    private SelectableTextView mIntroduction;
    private Disease mDisease;

    public static DiseaseIntroductionFragment newInstance(Disease disease) {
        Bundle args = new Bundle();
        args.putSerializable("disease", disease);
        DiseaseIntroductionFragment fragment = new DiseaseIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Integer onLayoutId(Bundle savedInstanceState) {
        return R.layout.f_disease_introduction;
    }

    @Override
    public void initSuccessView(Bundle savedInstanceState) {
        mDisease = (Disease) getArguments().getSerializable("disease");
        refresh();
    }

    private void refresh() {
        // With no disease argument, both views keep whatever text the layout inflated them with.
        if (mDisease != null) {
            // 设置名称
            mName.setText(mDisease.getNameCn());
            // 设置介绍
            StringBuilder sb = new StringBuilder();
            // Each of the five sections starts on its own line, indented by four tab characters.
            // StringBuilder appends a null field as the text "null".
            sb.append("\t\t\t\t").append(mDisease.getDescription())
                    .append("\n\t\t\t\t").append(mDisease.getReason())
                    .append("\n\t\t\t\t").append(mDisease.getClinicalManifestations())
                    .append("\n\t\t\t\t").append(mDisease.getPrevention())
                    .append("\n\t\t\t\t").append(mDisease.getTreatment());
            mIntroduction.setText(sb.toString());
        }
    }
}
