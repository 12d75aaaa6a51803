/*
 * Shows swipeable guide pages whose image links come from a JSON list in the "guide_config" intent
 * extra, sorted by sort value from highest to lowest. Tapping an image moves to the next page.
 * Tapping on the last page stores isGuideShow, opens MainActivity and finishes. onCreate marks
 * guide_is_show and goes straight to initVp. initData instead checks privacy consent first: it
 * either skips to MainActivity, builds the pager, or runs the consent dialogs, which on agreement
 * start the Umeng SDK before the pager is shown.
 */
package com.ixtelio.ymerg.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.umeng.commonsdk.UMConfigure;
import com.ixtelio.ymerg.R;
import com.ixtelio.ymerg.base.AppConstant;
import com.ixtelio.ymerg.base.BaseActivity;
import com.ixtelio.ymerg.base.MyApplication;
import com.ixtelio.ymerg.bean.GuideConfig;
import com.ixtelio.ymerg.receiver.utils.GsonUtils;
import com.ixtelio.ymerg.receiver.utils.Util;
import com.ixtelio.ymerg.widget.CommonDialog;
import com.ixtelio.ymerg.widget.PrivateDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GuideActivity extends BaseActivity {
    private RelativeLayout rl_root;
    private ImageView ivAd;
    CountDownTimer launchTimer;
    CountDownTimer adTimer;
    private int[] guides = new int[]{R.drawable.welcome1, R.drawable.welcome2,
            R.drawable.welcome3};
    private List<ImageView> mImageViews;
    private ViewPager vpGuide;
    private LinearLayout llPoint;
    /**
     * Index of the page currently shown, kept up to date by onPageSelected; it starts at 0 for the
     * first page.
     */
    private int selectPo;
    private PagerAdapter pagerAdapter;
    private List<GuideConfig> guideConfigList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        String guide_config = getIntent().getStringExtra("guide_config");
        if (!TextUtils.isEmpty(guide_config)) {
            // When the extra is missing or empty the list stays null, and the pager then reports
            // zero pages.
            guideConfigList = GsonUtils.stringToListObject(guide_config, GuideConfig.class);
        }
        if (guideConfigList != null && guideConfigList.size() > 0) {
            Collections.sort(guideConfigList, new Comparator<GuideConfig>() {
                @Override
                public int compare(GuideConfig o1, GuideConfig o2) {

                    // Sorts in descending order: entries with sort values 1, 3 and 2 end up as 3,
                    // 2, 1, so the highest value becomes the first page.
                    return o2.getSort() - o1.getSort();
                }
            });
        }

        Log.d("guide_config", "引导页guide " + (guideConfigList == null ? 0 : guideConfigList.size()));
        ivAd = findViewById(R.id.iv_ad);
        vpGuide = findViewById(R.id.vp_guide);
        llPoint = findViewById(R.id.ll_point);
        rl_root = findViewById(R.id.rl_root);
        // Written on every open of this screen, before the pager is built.
        SPUtils.getInstance().put("guide_is_show", true);
        initVp();

    }

    /**
     * Consent is checked before the guide flag, so a user who has not agreed always sees the
     * privacy dialog first. A user who agreed and has already finished the guide goes straight to
     * MainActivity.
     */
    private void initData() {
        if (SPUtils.getInstance().getBoolean("isAgreePrivate", false)) {
            if (SPUtils.getInstance().getBoolean("isGuideShow", false)) {
                //直接启动主页
                toNext();
            } else {
                initVp();
            }
        } else {
            getPrivacyPolicy();
        }
    }

    /**
     * Builds exactly four indicator dots, whatever the page count, and selects the first one. All
     * four share a single LayoutParams with a 15-pixel left margin.
     */
    private void initPoint() {
        mImageViews = new ArrayList<>();
        // 初始化指示点ImageView
        LinearLayout.LayoutParams params = new LinearLayout.
                LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(15, 0, 0, 0);
        for (int i = 0; i < 4; i++) {
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(params);
            if (i == 0) {//默认选中第一张图片
                mImageView.setSelected(true);
            } else {
                mImageView.setSelected(false);
            }
            llPoint.addView(mImageView);
            mImageViews.add(mImageView);
        }

    }

    private void initVp() {
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // Null-safe count, so an absent config gives an empty pager instead of a crash.
                return guideConfigList == null ? 0 : guideConfigList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                View view = View.inflate(GuideActivity.this, R.layout.item_vp_guide, null);
                ImageView guideImage = view.findViewById(R.id.iv_guide);
                // Each page loads its image with Glide from the link of the entry at that position
                // in the sorted list.
                Glide.with(GuideActivity.this)
                        .load(guideConfigList.get(position).getBootPageLink())
                        .into(guideImage);
                guideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check uses selectPo, not position. Example with three pages: while
                        // page 2 is shown, selectPo is 2, which equals size minus 1, so the tap
                        // stores the flag and opens the main screen. On page 0 or 1 the tap shows
                        // position plus 1.
                        if (selectPo == guideConfigList.size() - 1) {
                            SPUtils.getInstance().put("isGuideShow", true);
                            startActivity(new Intent(GuideActivity.this, MainActivity.class));
                            finish();
                        } else {
                            vpGuide.setCurrentItem(position + 1);
                        }
                    }
                });
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The inflated view itself is the page key, which is why isViewFromObject compares
                // by identity.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        vpGuide.setAdapter(pagerAdapter);
        // This listener is the only place selectPo changes, so the last-page check in the tap
        // handler depends on it.
        vpGuide.
                setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        selectPo = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });

    }
    private void getPrivacyPolicy() {
        PrivateDialog dialog = new PrivateDialog(GuideActivity.this, "欢迎使用倒数日Days！\n" +
                "我们以及最新的法律，向您说明本软件的《用户协议》和《隐私政策》，请您阅读并充分理解相关条例。\n" +
                "非常重视用户的隐私，隐私权是您重要的权利。您在使用我们的服务时，我们可能会收集和使用您的相关信息。我们希望通过本《隐私政策》向您说明，在使用我们的服务时，我们如何收集、使用这些信息。\n" +
                "如您同意并接受全部条款，请点击同意并使用我们的产品和服务。", new PrivateDialog.onDialogClickListener() {
            @Override
            public void onclickIntBack(int flag) {
                // Flag 0 starts the refusal path. A first CommonDialog explains that consent is
                // required. Flag 0 there opens a second dialog, and flag 0 in that one finishes
                // the activity. Any other flag in either CommonDialog does nothing here.
                if (flag == 0) {
                    new CommonDialog(GuideActivity.this, new CommonDialog.onDialogClickListener() {
                        @Override
                        public void onclickIntBack(int flag) {
                            if (flag == 0) {
                                new CommonDialog(GuideActivity.this, new CommonDialog.onDialogClickListener() {
                                    @Override
                                    public void onclickIntBack(int flag) {
                                        if (flag == 0) {
                                            finish();
                                        }
                                    }
                                }, "要不要再想想？", "", "再次查看", "退出应用").show();

                            }
                        }
                    }, "您需要同意本隐私权政策才能继续\n使用本APP", "若您不同意本隐私权政策，很遗憾\n我们将无法为您提供服务。", "查看协议", "仍不同意").show();
                } else {
                    Log.d("leonLog", "欢迎页用户同意隐私政策");
                    MyApplication.getInstance().initGromore();
                    // Storing the flag lets initData skip this dialog next time. Umeng is started
                    // only after consent, with the channel read from the "UMENG_CHANNEL"
                    // meta-data.
                    SPUtils.getInstance().put("isAgreePrivate", true);
                    UMConfigure.init(MyApplication.getContext(), AppConstant.umeng_App_Key, Util.getAppMetaData(GuideActivity.this, "UMENG_CHANNEL"), UMConfigure.DEVICE_TYPE_PHONE, "");
                    // The pager is built only after consent on this path.
                    initVp();

                }
            }
        });
        dialog.show();
    }
    /**
     * Finishing after the start removes this screen from the back stack, so Back from MainActivity
     * does not return here.
     */
    private void toNext() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
