/*
 * Shows a banner of recommendation images in a ViewPager with a row of indicator dots, and
 * advances it on a timer. setImages takes its count from the given entries and calls initViews,
 * which builds one image view and one dot per entry, wires the pager to its adapter and page
 * listener, and starts the timer. setImages then loads each image through FinalBitmap and attaches
 * a click listener that carries the entry's index. The timer runs ScrollTask on a single-thread
 * scheduler, and PageHandler moves the pager to currentIndex on the handler's thread. onTouch
 * stops the timer on press and starts a new one on release.
 */
package com.qihoo.tv.remotecontrol.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.model.HotRecommendImg;
import com.qihoo.tv.remotecontrol.ui.AppDetailActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

public class AutoScrollView extends RelativeLayout implements View.OnTouchListener {
	/**
	 * Replaced by the entry count in setImages before any views are built.
	 */
	int imageCount = 4;
	boolean paused = false;
	List dotViews = new ArrayList();
	List imageViews = new ArrayList();
	ViewPager pager;
	int currentIndex = 0;
	Context context;
	private FinalBitmap bitmapLoader = null;
	private ScheduledExecutorService scheduler;
	/**
	 * Created with the constructing thread's looper, so handleMessage runs there rather than on
	 * the scheduler thread.
	 */
	Handler handler = new PageHandler(this);
	

	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		bitmapLoader = FinalBitmap.create(context);
		LayoutInflater.from(context).inflate(R.layout.custom_scroll_view,
				this, true);
	}

	/**
	 * Needs the inflated custom_scroll_view layout, since it looks up v_dots and vp in it; views
	 * are appended to imageViews and dotViews. The first dot starts focused, and every later dot
	 * gets a 10 px left margin so the 10 px dots are spaced apart.
	 */
	private void initViews() {
		for (int i = 0; i < imageCount; i++) {
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_XY);
			imageViews.add(view);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
			View dotView = new View(this.context);
			if (i == 0) {
				dotView.setBackgroundResource(R.drawable.dot_focused);
			} else {
				dotView.setBackgroundResource(R.drawable.dot_normal);
				params.setMargins(10, 0, 0, 0);
			}
			dotView.setLayoutParams(params);
			dotViews.add(dotView);
			LinearLayout dotLayout = (LinearLayout) findViewById(R.id.v_dots);
			dotLayout.addView(dotView);
		}

		pager = (ViewPager) findViewById(R.id.vp);
		pager.setFocusable(true);
		pager.setAdapter(new ScrollPagerAdapter(this));
		pager.setOnPageChangeListener(new DotPageChangeListener(this));
		
		startAutoScroll();
	}

	public void setImages(List images) {
		imageCount = images.size();

		// Must run first so imageViews holds imageCount views before the loop indexes into it.
		initViews();
		for (int i = 0; i < imageCount; i++) {
			bitmapLoader.display(((View) imageViews.get(i)), ((HotRecommendImg) images.get(i))
					.getImg());
			((ImageView) imageViews.get(i)).setOnClickListener(new ImageClickListener(this, i, images));
		}
	}

	/**
	 * Starts AppDetailActivity with the app id and the fixed tag "haibao" and sending "no" in its
	 * extras; context must be able to start an activity.
	 */
	void openAppDetail(int appId) {
		Intent intent = new Intent(context, AppDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("appId", appId);
		bundle.putString("tag", "haibao");
		bundle.putString("sending", "no");
		intent.putExtras(bundle);
		context.startActivity(intent);
	}


	public void startAutoScroll(){

		// Each call creates a new executor and overwrites the field; stopAutoScroll shuts down
		// only the one stored last.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// 1 秒后开始，每 5 秒切换一次图片显示
		scheduler.scheduleAtFixedRate(new ScrollTask(this), 1, 5, TimeUnit.SECONDS);

	}

	public void stopAutoScroll(){
		scheduler.shutdown();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Always returns true, so this listener consumes every event passed to it.
		if (event.getAction() == MotionEvent.ACTION_DOWN ){
			stopAutoScroll();
		}else if(event.getAction() == MotionEvent.ACTION_UP ){
			startAutoScroll();
		}
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return super.onInterceptTouchEvent(event);
	}
	/**
	 * Only detaches each drawable's callback from its view; the bitmaps themselves are left alone.
	 */
	public void recycleImages() {
		for (int i = 0; i < imageCount; i++) {
			Drawable d = ((ImageView) imageViews.get(i)).getDrawable();
			if (d != null) {
				d.setCallback(null);
			}
		}
	}
}
