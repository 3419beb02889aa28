/*
 * Starts WeChat Pay, Alipay and UnionPay payments and reports each outcome through one
 * ThirdPartPayResult callback. For WeChat Pay, it sends a PayReq built from a JSON parameter
 * string. The WeChat result comes back later as an "action_wx_pay" local broadcast, so
 * registerWxBroadcast must run before paying and unRegisterWxBroadcast after. For Alipay, it runs
 * the blocking PayTask on a new thread and posts the result map to mHandler, which copies it into
 * the resultStatus, result and memo fields and maps the status code. UnionPay results arrive as a
 * string passed to UnionPayResultHandle.
 */
package com.brinomex.mall.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.brinomex.mall.utils.log;

import java.util.HashMap;
import java.util.Map;

public class ThirdPartyPaymentUtils{
    private Context mContext;
    private ThirdPartPayResult mThirdPartPayResult;
    private IWXAPI msgApi;
    /**
     * Both stay null until registerWxBroadcast runs, and unRegisterWxBroadcast needs this same
     * receiver instance to remove it.
     */
    private BroadcastReceiver mWXPayReceiver;
    private LocalBroadcastManager mWXBc;
    public ThirdPartyPaymentUtils(Context ctx,ThirdPartPayResult thirdPartPayResult){
        mContext = ctx;
        mThirdPartPayResult = thirdPartPayResult;
    }

    /**
     * getContext() is null while the fragment is detached, so build this from an attached
     * fragment; awakenAliPay also needs that context to be an Activity.
     */
    public ThirdPartyPaymentUtils(Fragment ctx,ThirdPartPayResult thirdPartPayResult){
        mContext = ctx.getContext();
        mThirdPartPayResult = thirdPartPayResult;
    }

    public void awakenWxPay(final String payCode){
        Gson gson = new Gson();
        // The keys read below must hold JSON strings, because parsing into a raw HashMap makes
        // Gson store JSON numbers as Double, which the String assignments reject at runtime.
        Map<String,String> params = gson.fromJson(payCode,HashMap.class);
        // The appid creates and registers the API before the install check, so registration
        // happens even when WeChat is absent.
        msgApi = WXAPIFactory.createWXAPI(mContext,params.get("appid"));
        msgApi.registerApp(params.get("appid"));
        if(msgApi.isWXAppInstalled()){
            PayReq request = new PayReq();
            request.appId = params.get("appid");
            request.partnerId = params.get("partnerid");
            request.prepayId= params.get("prepayid");
            request.nonceStr= params.get("noncestr");
            request.timeStamp= params.get("timestamp");
            request.packageValue = params.get("package");
            request.sign= params.get("sign");
            request.extData = "app data"; // optional
            msgApi.sendReq(request);
        } else {
            // No request is sent here, and onPayFinally is not called.
            mThirdPartPayResult.notInstalledWx();
        }
    }

    /**
     * 微信支付结果接收注册
     */
    public void registerWxBroadcast(){
        mWXPayReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // An intent without the extra falls back to 1, which equals PayResultTag.SUCCESS,
                // so it is reported as a success.
                int tag = intent.getIntExtra("pay_result_tag",1);
                if(PayResultTag.SUCCESS == tag){
                    mThirdPartPayResult.onPaySuccess();
                }else if (PayResultTag.CANCEL == tag){
                    mThirdPartPayResult.onPayCancel();
                }else if (PayResultTag.FAIL == tag){
                    mThirdPartPayResult.onPayFail();
                }
                // Runs for every tag, including values other than 1 to 3, which trigger no other
                // callback.
                mThirdPartPayResult.onPayFinally();
            }
        };
        mWXBc= LocalBroadcastManager.getInstance(mContext);
        // Local broadcasts stay inside this app process; the sender must use this action string
        // and put a PayResultTag value under "pay_result_tag".
        mWXBc.registerReceiver(mWXPayReceiver,
                new IntentFilter("action_wx_pay"));
    }

    /**
     * 微信支付结果接收注销
     */
    public void unRegisterWxBroadcast(){
        // Calling this before registerWxBroadcast dereferences a null mWXBc.
        mWXBc.unregisterReceiver(mWXPayReceiver);
    }

    /**
     * 支付宝支付回复码
     */

    private String resultStatus;
    /**
     * These are filled by AliPayResultHandle and kept between payments, so a key missing from a
     * later result leaves the earlier value in place.
     */
    private String result;
    private String memo;
    /**
     * 支付宝支付模块
     * @param payCode 支付参数
     */
    public void awakenAliPay(final String payCode){
        // payV2 blocks until the Alipay flow ends, so it runs on its own thread and hands the map
        // back through mHandler.
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // The cast requires the constructor's context to be an Activity.
                PayTask aliPay = new PayTask((Activity) mContext);
                Map<String,String> result = aliPay.payV2(payCode,true);
                Message msg  = new Message();
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 支付宝支付异步回调
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // mHandler is created with this instance and bound to the constructing thread's
            // Looper, so handling runs on that thread; constructing this class on a thread without
            // a Looper throws.
            Map<String,String> payResult = (Map<String,String>)msg.obj;
            AliPayResultHandle(payResult);
            getResult();
            String resultStatus = getResultStatus();
            // A null status, for example after a null result map with no earlier payment, matches
            // no code and falls through to onPayFail.
            if(TextUtils.equals(resultStatus,"9000")){
                // 支付成功
                mThirdPartPayResult.onPaySuccess();
            }else if(TextUtils.equals(resultStatus,"8000")){
                //支付结果确认中
                mThirdPartPayResult.onPayWillConfirm();
            }else if(TextUtils.equals(resultStatus,"6001")){
                // 用户中途取消
                mThirdPartPayResult.onPayCancel();
            }else {
                // 其他值就可以判断为支付失败，包括系统异常的情况
                mThirdPartPayResult.onPayFail();
            }
            // Follows every branch above, so it fires once per Alipay result.
            mThirdPartPayResult.onPayFinally();
        }
    };

    /**
     * 支付宝返回结果处理
     * @param rawResult
     */
    private void AliPayResultHandle(Map<String,String> rawResult){
        // For a null map, onPayFail fires here, but handleMessage still goes on to check
        // resultStatus, which then holds an earlier payment's value or null.
        if(rawResult == null){
            mThirdPartPayResult.onPayFail();
        }else{
            for(String key : rawResult.keySet()){
                if(TextUtils.equals(key,"resultStatus")){
                    resultStatus = rawResult.get(key);
                }else if(TextUtils.equals(key,"result")){
                    result = rawResult.get(key);
                }else if(TextUtils.equals(key,"memo")){
                    memo = rawResult.get(key);
                }
            }
        }
    }

    /**
     * These return the values stored by the last AliPayResultHandle call, or null before any.
     */
    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    /**
     * 银联支付模块
     * @param tn
     */
    public void awakenUnionPay(String tn){
        // Only an empty or null tn is acted on, by reporting failure with no following
        // onPayFinally.
        if(TextUtils.isEmpty(tn)){
            mThirdPartPayResult.onPayFail();
        }
    }

    /**
     * 银联返回码处理
     * @param unionResult
     */
    public void UnionPayResultHandle(String unionResult){
        log.e("unionResult:" +unionResult);
        // unionResult must be non-null; matching ignores case, so "SUCCESS" counts as success, and
        // any other string gets only onPayFinally.
        if(unionResult.equalsIgnoreCase("success")){
            mThirdPartPayResult.onPaySuccess();
        }else if (unionResult.equalsIgnoreCase("fail")){
            mThirdPartPayResult.onPayFail();
        }else if (unionResult.equalsIgnoreCase("cancel")){
            mThirdPartPayResult.onPayCancel();
        }
        mThirdPartPayResult.onPayFinally();
    }

    /**
     * These are the values the WeChat result broadcast must carry under "pay_result_tag";
     * registerWxBroadcast maps them to callbacks.
     */
    public static final class PayResultTag{
        /**
         * 支付结果
         */
        public static final int SUCCESS= 1; //成功
        public static final int CANCEL = 2; //取消
        public static final int FAIL = 3; //失败
    }

    /**
     * The result paths call onPayFinally after their specific callback; notInstalledWx is called
     * instead when WeChat is missing, without onPayFinally.
     */
    public interface ThirdPartPayResult{
        /**
         * 支付成功
         */
        void onPaySuccess();

        /**
         * 支付确认中
         */
        void onPayWillConfirm();

        /**
         * 支付失败
         */
        void onPayFail();

        /**
         * 支付取消
         */
        void onPayCancel();

        /**
         * 支付完毕
         */
        void onPayFinally();

        /**
         * 未安装微信
         */
        void notInstalledWx();
    }
}
