/*
 * Shows a paged, pull-to-refresh list of movies and sends play requests for them to a connected TV
 * through RemoteDeviceOperator. loadMovies submits an HTTP request, and its reply arrives in
 * onHttpRecvOK, which replaces the rows when pageIndex is 0 and appends them otherwise.
 * MovieRefreshListener sets pageIndex and the loading flag before each load, and the HTTP
 * callbacks clear that flag. Playback state lives in the operator's cid, cname and sending id:
 * playMovie records playPosition and hands the request to the operator, while handleCommand and
 * onSocketCommand update that state and the row states from socket replies. onResume and
 * onAppUpdated register this fragment as the operator's command listener and set playbackManager,
 * which handleCommand uses without a null check.
 */
package com.qihoo.tv.remotecontrol.movie;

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
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.framework.CommandListener;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine;
import com.qihoo.tv.remotecontrol.model.MovieInfo;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.analyse.StatsReporter;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tv.remotecontrol.ui.BaseRemoteFragment;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.ui.adapter.MovieAdapter;
import com.qihoo.tv.remotecontrol.util.DialogHelper;
import com.qihoo.tv.remotecontrol.util.ToastUtil;
import com.qihoo.tvframework.qlog.QLogUtil;
import com.qihoo.tvframework.system.NetworkUtil;

import java.util.List;

public class MovieFragment extends BaseRemoteFragment implements CommandListener
{
    
    /**
     * Package-visible so NoDataClickListener can show it; loadMovies shows it when there is no
     * network and hides it before each request.
     */
    View noDataView;
    private View reloadButton;	
    private TextView loadingText;  
	RemoteController controller;
	RemoteDeviceOperator playbackManager;
	
    PullToRefreshListView pullListView;
    ListView listView;
    MovieAdapter adapter;
    /**
     * True while a list request is outstanding. MovieRefreshListener sets it and the HTTP
     * callbacks clear it, so a pull during a load only ends the refresh animation.
     */
    boolean loading;
    /**
     * Start value passed to the list request. It is 0 for a fresh load, whose reply replaces the
     * rows; pull-up sets it to the number of rows shown, e.g. 20, and that reply is appended.
     */
    int pageIndex;
    /**
     * Count reported by the last list reply; pull-up compares pageIndex against it to stop
     * offering more rows.
     */
    int totalCount;
    /**
     * Row index of the last play request, set in playMovie even when that method then returns
     * early; handleCommand marks that row on failure.
     */
    private int playPosition;
    
    
    /**
     * Posts showOldVersionTip to the UI thread; the host activity must be a MainActivity or the
     * cast throws ClassCastException.
     */
    public void notifyMainActivity()
	{
		getActivity().runOnUiThread(new Runnable()
		{
			
			@Override
			public void run()
			{
				((MainActivity) getActivity()).showOldVersionTip();
				
			}
		});
	}
    
    /**
     * Requests one batch of 10 starting at pageIndex when the network is up; otherwise it only
     * shows the no-data view and sends nothing.
     */
    final void loadMovies()
    {
    	if (NetworkUtil.isNetworkAvailable(getActivity()))
    	{
    		noDataView.setVisibility(View.GONE);
        	HttpTasks.submitRequest(RequestFactory.getInstance().buildMovieList(pageIndex, 10), this);
    	}
    	else
    	{
    		noDataView.setVisibility(View.VISIBLE);
    		return;
    	}
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
    	super.onCreateView(inflater, container, savedInstanceState);
    	QLogUtil.logWarning("MovieFragment", "onCreateView");
        // Inflated without a parent; the returned view is attached by the fragment framework.
        View movieLayout = inflater.inflate(R.layout.lay_movie, null);
      
        noDataView = movieLayout.findViewById(R.id.nodata_lay);

	    reloadButton = movieLayout.findViewById(R.id.reload_btn);
		
	    loadingText = (TextView) movieLayout.findViewById(R.id.textview_loading);
        noDataView.setOnClickListener(new NoDataClickListener(this));

        pullListView = (PullToRefreshListView) movieLayout.findViewById(R.id.pull_to_refreshmore_listview);
        listView = pullListView.getRefreshableView();
        listView.setBackgroundResource(R.color.white);
    	// BOTH enables pull-down, which reloads from 0, and pull-up, which fetches the next batch;
    	// pull-up narrows this to PULL_FROM_START once every row is shown.
    	pullListView.setMode(PullToRefreshBase.Mode.BOTH);
	    pullListView.setOnRefreshListener(refreshListener);
	    
	    // Touches on the list and on the root layout both reach sharedCallback's onUserTouch
	    // without being consumed.
	    listView.setOnTouchListener(new ListTouchListener(this));
		
        movieLayout.setOnTouchListener(new ViewTouchListener(this));
	    
	    adapter = new MovieAdapter(this.getActivity(), this);
	    listView.setAdapter(adapter);
        return movieLayout;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
    	super.onActivityCreated(savedInstanceState);
    	QLogUtil.logWarning("MovieFragment", "onActivityCreated");
    	// The first load runs with pageIndex 0 and loading still false; controller is first needed
    	// by playMovie.
    	loadMovies();
    	controller = RemoteController.getInstance(this.getActivity());
    }
    	
	/**
	 * The field initializer runs during construction, so the listener holds this fragment before
	 * any view exists.
	 */
	PullToRefreshBase.OnRefreshListener2 refreshListener = new MovieRefreshListener(this);
	
	
	
	@Override
	public void onHttpRecvOK(HttpTagDispatch.HttpTag tag, Object result)
	{
		super.onHttpRecvOK(tag, result);
		// Only a REMOTE_HOME_MOVIE reply with a result ends the loading state; replies with other
		// tags leave loading, the loading text and the refresh animation untouched.
		if (tag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_MOVIE) && result != null)
		{
			MovieInfo mi = (MovieInfo) result;
			if (mi != null)
			{
				totalCount = mi.getCount();
				
				List<MovieItem> items = mi.getData();
				
				// A pageIndex of 0 means the first load or a pull-down, so the rows are replaced;
				// any other value appends, e.g. 10 rows plus a batch of 10 gives 20.
				if (pageIndex == 0)
				{
					adapter.setItems(items);
					adapter.notifyDataSetChanged();
				}
				else
				{
					adapter.addItems(items);
					adapter.notifyDataSetChanged();
				}
				
				loadingText.setVisibility(View.GONE);
		        pullListView.onRefreshComplete();
		        loading = false;
			}
		}
	}
	
	@Override
	public void onHttpRecvError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode httpCode, String reason)
	{
		super.onHttpRecvError(tag, httpCode, reason);
		// Unlike onHttpRecvOK, error and cancel reset the loading state for any tag.
		loadingText.setVisibility(View.GONE);
        pullListView.onRefreshComplete();
        loading = false;
	}
	
	@Override
	public void onHttpRecvCancelled(HttpTagDispatch.HttpTag tag)
	{
		super.onHttpRecvCancelled(tag);
		loadingText.setVisibility(View.GONE);
        pullListView.onRefreshComplete();
        loading = false;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		QLogUtil.logWarning("MovieFragment", "onStart");
	}
	
	
	@Override
    public void onResume()
    {
        super.onResume();
        QLogUtil.logWarning("MovieFragment", "onResume");
        
        // Re-fetched on every resume; handleCommand and the versionOk-false path of playMovie read
        // this field.
        playbackManager = RemoteDeviceOperator.getInstance();
        if (playbackManager != null)
        {
        	playbackManager.setCommandListener(this);
        }
        
        if (RemoteDeviceOperator.getInstance() != null && adapter != null)
		{
        	// Only the first row whose id equals the operator's current cid gets state 200; other
        	// rows keep their state.
        	for (MovieItem mi : (List<MovieItem>) adapter.getItems())
        	{
        		if (mi.getId().equals(RemoteDeviceOperator.getInstance().getCid()))
                {
                	mi.setState(200);
                	break;
                }
        	}
        	
        }
        if (adapter != null)
        {
        	adapter.notifyDataSetChanged();
        }
    }
    
    /**
     * onPause through onCreate only call the superclass and log the callback name.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        QLogUtil.logWarning("MovieFragment", "onPause");
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    	QLogUtil.logWarning("MovieFragment", "onStop");
    }
    
    @Override
    public void onDestroyView()
    {
    	super.onDestroyView();
    	QLogUtil.logWarning("MovieFragment", "onDestroyView");
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	QLogUtil.logWarning("MovieFragment", "onDestroy");
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        QLogUtil.logWarning("MovieFragment", "onDetach");
    }
    
    @Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		QLogUtil.logWarning("MovieFragment", "onAttach");
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        QLogUtil.logWarning("MovieFragment", "onCreate");
    }

	
	@Override
	public void handleCommand(final SocketCMD cmd)
	{
		QLogUtil.logWarning("MovieFragment", "playCMD() cmd.action = " + cmd.action);
		// Read before the code check; null while playPosition is not a row, e.g. the list is still
		// empty.
		MovieItem mi = playPosition < adapter.getCount() ? (MovieItem) adapter.getItems().get(playPosition) : null;			
		QLogUtil.logWarning("MovieFragment", "play movie _" + cmd.cid + " _  " + cmd.cname);
		// Only play replies are handled; any other code is logged and ignored, and no refresh is
		// posted.
		if (cmd.code == SocketCMD.CODE_PLAY)
        {
        	switch (cmd.rlt)
            {
			
			// A failed play marks the requested row with state 40 and clears the sending id, cid
			// and name, so playMovie's repeat checks no longer block any id.
			case SocketCMD.PLAY_RLT_FAIL:
				QLogUtil.logWarning("MovieFragment", "播放失败");
				if (mi != null)
				{
					mi.setState(40);
				}
				playbackManager.setSendingMovieId("");
    			playbackManager.setCid("");
	            playbackManager.setCname("");
				break;
			
			case SocketCMD.PLAY_RLT_SUC:
				QLogUtil.logWarning("MovieFragment", "播放成功");
				
				// The dialog, toast, stats and tab switch touch the UI, so they are posted to the
				// UI thread; the state update below runs at once on the calling thread.
				getActivity().runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						if (DialogHelper.watchMovieDialog != null && DialogHelper.watchMovieDialog.isShowing())
		            	{
                            DialogHelper.watchMovieDialog.dismiss();
		            	}
						ToastUtil.showToast(MovieFragment.this.getActivity(), "正在播放《" + cmd.cname + "》");
						StatsReporter.reportVideoFromMovie();
						((MainActivity) MovieFragment.this.getActivity()).selectControllerTab();
					}
				});
				
    			// When the pending id differs from the reported cid, the reported movie is adopted
    			// only if the pending id is the empty string; a different non-empty pending id is
    			// kept and cid and name stay as they were. A null or matching pending id is
    			// cleared and the reported movie adopted.
    			if (playbackManager.getSendingMovieId() != null && !cmd.cid.equals(playbackManager.getSendingMovieId()))
    			{
    				QLogUtil.logWarning("MovieFragment", "playCMD 连续点击");

                    // 可能发生了连续点击
    				if ("".equals(playbackManager.getSendingMovieId()))
    				{
    					playbackManager.setSendingMovieId("");
        				playbackManager.setCid(cmd.cid);
                        playbackManager.setCname(cmd.cname);
    				}
    			
    			}
    			else
    			{
    				playbackManager.setSendingMovieId("");
    				playbackManager.setCid(cmd.cid);
                    playbackManager.setCname(cmd.cname);
    			}
				
				break;
				
			case SocketCMD.PLAY_RLT_COMPLETE:
				QLogUtil.logWarning("MovieFragment", "播放完成");
				
				// Completion of the current movie or of the pending one clears all three values;
				// completion of any other movie clears cid and name but keeps the pending id, e.g.
				// cid 5, pending 7, completed 9 leaves pending 7.
				if (playbackManager.getCid().equals(cmd.cid))
				{
					playbackManager.setSendingMovieId("");
                    playbackManager.setCid("");
                    playbackManager.setCname("");
				}
				else if (playbackManager.getSendingMovieId().equals(cmd.cid))
				{
					playbackManager.setSendingMovieId("");
                    playbackManager.setCid("");
                    playbackManager.setCname("");
				}
				else
				{
					playbackManager.setCid("");
                    playbackManager.setCname("");
				}
				
				break;
			}
        	
        	// 更新显示
        	getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	adapter.notifyDataSetChanged();
                }
            });
        }
	}
	
	/**
	 * Takes a row's id, name, category, source and position. When MainActivity.versionOk is false
	 * it shows the version tip and clears playback state instead of sending. Otherwise it checks
	 * the operator, controller and connected device, skips a movie already playing or being sent,
	 * and then either asks to replace the playing movie or sends at once.
	 */
	public void playMovie(String id, String cname, String category, String source, int position)
	{
		if (!MainActivity.versionOk)
		{
			notifyMainActivity();
			
			if (playbackManager != null)
			{
				playbackManager.setSendingMovieId("");
				playbackManager.setCid("");
	            playbackManager.setCname("");
			}
            adapter.notifyDataSetChanged();
			
		}
		else
		{
			QLogUtil.logWarning("MovieFragment", "will play " + id + "_" + cname + "_" + category);
			
			RemoteDeviceOperator manager = RemoteDeviceOperator.getInstance();
			
			if (manager == null)
			{
				QLogUtil.logWarning("MovieFragment", "operator is null");
				return;
			}
			
			// Stored before the controller and device checks, so a request that is then rejected
			// still moves playPosition.
			playPosition = position;
			
			if (controller == null)
			{
				QLogUtil.logWarning("MovieFragment", "mController is " + controller);
				return;
			}
			if (controller.getCurrentDevice() == null)
			{
				QLogUtil.logWarning("MovieFragment", "设备尚未连接");
				return;
			}
			
			// Repeated taps on the playing or still-sending movie return here, before the list
			// refresh.
			if (id.equals(manager.getCid()))
			{
				QLogUtil.logWarning("MovieFragment", cname + "正在播放中");
				return;
			}
			else if (id.equals(manager.getSendingMovieId()))
			{
				QLogUtil.logWarning("MovieFragment", cname + "正在发送中");
				return;
			}
			
			QLogUtil.logWarning("MovieFragment", "cur play movie id is " + manager.getCid());
			
			// 如果正在播放节目, 则弹出确认框
			if (manager.getCid() != null && !"".equals(manager.getCid()) && !id.equals(manager.getCid()) && !cname.equals(manager.getCname()))
			{
		        String message = "《" + manager.getCname() + "》正在播放,确定要换成《" +  cname + "》吗？";
		        // On confirmation, PlayConfirmListener sends the same arguments through the same
		        // operator.
		        DialogHelper.showPlayOtherMovieDialog(this.getActivity(), message, new PlayConfirmListener(this, manager, id, cname, category, source)).show();
			}
			else
			{	
				// 发送播放的消息
				QLogUtil.logWarning("MovieFragment", " play " + id + "_" + cname + "_" + category);
				manager.playMovie(id, cname, category, source);
			}
            
            // 更新显示
			getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                	adapter.notifyDataSetChanged();
                }
            });
		}
	}

	/**
	 * Adopts the reported movie as current and gives state 200 to the first row with that id; rows
	 * marked earlier keep their state. Unlike handleCommand, this does not touch the sending id.
	 */
	@Override
	public void onSocketCommand(SocketCMD cmd)
	{
		if (playbackManager != null)
		{
			playbackManager.setCid(cmd.cid);
			playbackManager.setCname(cmd.cname);
		}
		
		for (MovieItem mi : (List<MovieItem>) adapter.getItems())
    	{
    		if (mi.getId().equals(cmd.cid))
            {
    			mi.setState(200);
            	break;
            }
    	}
		getActivity().runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
            	adapter.notifyDataSetChanged();
            }
        });
		
	}

	/**
	 * Re-fetches and re-registers the operator as onResume does; the list is refreshed only when
	 * remoteApp is null.
	 */
	@Override
	public void onAppUpdated(RemoteApp remoteApp)
	{
		playbackManager = RemoteDeviceOperator.getInstance();
        if (playbackManager != null)
        {
        	playbackManager.setCommandListener(this);
        }
        if (remoteApp == null)
        {
        	adapter.notifyDataSetChanged();
        }
	}	
	
}
