package com.welrofen.wxapk.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.support.common.databinding.MainBinding;
import app.support.common.util.DialogBuilder;

import cn.wlljzd.com.wxapk.R;

import com.zh.pocket.ads.banner.BannerAD;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.PrefsStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Main screen: a three-page step guide, a left drawer with privacy, share and about entries, a
 * banner ad at the bottom container, and a privacy dialog shown while the first-install flag is
 * "1".
 */
public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * The binding is built on the first getBinding() call, which onCreate makes, so the layout
     * inflater is only asked for once the activity is running.
     */
    private final Lazy<MainBinding> bindingHolder = LazyKt.lazy(new Function0<MainBinding>() {
        @Override
        public MainBinding invoke() {
            return MainBinding.inflate(getLayoutInflater());
        }
    });

    public ImageView ivMenu;
    public ViewPager vpPage;
    public DrawerLayout drawerLayout;
    /**
     * The pager has one page per entry, since getCount() returns this length. onPageSelected only
     * handles positions 0 to 2, so a fourth image would also need its own branch there.
     */
    private final int[] drawableIds = {R.drawable.step1, R.drawable.step2, R.drawable.step3};
    public TextView tvDot1, tvDot2, tvDot3, tvShuoming, tvPackage;
    private ArrayList<ImageView> pageViews = new ArrayList<>();
    public LinearLayout llYinsi, llShare, llAbout;
    private FrameLayout flContainer;
    private BannerAD adBanner;
    private DialogBuilder dialogBuilder;
    private String firstInstallFlag = "1"; //是否是首次安装，1=是首次安装
    /**
     * Always yields this activity; getContext() passes it to PrefsStore and to the intents built in
     * onClick.
     */
    private final Lazy<MainActivity> contextHolder = LazyKt.lazy(new Function0<MainActivity>() {
        @Override
        public MainActivity invoke() {
            return MainActivity.this;
        }
    });

    private MainBinding getBinding() {
        return bindingHolder.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root must be the content view before initViews, because its findViewById calls look
        // in this layout.
        setContentView(getBinding().getRoot());

        initViews();
        // Must run after initViews: it adds a listener to drawerLayout and loads the banner into
        // flContainer, and initViews assigns both.
        initFirstInstall();
        toggleLauncherComponent();
    }

    private void initFirstInstall() {
        firstInstallFlag = String.valueOf(PrefsStore.instance.getString("isFirstInstall", getContext()));
        // Only the exact string "1" shows the dialog. Agreeing in the dialog stores "0", so it is
        // not shown on later launches.
        if (firstInstallFlag.equals("1")) {
            showPrivacyDialog();
        }
        drawerLayout.addDrawerListener(new DrawerStateListener());
        loadBannerAd();
    }

    private void initViews() {
        vpPage = (ViewPager) findViewById(R.id.vp_page);
        flContainer = (FrameLayout) (findViewById(R.id.fl_container));
        ivMenu = (ImageView) (findViewById(R.id.iv_menu));
        tvDot1 = (TextView) (findViewById(R.id.tv_dot1));
        tvDot2 = (TextView) (findViewById(R.id.tv_dot2));
        tvDot3 = (TextView) (findViewById(R.id.tv_dot3));
        tvPackage = (TextView) (findViewById(R.id.tv_package));
        drawerLayout = (DrawerLayout) (findViewById(R.id.id_drawerLayout));//init Drawer layout
        // Swipes cannot open the drawer, so it opens only from the menu icon through openDrawer,
        // which lifts this lock.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);//// 设置手势滑动禁用
        tvShuoming = (TextView) (findViewById(R.id.tv_shuoming));
        // Matches what onPageSelected(0) sets, because that listener is not called for the page
        // shown at start.
        tvShuoming.setText("Step1:" + getString(R.string.shuoming1));//init pager first item
        llYinsi = drawerLayout.findViewById(R.id.ll_yingsi);
        llShare = drawerLayout.findViewById(R.id.ll_share);
        llAbout = drawerLayout.findViewById(R.id.ll_about);

        //init listener
        ivMenu.setOnClickListener(this);
        llYinsi.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llAbout.setOnClickListener(this);
        tvPackage.setOnClickListener(this);

        vpPage.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object o) {
                // Each page's key object is the ImageView itself, as returned by instantiateItem.
                return view == o;
            }

            @Override
            public int getCount() {
                return drawableIds.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(MainActivity.this);
                // Each page decodes its bitmap again whenever the pager creates that page.
                imageView.setImageBitmap(decodeRawBitmap(MainActivity.this, drawableIds[position]));
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                ArrayList<ImageView> i = getPageViews();
                if (i != null) {
                    i.add(imageView);
                }

                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                ArrayList<ImageView> i = getPageViews();
                if (i != null) {
                    i.remove(object);
                }
                container.removeView((View) object);
            }
        });
        // listen pager state
        vpPage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // The selected dot gets dot1 and the other two get dot2. The caption then switches to
            // that step's text with a "StepN:" prefix.
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    getTvDot1().setBackgroundResource(R.drawable.dot1);
                    getTvDot2().setBackgroundResource(R.drawable.dot2);
                    getTvDot3().setBackgroundResource(R.drawable.dot2);
                    getTvShuoming().setText("Step1:" + getString(R.string.shuoming1));
                }
                if (position == 1) {
                    getTvDot2().setBackgroundResource(R.drawable.dot1);
                    getTvDot1().setBackgroundResource(R.drawable.dot2);
                    getTvDot3().setBackgroundResource(R.drawable.dot2);
                    getTvShuoming().setText("Step2:" + getString(R.string.shuoming2));
                }
                if (position == 2) {
                    getTvDot3().setBackgroundResource(R.drawable.dot1);
                    getTvDot1().setBackgroundResource(R.drawable.dot2);
                    getTvDot2().setBackgroundResource(R.drawable.dot2);
                    getTvShuoming().setText("Step3:" + getString(R.string.shuoming3));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
        // Unlocked after opening so the user can swipe the drawer shut. Nothing in this class
        // locks it again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    public final int[] getDrawableIds() {
        return this.drawableIds;
    }

    public final ArrayList<ImageView> getPageViews() {
        return this.pageViews;
    }

    public final TextView getTvDot1() {
        return this.tvDot1;
    }

    public final TextView getTvDot2() {
        return this.tvDot2;
    }

    public final MainActivity getContext() {
        return contextHolder.getValue();
    }

    public final TextView getTvDot3() {
        return this.tvDot3;
    }

    public final TextView getTvShuoming() {
        return this.tvShuoming;
    }

    public Bitmap decodeRawBitmap(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. For example, a 1080x1920
        // image takes 1080*1920*2 = 4,147,200 bytes instead of about 8.3 MB.
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        // These two flags are ignored on Android 5.0 and later.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        try (InputStream is = context.getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, opts);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_menu:
                openDrawer();
                // Returns instead of breaking, because opening the drawer starts no activity.
                return;
            case R.id.ll_yingsi:
                intent = new Intent();
                intent.setClass(getContext(), PrivacyActivity.class);
                break;
            case R.id.ll_share:
                Intent Sendintent = new Intent();
                Sendintent.setAction(Intent.ACTION_SEND);
                Sendintent.setType("text/plain");
                Sendintent.putExtra(Intent.EXTRA_TEXT, "https://appgallery.huawei.com/app/YOUR_APPGALLERY_APP_ID?sharePrepath=ag&locale=zh_CN&source=appshare&subsource=YOUR_APPGALLERY_APP_ID&shareTo=weixin&shareFrom=appmarket");
                // Wrapping the send intent in a chooser makes the user pick the sharing app each
                // time.
                intent = Intent.createChooser(Sendintent, "Here is the title of Select box");
                break;
            case R.id.ll_about:
                intent = new Intent();
                intent.setClass(getContext(), AboutActivity.class);
                break;
            case R.id.tv_package:
                intent = new Intent();
                intent.setClass(getContext(), PackageManageActivity.class);
                break;
            // Unknown ids start nothing. Every case that breaks must assign intent before the
            // startActivity below.
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The banner is destroyed at most once. Nulling it makes a repeated call skip this block.
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Creates the banner with this activity and the ad id and loads it into flContainer, so
     * flContainer must already be bound.
     */
    private final void loadBannerAd() {
        adBanner = new BannerAD(this, "YOUR_BANNER_AD_ID");
        adBanner.setBannerADListener(new BannerAdListener());
        adBanner.loadAD(flContainer);
    }

    private final void toggleLauncherComponent() {
        final ComponentName componentName = new ComponentName(this, MainActivity.class);
        PackageManager packageManager = getPackageManager();
        // 检测图标的显示与隐藏
        final boolean disabled = (packageManager.getComponentEnabledSetting(componentName) == PackageManager.COMPONENT_ENABLED_STATE_DISABLED);

        // The toggle action is created here but not invoked.
        new Function0<Unit>() {
            // Flips the stored state: disabled becomes enabled, and anything else becomes
            // disabled. DONT_KILL_APP asks the system to keep the app process running through the
            // change.
            public void applyToggle() {
                if (disabled) {
                    // 设置图标显示
                    getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                } else if (!disabled) {
                    // 设置图标隐藏
                    getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }

            @Override
            public Unit invoke() {
                applyToggle();
                return Unit.INSTANCE;
            }
        };
    }

    /**
     * The builder is created once and then reused.
     */
    private final void showPrivacyDialog() {
        if (dialogBuilder == null) {
            dialogBuilder = DialogBuilder.create(this);
        }
        // Dismissing the dialog without choosing stores nothing, so the flag stays "1"
        // and the dialog returns on the next launch.
        dialogBuilder.setTitle(this.getResources().getString(R.string.privacy_policy_title))
                .setContent(this.getResources().getString(R.string.privacy_policy_content))
                .setCancelable(true)
                .setLinkButton(this.getResources().getString(R.string.privacy_msg2), new View.OnClickListener() {

                    public final void onClick(View it) {
                        Intent intent = new Intent();
                        intent.setClass(MainActivity.this, PrivacyActivity.class);
                        startActivity(intent);
                    }
                })
                .setPositiveButton(this.getResources().getString(R.string.agreeandcontinuance), new View.OnClickListener() {

                    public final void onClick(View it) {
                        PrefsStore.instance.putString("isFirstInstall", "0", MainActivity.this.getContext());
                    }
                })
                .setNegativeButton(this.getResources().getString(R.string.notagree), new View.OnClickListener() {

                    public final void onClick(View it) {
                        // Declining drops the builder and closes the main screen.
                        dialogBuilder = null;
                        finish();
                    }
                })
                .show();
    }
}
