/*
 * Runs a multi-step first-run setup wizard: a welcome fragment at step 0, followed by
 * QuickSettingFragment pages, shown one at a time in the quick_setting_content container. Each
 * button press goes through onClick, which first moves currentStep in changeStepAndBtnText and
 * then shows the page for the new step with switchFragment, so each fragment's position in
 * fragmentSet matches its step number. Pages are created lazily and kept in fragmentSet, so going
 * back reuses the same fragment and the values chosen on it. On the last step the right button
 * copies each page's selections into SettingData, then either ends the process directly or leaves
 * that to the default-launcher dialog's confirm button.
 */
package com.s8.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galaxys9.launcher.R;
import com.launcher.sidebar.utils.SystemBarUtils;
import com.s8.customview.ProgressRectView;
import com.s8.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * @ClassName: QuickSettingActivity
 * @Description: QuickSetting main activity
 */
public class QuickSettingActivity extends AppCompatActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Pages in step order: index 0 is the welcome fragment added in onCreate, and later indexes
     * are QuickSettingFragment pages appended by switchFragment, which the casts in
     * changeStepAndBtnText rely on.
     */
    private ArrayList<Fragment> fragmentSet;
    private Resources res;
    /**
     * Ranges from 0 (welcome) to mTotalPage (last page) and is changed only inside
     * changeStepAndBtnText.
     */
    private int currentStep;// the current step number
    private Button leftBtn, rightBtn;// the bottom button
    /**
     * Set to 3 in onCreate, so steps run from 0 to 3 and fragmentSet grows to four entries.
     */
    private int mTotalPage;// Total page number of the quicksetting process.
    /**
     * Spacer below the buttons, sized to the navigation bar height in onCreate so the buttons are
     * not drawn under that bar.
     */
    private View bottomBlank;
    private LinearLayout rootView;
    private ProgressRectView mProgressRectView;

    /**
     * Moves currentStep for a left press (isLeft true) or a right press, runs the skip or apply
     * action at the two ends, then relabels the buttons and updates the progress bar; onClick
     * calls switchFragment afterwards with the updated step.
     */
    private void changeStepAndBtnText(boolean isLeft) {
        if (isLeft) {
            // On the welcome page the left button has no text and does nothing; returning here
            // also skips relabeling, and onClick just shows the welcome fragment again.
            if (currentStep == 0) {
                return;
            }
            // Left on step 1 is Skip: the step is left unchanged, the result is set to OK and the
            // launcher is started without saving any page's choices.
            if (currentStep == 1) {
                setResult(Activity.RESULT_OK);
                startActivity(new Intent(this, Launcher.class));
            } else {
                currentStep--;
            }
        } else {
            // Right on the last step is Apply; with mTotalPage 3 this happens at step 3, when
            // fragmentSet holds indexes 0 to 3.
            if (currentStep == mTotalPage) {
                // quick setting finish assginment
                boolean needKillLauncherProcess = false;
                //Because the first step is an introductory Fragment,
                // here start from 1, until less than fragmentSet.size() is completed.
                for (int i = 1; i < fragmentSet.size(); i++) {
                    // Under the branch below, a page the user did not change gets a fixed default
                    // for drawer orientation, background color or transition animation, depending
                    // on its index.
                    if (!((QuickSettingFragment) fragmentSet.get(i)).isChange()) {
                        if (TextUtils.equals("com.galaxys9.launcher", "com.launcher.nl")) {
                            if (i == 1) {
                                SettingData.setDrawerOrientation(this, "N Style");
                            } else if (i == 2) {
                                SettingData.setDrawerBgColorStyle(this, "Dark");
                            } else if (i == 3) {
                                SettingData.setDrawerTransitionAnimation(this, "Circle");
                            }
                        }
                    }
                    // Which index holds which setting differs per launcher flavor, so each branch
                    // maps page indexes to the icon size or the default-launcher choice on its
                    // own.
                    if(Utilities.IS_NN_LAUNCHER){
                        QuickSettingFragment quickSettingFragment = ((QuickSettingFragment) fragmentSet.get(i));
                        if (i == 4) {//设置图标
                            SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);
                        } else if (i == 5) {//设置是否默认桌面
                            // When a page asks to become the default launcher, the dialog is shown
                            // and the kill after the loop is skipped, so the dialog's confirm
                            // button ends the process instead.
                            needKillLauncherProcess = quickSettingFragment.isDefault;
                            if (needKillLauncherProcess) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    } else if (TextUtils.equals("com.galaxys9.launcher", "com.launcher.ol")) {
                        if (i == 5) {//设置是否默认桌面
                            needKillLauncherProcess = ((QuickSettingFragment) fragmentSet.get(i)).isDefault;
                            if (needKillLauncherProcess) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    } else if (Utilities.IS_S8_LAUNCHER || (Utilities.IS_IOS_LAUNCHER)) {
                        QuickSettingFragment quickSettingFragment = ((QuickSettingFragment) fragmentSet.get(i));
                        if (i == 2) {//设置图标
                            SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);
                        } else if (i == 3) {//设置是否默认桌面
                            needKillLauncherProcess = quickSettingFragment.isDefault;
                            if (needKillLauncherProcess) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }

                    }

                    // This mapping is a separate check, not part of the flavor chain above, so it
                    // runs in addition to whichever branch above matched.
                    if (TextUtils.equals("com.galaxys9.launcher", "com.launcher.kingking") || TextUtils.equals("com.galaxys9.launcher", "com.s8.launcher")) {
                        QuickSettingFragment quickSettingFragment = ((QuickSettingFragment) fragmentSet.get(i));
                        // Page 1 stores the theme, page 2 the drawer style, page 3 one icon size
                        // for desktop, drawer and dock, and page 4 the default-launcher choice.
                        if (i == 1) {//设置主题
                            SettingData.setThemePackageName(this, quickSettingFragment.selectedTheme);
                        } else if (i == 2) {/*设置抽屉类型*/
                            SettingData.setDrawerOrientation(this, quickSettingFragment.selectedDrawerStyle);
                        } else if (i == 3) {//设置图标
                            SettingData.setDesktopIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDrawerIconScale(this, quickSettingFragment.selectedIconSize);
                            SettingData.setDockIconSize(this, quickSettingFragment.selectedIconSize);
                        } else if (i == 4) {//设置是否默认桌面
                            needKillLauncherProcess = quickSettingFragment.isDefault;
                            if (needKillLauncherProcess) {
                                showNoticeDefaultLauncherOnDialog(this);
                            }
                        }
                    }
                }

                // Without a default-launcher request the process is ended as soon as the settings
                // are written.
                if (!needKillLauncherProcess) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            } else {
                currentStep++;
            }
        }
        // Labels follow the new step; with mTotalPage 3, step 0 shows only Next, step 1 Skip/Next,
        // step 2 Previous/Next and step 3 Previous/Apply.
        if (currentStep == 0) {
            leftBtn.setText(null);
            rightBtn.setText(res.getString(R.string.next));
        } else if (mTotalPage > 1 && currentStep == 1) {
            leftBtn.setText(res.getString(R.string.skip));
            rightBtn.setText(res.getString(R.string.next));
        } else if (currentStep == mTotalPage) {
            if (mTotalPage > 1) {
                leftBtn.setText(res.getString(R.string.previous));
                rightBtn.setText(res.getString(R.string.apply));
            } else if (mTotalPage == 1) {
                leftBtn.setText(res.getString(R.string.skip));
                rightBtn.setText(res.getString(R.string.apply));
            }
        } else {
            leftBtn.setText(res.getString(R.string.previous));
            rightBtn.setText(res.getString(R.string.next));
        }
        // update the progress bar state.
        mProgressRectView.setCurrentStep(currentStep);
        // Forces the progress view to redraw with the new step.
        mProgressRectView.invalidate();
    }

    /**
     * Asks the user to confirm making this app the default launcher, choosing the message by an
     * exact, case-sensitive match on the device brand.
     */
    private void showNoticeDefaultLauncherOnDialog(final Context context) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (Build.BRAND.equals("Xiaomi")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_xiaomi_msg);
        } else if (Build.BRAND.equals("Meizu")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_meizu_msg);
        } else if (Build.BRAND.equals("HONOR")) {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_honor_msg);
        } else {
            builder.setMessage(R.string.pref_set_default_launcher_dialog_on_msg);
        }
        builder.setTitle(R.string.pref_set_default_launcher_title)
                .setPositiveButton(R.string.pref_set_default_launcher_title, new DialogInterface.OnClickListener() {
                    // Confirm stores the choice, closes the dialog and ends the process;
                    // cancelling leaves the process running on the last page.
                    public void onClick(DialogInterface dialog, int id) {
                        // set default launcher people's choice.
                        LauncherSetting.makeDefaultLauncherPre(context);
                        dialog.dismiss();
                        // kill the quick setting process
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                // do nothing
            }
        }).create().
                show();
    }

    /**
     * Shows the page for index, reusing the stored fragment if there is one; otherwise it creates
     * a QuickSettingFragment, passes the page number in its arguments bundle and appends it.
     * Appending keeps index and list position equal only because steps move by one at a time.
     */
    private void switchFragment(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        QuickSettingFragment quickSettingFragment;
        if (fragmentSet.size() > index) {
            transaction.replace(R.id.quick_setting_content, fragmentSet.get(index));
        } else {
            quickSettingFragment = new QuickSettingFragment();
            transaction.replace(R.id.quick_setting_content, quickSettingFragment);
            Bundle data = new Bundle();
            data.putInt("quick_setting_current_page_key", index);
            quickSettingFragment.setArguments(data);
            fragmentSet.add(quickSettingFragment);
        }
        transaction.commit();
    }

    /**
     * The back key is ignored, so it neither leaves the wizard nor moves back a step.
     */
    @Override
    public void onBackPressed() {
        // disable for the back key.
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                changeStepAndBtnText(true);
                switchFragment(currentStep);
                break;
            case R.id.right_btn:
                changeStepAndBtnText(false);
                switchFragment(currentStep);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_setting_act);
        /*沉浸式状态栏*/
        Window window = this.getWindow();
        // Makes the status bar transparent so the layout shows behind it.
        SystemBarUtils.setStatusBarColor(this, Color.parseColor("#00000000"));

        // From Lollipop the content is laid out under both system bars, and the navigation bar
        // gets a semi-transparent black background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(Color.parseColor("#4c000000"));
        }

        leftBtn = (Button) findViewById(R.id.left_btn);
        rightBtn = (Button) findViewById(R.id.right_btn);
        mProgressRectView = (ProgressRectView) findViewById(R.id.progress_rect);
        bottomBlank = findViewById(R.id.bottom_blank);
        //设置底部导航栏
        if (Utilities.hasNavBar(getResources())) {
            bottomBlank.setVisibility(View.VISIBLE);
            int navHeight = SystemBarUtils.getNavigationBarHeight(this);
            ViewGroup.LayoutParams param = bottomBlank.getLayoutParams();
            param.height = navHeight;
            bottomBlank.setLayoutParams(param);
        } else {
            bottomBlank.setVisibility(View.GONE);
        }

        rootView = (LinearLayout) findViewById(R.id.root_view);
        mTotalPage = 3;
        mProgressRectView.setTotalStep(mTotalPage); /*3为总页面数*/
        currentStep = 0;/*first page of the App*/
        fragmentManager = getSupportFragmentManager();
        res = getResources();
        leftBtn.setText(null);
        rightBtn.setText(res.getString(R.string.next));
        fragmentSet = new ArrayList<Fragment>();
        leftBtn.setOnClickListener(this);
        rightBtn.setOnClickListener(this);

        // The welcome page is added here directly, because switchFragment with an empty list would
        // create a QuickSettingFragment for index 0.
        FragmentTransaction transation = fragmentManager.beginTransaction();
        QuickSettingWelcomeFragement welcomeFragment = new QuickSettingWelcomeFragement();
        transation.replace(R.id.quick_setting_content, welcomeFragment);
        transation.commit();
        fragmentSet.add(welcomeFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Announces the end of the wizard with a quick_setting_destroy broadcast to any registered
        // receiver.
        Intent intent = new Intent();
        intent.setAction("quick_setting_destroy");
        sendBroadcast(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // no state is saved
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop keeps the wizard from staying in the background, so leaving it ends
        // it.
        finish();
    }
}
