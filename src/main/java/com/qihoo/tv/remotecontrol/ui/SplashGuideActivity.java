/*
 * Shows a three-page swipe guide with one dot indicator per page, then launches MainActivity.
 * onCreate builds the views before wiring listeners, because initListeners uses the pager, the
 * start layout and the third page that initViews inflates. The adapter, page-change and click
 * listeners are separate classes that receive this activity and work through its package-visible
 * fields: guideItems, dots, startAnimation and agreeCheckBox. startMain records the current
 * version name, which WelcomeActivity later compares to decide whether to skip the guide.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tvframework.system.DeviceInfo;
import com.qihoo.tvframework.system.PrefsStore;

import java.util.ArrayList;

/**
 * 引导页面Activity
 */
public class SplashGuideActivity extends Activity {

	// 引导页面各项Item的容器
	ArrayList guideItems;
	private LinearLayout startLayout;
	CheckBox agreeCheckBox;
	AnimationDrawable startAnimation;
	// ViewPager、及每个下标点图片
	private ViewPager viewPager;
	/**
	 * One dot per guide page; index 0 starts focused and the rest start gray.
	 */
	ImageView[] dots;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which initViews calls, or Android rejects the window
		// feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initViews();
		initListeners();
	}

	/**
	 * 初始化所有UI控件
	 */
	private void initViews() {
		guideItems = new ArrayList();
		LayoutInflater factory = getLayoutInflater();
		guideItems.add(factory.inflate(R.layout.layout_guide_item1, null));
		guideItems.add(factory.inflate(R.layout.layout_guide_item2, null));
		guideItems.add(factory.inflate(R.layout.layout_guide_item3, null));
		// Index 2 is the last of the three pages, and the start button and agreement views are
		// looked up there.
		startLayout = (LinearLayout) ((View) guideItems.get(2))
				.findViewById(R.id.llStart);
		// 初始化下标点图片的数组
		dots = new ImageView[guideItems.size()];

		// 初始化引导页面的正、下方布局
		ViewGroup guide = (ViewGroup) factory.inflate(R.layout.layout_splash_guide, null);
		ViewGroup viewGroup = (ViewGroup) guide
				.findViewById(R.id.viewGroup);
		viewPager = (ViewPager) guide.findViewById(R.id.viewPager);

		// 循环为下标点图片数组做初始化（为图片控件设置等）
		for (int i = 0; i < guideItems.size(); i++) {
			imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setPadding(10, 0, 10, 0);
			dots[i] = imageView;
			if (i == 0) {
				dots[i].setImageResource(R.drawable.guide_dot_focus);
			} else {
				dots[i].setImageResource(R.drawable.guide_dot_gray);
			}
			viewGroup.addView(imageView);
		}

		setContentView(guide);

	}

	private void initListeners() {
		// 安装数据适配器
		viewPager.setAdapter(new GuidePagerAdapter(this));
		// 页面切换监听事件
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		// 开始按钮点击事件
		startLayout.setOnClickListener(new GuideAgreeClickListener(this));
		// The ivStart background must be an AnimationDrawable, or this cast fails during onCreate.
		startAnimation = (AnimationDrawable) ((View) guideItems.get(2)).findViewById(R.id.ivStart)
                .getBackground();
		agreeCheckBox = (CheckBox) ((View) guideItems.get(2)).findViewById(R.id.agreeprotocol);
		((View) guideItems.get(2)).findViewById(R.id.agreeprotocol_txt).setOnClickListener(new GuideAgreementClickListener(this));
	}

	final void startMain() {
		PrefsStore.putString(SplashGuideActivity.this,
				"versionpre",
				"lastversionname", DeviceInfo.getVersionName());
		// 启动主程序
		Intent intent = new Intent();
		intent.setClass(SplashGuideActivity.this, MainActivity.class);
		startActivity(intent);
		// Finishing removes the guide from the back stack, so back from MainActivity does not
		// return here.
		finish();// 销毁启动页
	}

}
