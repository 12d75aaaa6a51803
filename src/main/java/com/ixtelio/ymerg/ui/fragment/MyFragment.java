/*
 * Builds the "my" tab: it inflates fragment_my, wires each menu row to a dialog, another screen or
 * the app store, and shows the user's profile when the "isLogin" preference is true. Login state
 * is read from preferences once, when the view is created. After that it changes only through
 * String messages on the default EventBus, which onGetMessage handles. When the app's own mine-ad
 * preference is on, loadFeedAd requests one feed ad and stores it in mTTFeedAd. showFeedAd then
 * either renders it as an express ad, whose view is added in onRenderSuccess, or builds a
 * self-rendered view through FeedAdUtils; both paths put the view into ad_layout. onDestroy undoes
 * the EventBus registration and destroys the ad's mediation manager.
 */
package com.ixtelio.ymerg.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.VideoOption;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.BaseFragment;
import com.ixtelio.ymerg.http.ApiService;
import com.ixtelio.ymerg.http.BaseHttpResponser;
import com.ixtelio.ymerg.http.Entity.LoginEntity;
import com.ixtelio.ymerg.http.RetrofitServiceManager;
import com.ixtelio.ymerg.receiver.utils.FeedAdUtils;
import com.ixtelio.ymerg.receiver.utils.UIUtils;
import com.ixtelio.ymerg.ui.activity.AboutUsActivity;
import com.ixtelio.ymerg.ui.activity.AccountInfoActivity;
import com.ixtelio.ymerg.ui.activity.FeedbackActivity;
import com.ixtelio.ymerg.ui.activity.LoginActivity;
import com.ixtelio.ymerg.ui.activity.SettingRemindTimeActivity;
import com.ixtelio.ymerg.widget.SortByDialogFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {

    /**
     * Keys under which newInstance stores its two strings in the arguments bundle and onCreate
     * reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView tvWode;
    private RelativeLayout rlVip;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPhone;
    private ImageView ivVipIcon;
    private TextView tvOpenVip;
    private LinearLayout llArrangement;
    private LinearLayout llAlarmSetting;
    private LinearLayout llNoAd;
    private LinearLayout llScore;
    private LinearLayout llAbout;
    private FrameLayout ad_layout;

    /**
     * The one ad kept from the last successful load; showFeedAd, the express render callback and
     * onDestroy all read it, and a later empty load leaves it unchanged.
     */
    private TTFeedAd mTTFeedAd;
    /**
     * Profile from the last successful getUserInfo call; it stays null until then, and the
     * info-icon click adds extras only when it is set.
     */
    private LoginEntity loginEntity;

    private ImageView ivInfo;

    /**
     * Puts the parameters in the arguments bundle rather than in fields so the system can restore
     * them when it recreates the fragment.
     */
    public static MyFragment newInstance(String param1, String param2) {
        MyFragment fragment = new MyFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The system recreates fragments through a public no-argument constructor, so any values must
     * arrive through arguments, as newInstance supplies them.
     */
    public MyFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor; both
        // parameter fields then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_my, container, false);
        tvWode = inflate.findViewById(R.id.tv_wode);
        ivAvatar = inflate.findViewById(R.id.iv_avatar);
        tvName = inflate.findViewById(R.id.tv_name);
        tvPhone = inflate.findViewById(R.id.tv_phone);
        rlVip = inflate.findViewById(R.id.rl_vip);
        ivVipIcon = inflate.findViewById(R.id.iv_vip_icon);
        tvOpenVip = inflate.findViewById(R.id.tv_open_vip);
        llArrangement = inflate.findViewById(R.id.ll_arrangement);
        llAlarmSetting = inflate.findViewById(R.id.ll_alarm_setting);
        llNoAd = inflate.findViewById(R.id.ll_no_ad);
        llScore = inflate.findViewById(R.id.ll_score);
        llAbout = inflate.findViewById(R.id.ll_about);
        ad_layout = inflate.findViewById(R.id.ad_layout);
        ivInfo = inflate.findViewById(R.id.iv_info);

        llArrangement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SortByDialogFragment sortByDialogFragment = new SortByDialogFragment();
                sortByDialogFragment.show(getFragmentManager(),"");
            }
        });
        llAlarmSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SettingRemindTimeActivity.class));
            }
        });
        llAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
            }
        });
        llNoAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row opens FeedbackActivity only for a logged-in user; otherwise it sends the
                // user to LoginActivity.
                if (SPUtils.getInstance().getBoolean("isLogin",false)) {
                    startActivity(new Intent(getActivity(), FeedbackActivity.class));
                }else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            }
        });
        llScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppRating();
            }
        });
        // The logged-out state is set up only here, at view creation. When logged in, the name and
        // avatar fill in later through getUserInfo, and ivInfo keeps the layout's default
        // visibility until that call succeeds.
        if (!SPUtils.getInstance().getBoolean("isLogin",false)) {
            tvPhone.setText("立即登陆");
            ivInfo.setVisibility(View.GONE);
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }else {
            getUserInfo();
        }

        ivInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the profile has not loaded yet, AccountInfoActivity starts with no name or
                // icon extras.
                Intent intent = new Intent(getActivity(), AccountInfoActivity.class);
                if (loginEntity!=null) {
                    intent.putExtra("name",loginEntity.getNickname());
                    intent.putExtra("icon",loginEntity.getHeadImgUrl());
                }
                startActivity(intent);
            }
        });


        // EventBus throws when the same subscriber registers twice, and onCreateView can run again
        // for one fragment instance. The check prevents that, and the matching unregister happens
        // only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Log.e("mine_ad_gromore", "是否显示我的页面信息流广告 " + com.ixtelio.ymerg.receiver.utils.SPUtils.getInstance().getMineAdShow());
        // This flag comes from the app's own SPUtils, not the blankj SPUtils that holds "isLogin";
        // the ad loads only when it is true.
        if (com.ixtelio.ymerg.receiver.utils.SPUtils.getInstance().getMineAdShow()) loadFeedAd();

        return inflate;
    }

    private void getUserInfo() {
        // apiService is a field inherited from BaseFragment; the call is handed to BaseFragment's
        // dealHttp together with this listener.
        apiService = RetrofitServiceManager.getInstance().create(ApiService.class);
        dealHttp(apiService.getUserInfo(), new BaseHttpResponser.OnResultListener() {
            @Override
            public void onSuccess(Object data) {
                // The response data arrives untyped, so it is serialized back to JSON and parsed
                // into LoginEntity to get typed getters.
                loginEntity = GsonUtils.fromJson(GsonUtils.toJson(data), LoginEntity.class);
                // Glide crops the avatar to a circle before it goes into ivAvatar.
                Glide.with(getActivity()).load(loginEntity.getHeadImgUrl()).
                        apply(RequestOptions.circleCropTransform()).into(ivAvatar);
                tvName.setText(loginEntity.getNickname());
                tvPhone.setText("");//不显示手机号
                ivInfo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail(String code) {
                // A failure is only logged, so the header keeps whatever state it already showed.
                Log.e("leonLog","getUserInfo() " + code);
            }
        });
    }

    /**
     * ThreadMode.MAIN runs this on the UI thread whatever thread posted the event, so views can be
     * changed directly. Every String posted on the default bus arrives here; only "login" and
     * "loginOut" have an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message){//接收登陆消息
        if (message.equals("login")){
            getUserInfo();
        }
        if (message.equals("loginOut")) {//登出
            tvName.setText("");
            ivAvatar.setImageResource(R.drawable.avatar);
            tvPhone.setText("");
            tvPhone.setText("立即登陆");
            ivInfo.setVisibility(View.GONE);
            // Re-attaches the login click so the restored prompt works again, as in the logged-out
            // branch of onCreateView.
            tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
            });
        }
    }

    /**
     * Tries the market scheme first and falls back to the web store page.
     */
    private void openAppRating () {
        try {
            String pkgName = getActivity().getPackageName();
            // Try Google play
            Uri uri = Uri.parse("market://details?id=" + pkgName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

            // resolveActivity returns null when no installed app handles the market URI; that case
            // takes the browser branch.
            if (null != myAppLinkToMarket.resolveActivity(getActivity().getPackageManager())) {
                startActivity(myAppLinkToMarket);
            } else {
                // Market (Google play) app seems not installed, let's try to open a webbrowser
                Uri playstore = Uri.parse("https://play.google.com/store/apps/details?id="
                        + pkgName);
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, playstore);
                startActivity(launchBrowser);
            }
        } catch (ActivityNotFoundException e) {
            // Reached when the browser intent has no handler either; the failure is only printed
            // and nothing opens.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both releases are guarded: the bus may not hold this subscriber, and an ad may never
        // have loaded or may lack a mediation manager.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        if (mTTFeedAd != null && mTTFeedAd.getMediationManager() != null) {
            mTTFeedAd.getMediationManager().destroy();
        }
    }


    /**
     * 信息流广告
     */
    private void loadFeedAd() {
        // The ad loader is created with the hosting activity as context.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(getActivity());

        String mine_ad = com.ixtelio.ymerg.receiver.utils.SPUtils.getInstance().getMineAd();

        Log.d("mine_ad_gromore", "mine_ad_id " + mine_ad);
        // The slot asks for one ad (setAdCount(1)) whose image width is the full screen width,
        // with 0 passed as the height. The mediation slot forwards per-network options as extra
        // objects under string keys: video autoplay settings, Baidu request parameters, a
        // Wi-Fi-only video cache flag, minimum and maximum video durations, and a download-confirm
        // policy.
        ttAdNative.loadFeedAd(new AdSlot.Builder()
                .setCodeId(mine_ad)
                .setImageAcceptedSize(ScreenUtils.getScreenWidth(), 0)
                .setAdCount(1)
                .setMediationAdSlot(new MediationAdSlot.Builder()
                        .setExtraObject("key_gdt_video_option",
                                new VideoOption.Builder()
                                        .setAutoPlayMuted(true)
                                        .setAutoPlayPolicy(1)//针对广点通能够生效
                                        .build())
                        .setExtraObject("key_baidu_request_parameters",
                                new RequestParameters.Builder().downloadAppConfirmPolicy(2).build())//百度约束参数
                        .setExtraObject("key_baidu_cache_video_only_wifi", true)
                        .setExtraObject("key_gdt_min_video_duration", 1000)
                        .setExtraObject("key_gdt_max_video_duration", 2000)
                        .setExtraObject("key_gdt_down_app_config_policy", DownAPPConfirmPolicy.NOConfirm)
                        .build())
                .build(), new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                Log.d("mine_ad_gromore", "mine_ad feed load fail, errCode: " + errCode + ", errMsg: " + errMsg);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty list is only logged; nothing is shown and any earlier ad stays
                // in mTTFeedAd.
                if (ads != null && ads.size() > 0) {
                    Log.d("mine_ad_gromore", "mine_ad feed load success");
                    // Only the first ad is used, which matches the single-ad request.
                    mTTFeedAd = ads.get(0);
                    showFeedAd();
                } else
                    Log.d("mine_ad_gromore", "mine_ad feed load success, but list is null");
            }
        });
    }

    /**
     * show feed view in your UI.
     */
    private void showFeedAd() {
        // Guards direct calls made before any ad has loaded; the load callback always sets the
        // field before calling here.
        if (mTTFeedAd == null) {
            Log.i("mine_ad_gromore", "请先加载广告或等待广告加载完毕后再调用show方法");
            return;
        }
        //设置dislike回调
        mTTFeedAd.setDislikeCallback(getActivity(), getDislikeCallback());
        //获取广告平台管理器
        MediationNativeManager mediationNativeManager = mTTFeedAd.getMediationManager();
        // Without a mediation manager the ad cannot be classed as express or self-rendered, so
        // nothing is shown.
        if (mediationNativeManager != null) {
            //当前广告是否是模版渲染广告
            if (mediationNativeManager.isExpress()) {
                mTTFeedAd.setExpressRenderListener(getExpressAdInteractionListener());
                mTTFeedAd.render();
            } else {
                //自渲染广告
                View feedView = FeedAdUtils.getFeedAdFromFeedInfo(mTTFeedAd, getActivity(), getAdInteractionListener());
                if (feedView != null) {
                    // A View can have only one parent, and addView throws if it already has one.
                    // Removing it first, then clearing the container, keeps exactly one ad in
                    // ad_layout.
                    UIUtils.removeFromParent(feedView);
                    ad_layout.removeAllViews();
                    ad_layout.addView(feedView);
                }
            }
        }
    }


    /**
     * 穿山甲模板信息流广告交互监听器
     *
     * @return Express信息流广告交互监听器
     */
    private MediationExpressRenderListener getExpressAdInteractionListener() {
        // Only onRenderSuccess changes the UI; the other callbacks just log.
        return new MediationExpressRenderListener() {
            @Override
            public void onRenderFail(View view, String msg, int code) {
                Log.d("mine_ad_gromore", "feed express render fail, errCode: " + code + ", errMsg: " + msg);
            }

            @Override
            public void onAdClick() {
                Log.d("mine_ad_gromore", "feed express click");
            }

            @Override
            public void onAdShow() {
                Log.d("mine_ad_gromore", "feed express show");
            }

            @Override
            public void onRenderSuccess(View view, float width, float height, boolean isExpress) {
                //返回view的宽高 单位 dp
                Log.d("mine_ad_gromore", "feed express render success");
                if (mTTFeedAd != null) {
                    // Takes the view from mTTFeedAd rather than the callback's view parameter, and
                    // skips the step if the field has become null.
                    View adView = mTTFeedAd.getAdView();
                    UIUtils.removeFromParent(adView);
                    ad_layout.removeAllViews();
                    ad_layout.addView(adView);
                }
            }
        };
    }


    /**
     * 穿山甲自渲染信息流交互监听器
     *
     * @return 信息流交互监听器
     */
    private TTNativeAd.AdInteractionListener getAdInteractionListener() {
        // All three callbacks only log; clicks are handled by the SDK itself.
        return new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed click");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed creative click");
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                Log.d("mine_ad_gromore", "feed show");
            }
        };
    }

    /**
     * dislike回调，选择后移除广告
     */
    private TTAdDislike.DislikeInteractionCallback getDislikeCallback() {
        // Choosing any dislike reason clears ad_layout, which hides the ad; cancel and show leave
        // the layout as it is.
        return new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                ad_layout.removeAllViews();
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {

            }
        };
    }

    /**
     * 打印ecpm详细数据
     *
     * @param mediationAdEcpmInfo ecpm中间信息透出
     */
    private void logEcpmInfo(MediationAdEcpmInfo mediationAdEcpmInfo) {
        // Builds one line per field, each followed by a comma except the last, customData, and
        // writes the whole block as a single debug log entry.
        StringBuilder builder = new StringBuilder();
        builder.append("EcpmInfo: ").append("\n");
        builder.append("SdkName: ").append(mediationAdEcpmInfo.getSdkName()).append(",\n");
        builder.append("CustomSdkName: ").append(mediationAdEcpmInfo.getCustomSdkName()).append(",\n");
        builder.append("SlotId: ").append(mediationAdEcpmInfo.getSlotId()).append(",\n");
        builder.append("Ecpm: ").append(mediationAdEcpmInfo.getEcpm()).append(",\n");
        builder.append("ReqBiddingType: ").append(mediationAdEcpmInfo.getReqBiddingType()).append(",\n");
        builder.append("ErrorMsg: ").append(mediationAdEcpmInfo.getErrorMsg()).append(",\n");
        builder.append("RequestId: ").append(mediationAdEcpmInfo.getRequestId()).append(",\n");
        builder.append("RitType: ").append(mediationAdEcpmInfo.getRitType()).append(",\n");
        builder.append("AbTestId: ").append(mediationAdEcpmInfo.getAbTestId()).append(",\n");
        builder.append("ScenarioId: ").append(mediationAdEcpmInfo.getScenarioId()).append(",\n");
        builder.append("SegmentId: ").append(mediationAdEcpmInfo.getSegmentId()).append(",\n");
        builder.append("Channel: ").append(mediationAdEcpmInfo.getChannel()).append(",\n");
        builder.append("SubChannel: ").append(mediationAdEcpmInfo.getSubChannel()).append(",\n");
        builder.append("customData: ").append(mediationAdEcpmInfo.getCustomData());
        Log.d("mine_ad_gromore", builder.toString());
    }

}
