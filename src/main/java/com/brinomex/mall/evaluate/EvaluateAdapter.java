/*
 * Builds ListView rows for goods comments: the reviewer's avatar and name, the time, the text, the
 * reviewed goods and up to three attached photos. Rows are recycled through convertView, and
 * SuperViewHolder.get looks up their child views, so every visibility is reset before the current
 * item is bound. EvaluateListActivity supplies the list and appends pages to it.
 */
package com.brinomex.mall.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.common.utils.StringFormatUtils;
import com.android.common.utils.imageloader.glide.GlideHelper;
import com.brinomex.mall.R;
import com.brinomex.mall.base.BaseBaseAdapter;
import com.brinomex.mall.base.SuperViewHolder;
import com.brinomex.mall.utils.GlideOptionUtils;
import com.brinomex.mall.utils.GoodsPhotoSplit;

import java.util.List;

public class EvaluateAdapter extends BaseBaseAdapter<GoodsComments> {

    public EvaluateAdapter(Context context, List<GoodsComments> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated; a recycled one keeps its views and is rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_evaluate, parent, false);
        }
        ImageView avatar = SuperViewHolder.get(convertView, R.id.evaluateAvatar);
        TextView userName = SuperViewHolder.get(convertView, R.id.evaluateUserName);
        TextView evaluateTime = SuperViewHolder.get(convertView, R.id.evaluateTime);
        TextView evaluateMsg = SuperViewHolder.get(convertView, R.id.evaluateMsg);
        TextView goodsName = SuperViewHolder.get(convertView, R.id.goods_name);
        ImageView goodsImg = SuperViewHolder.get(convertView, R.id.goods_img);
        LinearLayout evaluateImgRoot = SuperViewHolder.get(convertView, R.id.evaluateImgRoot);
        ImageView evaluateImg1 = SuperViewHolder.get(convertView, R.id.evaluateImg1);
        ImageView evaluateImg2 = SuperViewHolder.get(convertView, R.id.evaluateImg2);
        ImageView evaluateImg3 = SuperViewHolder.get(convertView, R.id.evaluateImg3);
        // A recycled row may still carry an earlier item's layout, so the photo row starts visible
        // with all three slots invisible; each branch below then shows just the slots it fills.
        evaluateImgRoot.setVisibility(View.VISIBLE);
        evaluateImg1.setVisibility(View.INVISIBLE);
        evaluateImg2.setVisibility(View.INVISIBLE);
        evaluateImg3.setVisibility(View.INVISIBLE);

        GoodsComments data = mData.get(position);

        // The avatar is loaded with the circular user option, while the goods image below uses the
        // default options.
        GlideHelper.displayImage(mContext, data.getHeadPhoto(), avatar, GlideOptionUtils.getCircleUserOption(mContext));
        GlideHelper.displayImage(mContext, GoodsPhotoSplit.getFirstPhoto(data.getGoodsPhoto()), goodsImg);
        goodsName.setText(data.getGoodsName());
        String nickName = data.getNickName();
        // An empty or null nickname falls back to the account name passed through formatMobileStr.
        if (TextUtils.isEmpty(nickName)) {
            nickName = StringFormatUtils.formatMobileStr(data.getUserName());
        }
        userName.setText(nickName);
        evaluateTime.setText(data.getAddTime());
        // getContext holds the review text, not an Android Context.
        evaluateMsg.setText(data.getContext());
        // A null or empty PhotoURLs hides the whole photo row through the else branch.
        if (!TextUtils.isEmpty(data.getPhotoURLs())) {
            // PhotoURLs is a comma-separated list. split drops trailing empty strings, so "," or
            // ",," yields length 0 and hides the row. "a,b" fills two slots and leaves the third
            // invisible. With more than three URLs the first three are shown.
            String[] imgUrls = data.getPhotoURLs().split(",");
            int length = imgUrls.length;
            if (length == 0) {
                evaluateImgRoot.setVisibility(View.GONE);
            } else if (length == 1) {
                evaluateImgRoot.setVisibility(View.VISIBLE);
                evaluateImg1.setVisibility(View.VISIBLE);
                display(imgUrls[0], evaluateImg1);
            } else if (length == 2) {
                evaluateImgRoot.setVisibility(View.VISIBLE);
                evaluateImg1.setVisibility(View.VISIBLE);
                evaluateImg2.setVisibility(View.VISIBLE);
                display(imgUrls[0], evaluateImg1);
                display(imgUrls[1], evaluateImg2);
            } else if (length >= 3) {
                evaluateImgRoot.setVisibility(View.VISIBLE);
                evaluateImg1.setVisibility(View.VISIBLE);
                evaluateImg2.setVisibility(View.VISIBLE);
                evaluateImg3.setVisibility(View.VISIBLE);
                display(imgUrls[0], evaluateImg1);
                display(imgUrls[1], evaluateImg2);
                display(imgUrls[2], evaluateImg3);
            }
        } else {
            evaluateImgRoot.setVisibility(View.GONE);
        }
        // The same view is returned whether it was inflated or recycled, as the ListView expects.
        return convertView;
    }

    /**
     * Loads a review photo without the circular option used for the avatar.
     */
    private void display(String url, ImageView iv) {
        GlideHelper.displayImage(mContext, url, iv);
    }
}
