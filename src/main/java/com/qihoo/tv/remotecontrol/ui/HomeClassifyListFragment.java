/*
 * Shows one paged list of recommended apps for a classify id and type, loaded over HTTP into a
 * RecommendAdapter inside a pull-to-refresh list. setQuery stores the query and loads a page.
 * After that, the refresh listener, the empty-view listener and the HTTP callbacks share the
 * offset, pageSize, totalCount and loading fields. A reply at offset 0 replaces the rows and any
 * other reply is appended. Each time a page arrives, the fragment becomes ready, or it resumes
 * with a device, the adapter is registered with RemoteDeviceOperator and the TV's app list is
 * fetched. App results are posted to the UI thread.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpDataRequest;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.model.Recommend;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tv.remotecontrol.ui.adapter.RecommendAdapter;
import com.qihoo.tvframework.qlog.QLogUtil;

import java.util.List;

public class HomeClassifyListFragment extends BaseFragment implements RemoteAppCallback {
	/**
	 * Kept in a static field, so every newInstance caller gets the same fragment.
	 */
	private static HomeClassifyListFragment instance;
	PullToRefreshListView refreshListView;
	ListView listView;
	RecommendAdapter adapter;
	/**
	 * Start index of the next request. 0 makes the reply replace the list; any other value makes
	 * it append.
	 */
	int offset = 0;
	RemoteController remoteController;
	/**
	 * True while a pull-triggered request is pending, which blocks a second pull. Every HTTP
	 * callback clears it, except a successful reply with another tag. setQuery and the empty-view
	 * retry do not set it.
	 */
	boolean loading;
	/**
	 * Item total from the last successful page. It stays 0 until one arrives, which switches off
	 * the end-of-list check in the refresh listener.
	 */
	int totalCount;
	View emptyView;
	String classifyId;
	String type;
	private TextView loadingText;
	private View reloadButton;
	/**
	 * Rows per request; setQuery replaces it with its count.
	 */
	private int pageSize = 10;

	static {
		instance = null;
	}

	/**
	 * Creates the fragment only on the first call. Later calls return the same object and ignore
	 * their index, so getIndex keeps the first value.
	 */
	public static HomeClassifyListFragment newInstance(final int index) {
		if (HomeClassifyListFragment.instance == null) {
			HomeClassifyListFragment.instance = new HomeClassifyListFragment();
			final Bundle args = new Bundle();
			args.putInt("index", index);
			HomeClassifyListFragment.instance.setArguments(args);
		}
		return HomeClassifyListFragment.instance;
	}

	public static TouchCallback touchCallback;

	/**
	 * Reads the index stored by newInstance, or 0 if the bundle lacks it.
	 */
	public int getIndex() {
		return this.getArguments().getInt("index", 0);
	}

	/**
	 * Refresh and retry reuse classifyId and type, so this must run before them. Example:
	 * setQuery(id, type, 0, 10) requests items 0 to 9, and the reply replaces the list.
	 */
	public void setQuery(final String classifyId, final String type, final int offset, final int count) {
		this.classifyId = classifyId;
		this.type = type;
		this.offset = offset;
		this.pageSize = count;
		this.loadPage(classifyId, type);
	}

	@Override
	public void onResume() {
		QLogUtil.logWarning("HomeClassifyListFragment", "onResume");
		super.onResume();
		// With an operator and a current device, the adapter is registered again and the TV apps
		// are fetched. Otherwise onAppUpdated(null) posts an update that carries no app.
		if (RemoteDeviceOperator.getInstance() != null && RemoteController.getInstance(this.getActivity()).getCurrentDevice() != null) {
			QLogUtil.logWarning("HomeClassifyListFragment", "刷新APP");
			RemoteDeviceOperator.getInstance().setCallback(this.adapter);
			RemoteDeviceOperator.getInstance().fetchRemoteApps();
		} else {
			this.onAppUpdated(null);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		QLogUtil.logWarning("HomeClassifyListFragment", "onCreateView");
		final View v = inflater.inflate(R.layout.lay_home_classify_list, null);
		this.refreshListView = (PullToRefreshListView) v.findViewById(R.id.listview);
		this.loadingText = (TextView) v.findViewById(R.id.textview_loading);
		this.emptyView = v.findViewById(R.id.nodata_lay);
		this.reloadButton = v.findViewById(R.id.reload_btn);
		// Tapping the empty view retries the last query.
		this.emptyView.setOnClickListener(new HomeClassifyEmptyClickListener(HomeClassifyListFragment.this));
		this.listView = this.refreshListView.getRefreshableView();
		// BOTH turns on pull down, which reloads from offset 0, and pull up, which loads the next
		// page.
		this.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		this.refreshListView.setOnRefreshListener(this.refreshListener);
		this.adapter = new RecommendAdapter(this.getActivity());
		this.listView.setAdapter(this.adapter);
		// The list and the root view both notify the static touchCallback. Both listeners return
		// false, so scrolling and clicks still reach the views.
		this.listView.setOnTouchListener(new HomeClassifyTouchListener(HomeClassifyListFragment.this));
		v.setOnTouchListener(new HomeClassifyRootTouchListener(HomeClassifyListFragment.this));
		return v;
	}

	/**
	 * Created when the fragment is constructed, before onCreateView attaches it to the list.
	 */
	PullToRefreshBase.OnRefreshListener2 refreshListener = new HomeClassifyRefreshListener(HomeClassifyListFragment.this);

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		QLogUtil.logWarning("HomeClassifyListFragment", "onActivityCreated");
		this.remoteController = RemoteController.getInstance(this.getActivity());
		if (RemoteDeviceOperator.getInstance() != null) {
			// This runs before onResume. When a device is connected, onResume registers the adapter
			// again.
			RemoteDeviceOperator.getInstance().setCallback(this.adapter);
			RemoteDeviceOperator.getInstance().fetchRemoteApps();
		}
	}

	/**
	 * Reads the offset and pageSize fields, so callers set offset first. The reply comes back
	 * through the HTTP callbacks below, with this fragment as the receiver.
	 */
	void loadPage(final String classifyId, final String type) {
		QLogUtil.logDebug("HomeClassifyListFragment", "classify=" + classifyId + "&type=" + type + "&bgn=" + this.offset + "&cnt=" + this.pageSize);
		final HttpDataRequest req = RequestFactory.getInstance().buildAppList(classifyId, type, this.offset, this.pageSize);
		HttpTasks.submitRequest(req, this);
	}

	@Override
	public void onHttpRecvOK(final HttpTag tag, final Object obj) {
		super.onHttpRecvOK(tag, obj);
		// Only REMOTE_HOME_LISTAPP replies are handled. Other tags leave the loading flag, the
		// spinner and the loading text unchanged.
		if (tag.equals(HttpTag.REMOTE_HOME_LISTAPP)) {
			if (obj != null) {
				final Recommend recommend = (Recommend) obj;
				if (recommend != null) {
					if (RemoteDeviceOperator.getInstance() != null) {
						// After each page the adapter registers itself again, so the new rows get
						// the TV's app list.
						RemoteDeviceOperator.getInstance().setCallback(this.adapter);
						RemoteDeviceOperator.getInstance().fetchRemoteApps();
					}
					// Stored so the refresh listener can tell when the adapter already holds every
					// item.
					this.totalCount = recommend.getCount();
					final List list = recommend.getData();
					// Example: with pageSize 10, a pull up after 10 rows sets offset 10 and the 10
					// new rows are appended. A pull down resets offset to 0 and the rows are
					// replaced.
					if (this.offset == 0) {
						this.adapter.setItems(list);
						this.adapter.notifyDataSetChanged();
					} else {
						this.adapter.addItems(list);
						this.adapter.notifyDataSetChanged();
					}
					this.loadingText.setVisibility(View.GONE);
					this.refreshListView.onRefreshComplete();
					this.loading = false;
				}
			}
		}
	}

	@Override
	public void onHttpRecvError(final HttpTag tag, final HttpCode code, final String data) {
		// An error shows the empty view so the user can tap it to retry. Rows already in the
		// adapter stay.
		super.onHttpRecvError(tag, code, data);
		this.loadingText.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
		this.refreshListView.onRefreshComplete();
		this.loading = false;
	}

	@Override
	public void onHttpRecvCancelled(final HttpTag tag) {
		// A cancellation ends the same way as an error: the empty view is shown and the spinner
		// and loading flag are reset.
		super.onHttpRecvCancelled(tag);
		this.loadingText.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
		this.refreshListView.onRefreshComplete();
		this.loading = false;
	}

	@Override
	public void onAppsLoaded(final RemoteApp remoteApp) {
		// The adapter is changed only on the UI thread. getActivity() is null once the fragment is
		// detached, and the list is then dropped.
		final Activity activity = this.getActivity();
		if (activity != null) {
			activity.runOnUiThread(new HomeClassifyAppsLoadedTask(this, remoteApp));
		}
	}

	/**
	 * This fragment ignores commands from the app callback.
	 */
	@Override
	public void onCommand(final SocketCMD socketCMD) {
	}

	/**
	 * Socket commands are not used by this list.
	 */
	@Override
	public void onSocketCommand(final SocketCMD socketCMD) {
	}

	@Override
	public void onAppUpdated(final RemoteApp remoteApp) {
		// Needs an attached fragment, because getActivity() is used directly to post the update to
		// the UI thread.
		this.getActivity().runOnUiThread(new HomeClassifyAppUpdatedTask(this, remoteApp));
	}

	/**
	 * A failed fetch of the TV's app list leaves the rows as they are.
	 */
	@Override
	public void onAppsFailed() {
	}
}
