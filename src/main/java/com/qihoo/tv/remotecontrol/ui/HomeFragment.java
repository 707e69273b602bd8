/*
 * Home screen fragment with two swipeable pages. The select page holds an image banner, four
 * hot-category tiles and a recommendation list; the classify page holds a category grid.
 * onCreateView builds both pages, the tab labels and the cursor, and onActivityCreated then calls
 * loadData, which sends two HTTP requests with this fragment as receiver. onHttpRecvOK fills the
 * banner, tiles and list from the recommend response, and the grid from the classify response;
 * errors and cancels show the reload view instead. onResume makes the recommend adapter the remote
 * device operator's callback, so app info from the device reaches the list.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.model.HotRecommendClass;
import com.qihoo.tv.remotecontrol.model.ListContainer;
import com.qihoo.tv.remotecontrol.model.Recommend;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tv.remotecontrol.ui.adapter.ClassifyGridAdapter;
import com.qihoo.tv.remotecontrol.ui.adapter.RecommendAdapter;
import com.qihoo.tv.remotecontrol.ui.view.AutoScrollView;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class HomeFragment extends BaseRemoteFragment {

	private RecommendAdapter recommendAdapter;
	private ListView recommendList;
	private TextView loadingText;
	private AutoScrollView autoScrollView;
	/**
	 * page is the recommend page sent with each request. It is private and never assigned in this
	 * class, so it stays 0 and every recommend response takes the page == 0 branch. totalCount
	 * keeps the count from the last response.
	 */
	private int page, totalCount;
	private FinalBitmap imageLoader = null;
	View noDataView;
	private TextView reloadText;
	/**
	 * hotImages and hotClasses are replaced on each recommend response. hotClasses is
	 * package-visible because CategoryClickListener reads it by tile index.
	 */
	private List hotImages;
	private List hotLayouts;
	ViewPager homeViewPager;
	private List pageViews;
	private View classifyView;
	private View selectView;
	ImageView cursor;
	private ScrollView selectScroll;
	TextView classifyLabel;
	TextView selectLabel;
	/**
	 * cursorOffset is half the display width in pixels, the distance the tab cursor slides.
	 * currentPage is the last selected pager index (0 select, 1 classify) and is kept up to date
	 * by TabPageChangeListener.
	 */
	int cursorOffset = 0;
	int currentPage = 0;
	private GridView classifyGrid;
	private RelativeLayout classifyNoDataView;
	ClassifyGridAdapter classifyAdapter;
	List hotClasses;
	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because it needs the activity, and reused for every tile logo in
		// fillHotRecommend.
		imageLoader =  FinalBitmap.create(getActivity());
		hotLayouts = new ArrayList();
	}

	@Override
	public void onResume() {
		QLogUtil.logWarning("HomePageFragment", "onResume");
		super.onResume();
		// With no operator or no current device, the adapter's remote app is cleared with null.
		// Otherwise the adapter becomes the operator's callback and a fetch of the device's apps
		// starts. Both paths rely on onCreateView having run, so that recommendAdapter exists.
		if (RemoteDeviceOperator.getInstance() == null
				|| RemoteController.getInstance(getActivity()).getCurrentDevice() == null) {
			onAppUpdated(null);
		} else {
			QLogUtil.logWarning("HomePageFragment", "刷新APP");
			RemoteDeviceOperator.getInstance().setCallback(recommendAdapter);
			RemoteDeviceOperator.getInstance().fetchRemoteApps();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// autoScrollView is only assigned once a non-empty image list arrives, so it may still be
		// null here.
		if (autoScrollView != null) {
			autoScrollView.recycleImages();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.layout_home, null);
		classifyLabel = (TextView) view.findViewById(R.id.label_classify);
		selectLabel = (TextView) view.findViewById(R.id.label_select);
		// Each label maps to a pager index that must match the order pages are added below:
		// classify is 1 and select is 0.
		classifyLabel.setOnClickListener(new TabClickListener(this, 1));
		selectLabel.setOnClickListener(new TabClickListener(this, 0));

		homeViewPager = (ViewPager) view.findViewById(R.id.home_viewpager);
		pageViews = new ArrayList();
		LayoutInflater layoutInflater = getLayoutInflater(getArguments());
		classifyView = layoutInflater.inflate(
				R.layout.layout_home_classify, null);
		selectView = layoutInflater.inflate(R.layout.layout_home_select,
				null);
		// The add order fixes the indices: select at 0, classify at 1. TabClickListener and
		// TabPageChangeListener depend on this order.
		pageViews.add(selectView);
		pageViews.add(classifyView);
		homeViewPager.setAdapter(new HomePagerAdapter(this, pageViews));
		homeViewPager.setCurrentItem(0);
		homeViewPager.setOnPageChangeListener(new TabPageChangeListener(this));
		// 初始化指示器
		cursor = (ImageView) view.findViewById(R.id.cursor);
		// The cursor is half the screen wide and 6 pixels high, one half per tab. Example: a
		// 1080-pixel display gives a 540-pixel cursor and cursorOffset 540. The matrix then shifts
		// its drawable right by that offset.
		cursor.setLayoutParams(new LinearLayout.LayoutParams(getActivity()
				.getWindowManager().getDefaultDisplay().getWidth() / 2, 6));
		cursorOffset = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);

		recommendList = (ListView) selectView.findViewById(R.id.listview);
		loadingText = (TextView) selectView
				.findViewById(R.id.textview_loading);
		noDataView = selectView.findViewById(R.id.nodata_lay);
		reloadText = (TextView) selectView.findViewById(R.id.reload_txt);
		// Tapping the no-data view runs loadData again through ReloadClickListener.
		noDataView.setOnClickListener(new ReloadClickListener(this));

		recommendAdapter = new RecommendAdapter(getActivity());
		recommendList.setAdapter(recommendAdapter);
		// The list, root view and grid forward touches to the shared callback. The select scroll
		// view instead collapses the tag scroll view.
		recommendList.setOnTouchListener(new ListTouchListener(this));
		view.setOnTouchListener(new RootTouchListener(this));
		classifyAdapter = new ClassifyGridAdapter(getActivity());
		classifyGrid = (GridView) classifyView
				.findViewById(R.id.classify_gridview);
		classifyNoDataView = (RelativeLayout) classifyView
				.findViewById(R.id.nodata_lay);
		classifyGrid.setAdapter(classifyAdapter);
		classifyGrid.setOnTouchListener(new GridTouchListener(this));
		classifyGrid.setOnItemClickListener(itemClickListener);
		selectScroll = (ScrollView) selectView
				.findViewById(R.id.select_scroll);
		selectScroll.setOnTouchListener(new DrawerTouchListener(this));

		return view;
	}

	/**
	 * Sets the list's height so that all rows fit. Each adapter row is measured with no
	 * constraints (measure(0, 0) is UNSPECIFIED for both sides), and one divider is added per gap.
	 * Example: 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304.
	 */
	public void adjustListViewHeight(ListView lv) {
		if (recommendAdapter != null) {
			int totalHeight = 0;
			int count = recommendAdapter.getCount();
			for (int i = 0; i < count; i++) {
				// A null convertView makes the adapter build a fresh row for each measurement.
				View listViewItem = recommendAdapter.getView(i, null, lv);
				listViewItem.measure(0, 0);
				totalHeight += listViewItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams layoutParams = lv.getLayoutParams();
			layoutParams.height = totalHeight
					+ (lv.getDividerHeight() * (recommendAdapter.getCount() - 1));
			lv.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Hands the banner images to the AutoScrollView inside the select page. With an empty list,
	 * autoScrollView keeps its previous value. hotImages must be non-null.
	 */
	private void setupAutoScroll() {
		if (!hotImages.isEmpty()) {
			autoScrollView = (AutoScrollView) selectView
					.findViewById(R.id.home_viewpager);
			autoScrollView.setImages(hotImages);
		}

	}

	/**
	 * Binds the first four hotClasses entries to the four fixed tiles: the logo goes through
	 * imageLoader and the name into the tile's text view. hotClasses must hold at least four
	 * entries, or get throws IndexOutOfBoundsException.
	 */
	private void fillHotRecommend() {
		LinearLayout l;
		// A view built again (or a reload) brings new tiles, so the old ones are dropped first.
		hotLayouts.clear();
		l = (LinearLayout) selectView.findViewById(R.id.first);
		hotLayouts.add(l);
		l = (LinearLayout) selectView.findViewById(R.id.second);
		hotLayouts.add(l);
		l = (LinearLayout) selectView.findViewById(R.id.three);
		hotLayouts.add(l);
		l = (LinearLayout) selectView.findViewById(R.id.four);
		hotLayouts.add(l);
		imageLoader.display(selectView.findViewById(R.id.first_img),
				((HotRecommendClass)hotClasses.get(0)).getLogo());
		imageLoader.display(selectView.findViewById(R.id.second_img),
				((HotRecommendClass)hotClasses.get(1)).getLogo());
		imageLoader.display(selectView.findViewById(R.id.three_img),
				((HotRecommendClass)hotClasses.get(2)).getLogo());
		imageLoader.display(selectView.findViewById(R.id.four_img),
				((HotRecommendClass)hotClasses.get(3)).getLogo());
		TextView txt = null;
		txt = (TextView) selectView.findViewById(R.id.first_txt);
		txt.setText(((HotRecommendClass)hotClasses.get(0)).getName());
		txt = (TextView) selectView.findViewById(R.id.second_txt);
		txt.setText(((HotRecommendClass)hotClasses.get(1)).getName());
		txt = (TextView) selectView.findViewById(R.id.three_txt);
		txt.setText(((HotRecommendClass)hotClasses.get(2)).getName());
		txt = (TextView) selectView.findViewById(R.id.four_txt);
		txt.setText(((HotRecommendClass)hotClasses.get(3)).getName());
		// Listener index i is the same index used for that tile's logo and name, so a click opens
		// the entry it shows.
		for (int i = 0; i < 4; i++) {
			((LinearLayout) hotLayouts.get(i))
					.setOnClickListener(new CategoryClickListener(this, i));
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadData();
	}

	/**
	 * Without a network, it only shows the no-data view. With a network, it requests
	 * recommendations with page and 10, and the classify list with 0 and 0. Both answers come back
	 * to onHttpRecvOK, told apart by tag.
	 */
	final void loadData() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			HttpTasks.submitRequest(RequestFactory.getInstance()
					.buildHotRecommend(page, 10), this);
			HttpTasks.submitRequest(RequestFactory.getInstance()
					.buildClassify(0, 0), this);
		} else {
			noDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSocketCommand(SocketCMD cmd) {

	}

	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object rsp) {
		super.onHttpRecvOK(tag, rsp);
		if (tag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_RECOMMEND)) {
			if (rsp != null) {
				Recommend r = (Recommend) rsp;
				totalCount = r.getCount();
				List l = r.getData();
				hotImages = r.getHotRecommendImgs();
				hotClasses = r.getHotRecommendClasses();
				// The banner and tiles are refilled on every recommend response, before the list
				// is touched.
				setupAutoScroll();
				fillHotRecommend();
				// On page 0, the list items are replaced, the list is resized to fit them, and
				// then redrawn. For any other page, only a redraw is requested.
				if (page == 0) {
					recommendAdapter.setItems(l);
					adjustListViewHeight(recommendList);
					recommendAdapter.notifyDataSetChanged();
				} else {
					recommendAdapter.notifyDataSetChanged();
				}
				noDataView.setVisibility(View.GONE);
				loadingText.setVisibility(View.GONE);
			}

		} else if (tag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_CLASSIFY)) {
			// A null response leaves the grid and its no-data view unchanged.
			if (rsp != null) {
				ListContainer lc = (ListContainer) rsp;
				List l = lc.getList();
				classifyAdapter.setItems(l);
				classifyAdapter.notifyDataSetChanged();
				classifyNoDataView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag,
			HttpEngine.HttpCode err, String msg) {
		super.onHttpRecvError(tag, err, msg);
		// Error and cancel both hide the loading text, set the reload prompt and show the no-data
		// view. The user can then tap it to call loadData again.
		loadingText.setVisibility(View.GONE);
		reloadText.setText(getResources().getString(
				R.string.click_to_reload));
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag) {
		super.onHttpRecvCancelled(tag);
		loadingText.setVisibility(View.GONE);
		reloadText.setText(getResources().getString(
				R.string.click_to_reload));
		noDataView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAppUpdated(RemoteApp app) {
		if (recommendAdapter != null) {
			recommendAdapter.setRemoteApp(app);
			recommendAdapter.notifyDataSetChanged();
		}
	}
}
