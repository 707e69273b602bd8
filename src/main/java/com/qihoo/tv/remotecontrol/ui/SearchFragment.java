/*
 * Provides the app search screen: a text box, a set of hot-word chips and a result list. Hot words
 * are requested when the view is built. A search runs through searchNow or searchApps and sends a
 * request only when the network is up. Both HTTP replies come back to onHttpRecvOK and are told
 * apart by tag. The TV's installed-app list is fetched through RemoteDeviceOperator and passed to
 * resultAdapter so results can show install states. Touches on the screen hide the keyboard.
 */
package com.qihoo.tv.remotecontrol.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch;
import com.qihoo.tv.remotecontrol.command.HttpTagDispatch.HttpTag;
import com.qihoo.tv.remotecontrol.framework.RemoteAppCallback;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.http.HttpEngine.HttpCode;
import com.qihoo.tv.remotecontrol.model.HotWords;
import com.qihoo.tv.remotecontrol.model.HotWordsItem;
import com.qihoo.tv.remotecontrol.model.Recommend;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.request.RequestFactory;
import com.qihoo.tv.remotecontrol.task.HttpTasks;
import com.qihoo.tv.remotecontrol.ui.adapter.RecommendAdapter;
import com.qihoo.tv.remotecontrol.ui.view.PredicateLayout;
import com.qihoo.tvframework.system.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseRemoteFragment
        implements
            View.OnTouchListener,
            RemoteAppCallback {

    ListView                         resultListView;
    RecommendAdapter                 resultAdapter;
    EditText                         searchEdit;
    ImageView                        cancelButton;
    PredicateLayout                  hotWordsLayout;
    LinearLayout                     noResultLayout;
    private TextView                 noResultText;
    private TextView                 searchButton;
    private int                      hotWordsCount;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Runs after onCreateView, so it replaces the SearchRootTouchListener set there. The root
        // then hides the keyboard and consumes every touch through onTouch.
        view.setOnTouchListener(this);
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Stores num under "index" in the arguments; getIndex reads it back and falls back to 0 if the
     * key is absent.
     */
    public static SearchFragment newInstance(int num) {
        SearchFragment f = new SearchFragment();
        Bundle args = new Bundle();
        args.putInt("index", num);
        f.setArguments(args);
        return f;
    }

    public int getIndex() {
        return getArguments().getInt("index", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_search, container, false);
        noResultLayout = (LinearLayout) v.findViewById(R.id.search_no_view);
        noResultText = (TextView) v.findViewById(R.id.search_no_title);
        searchEdit = (EditText) v.findViewById(R.id.edit);
        cancelButton = (ImageView) v.findViewById(R.id.search_cancel_btn);
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));
        hotWordsLayout = (PredicateLayout) v.findViewById(R.id.hot_words);
        searchEdit.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchButton = (TextView) v.findViewById(R.id.search_btn);
        searchButton.setOnClickListener(new SearchButtonClickListener(this));
        resultListView = (ListView) v.findViewById(R.id.search_listview);
        resultAdapter = new RecommendAdapter(getActivity());
        resultListView.setAdapter(resultAdapter);
        // 解决点击ListView空白区域键盘收不起来的问题
        resultListView.setOnTouchListener(new SearchTouchDismissListener(this));
        // 点击屏幕键盘消失
        v.setOnTouchListener(new SearchRootTouchListener(this));
        // Registers the fragment and fetches the TV's apps, so onAppsLoaded gets the installed
        // list while the screen is being set up.
        if (RemoteDeviceOperator.getInstance() != null) {
            RemoteDeviceOperator.getInstance().setCallback(this);
            RemoteDeviceOperator.getInstance().fetchRemoteApps();
        }
        loadHotWords();
        return v;
    }


    /**
     * Empty or blank input sends nothing. Otherwise the text is trimmed and every space is
     * removed, so " tv game " is searched as "tvgame". The list is invalidated before the request
     * goes out.
     */
    final void searchNow() {
        hideKeyboard();
        resultAdapter.notifyDataSetInvalidated();
        if (!searchEdit.getText().toString().trim().equals("")) {
            String keyWords = searchEdit.getText().toString().trim().replaceAll(" ", "");
            searchApps(keyWords);
        }
    }

    /**
     * With a device, fetched apps go straight to resultAdapter. Without one, onAppUpdated(null)
     * only clears the TV app list in resultAdapter.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Here the callback is resultAdapter itself, not the fragment, so fetched apps bypass
        // onAppsLoaded.
        if (RemoteDeviceOperator.getInstance() != null&& RemoteController.getInstance(getActivity()).getCurrentDevice()!=null) {
            // 上去读数据
            RemoteDeviceOperator.getInstance().setCallback(resultAdapter);
            RemoteDeviceOperator.getInstance().fetchRemoteApps();
        }else{
            onAppUpdated(null);
        }
    }

    /**
     * Appends one clickable TextView chip per item to hotWordsLayout without clearing it first.
     * Padding is set in pixels and the text size in sp.
     */
    private void showHotWords(List<HotWordsItem> hotWords) {
        for (HotWordsItem item : hotWords) {
            TextView words = new TextView(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            words.setLayoutParams(params);
            words.setText(item.getName());
            words.setBackgroundResource(R.drawable.btn_hot_words_selector);
            words.setPadding(15, 15, 15, 15);
            words.setTextSize(14);
            words.setTextColor(0xFF555555);
            words.setGravity(Gravity.CENTER);
            words.setOnClickListener(new HotWordClickListener(this, item));
            hotWordsLayout.addView(words);
        }
    }

    /**
     * With no network, no request is sent and nothing is shown. The first 10 results are asked
     * for.
     */
    void searchApps(String keyWords) {
        // No network means no request is sent and no reply ever arrives.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            HttpTasks.submitRequest(RequestFactory.getInstance().buildSearchApp(keyWords, 0, 10), this);
        }
    }

    private void loadHotWords() {
        // Hot words are requested only once, from onCreateView, and only when the network is up.
        if (NetworkUtil.isNetworkAvailable(getActivity())) {
            HttpTasks.submitRequest(RequestFactory.getInstance().buildHotWords(), this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the keyboard so it does not stay open over another screen; this needs searchEdit
        // to exist.
        hideKeyboard();
    }

    @Override
    public void onHttpRecvOK(HttpTag userTag, Object result) {
        super.onHttpRecvOK(userTag, result);
        // Both requests report here, and only the userTag tells a search reply from a hot-words
        // reply.
        if (userTag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_SEARCHAPP)) {
            if (result != null) {
                Recommend data = (Recommend) result;
                if (data != null) {
                    // Every search reply registers the fragment as the callback again and
                    // refetches the TV's apps, so onAppsLoaded runs with the list that matches the
                    // new results.
                    if (RemoteDeviceOperator.getInstance() != null) {
                        RemoteDeviceOperator.getInstance().setCallback(this);
                        RemoteDeviceOperator.getInstance().fetchRemoteApps();
                    }
                    List apps = data.getData();
                    // The no-result text quotes the edit box as typed, not the keyword sent:
                    // typing "a b" searches "ab" but shows "a b".
                    if (apps.isEmpty()) {
                        noResultLayout.setVisibility(View.VISIBLE);
                        noResultText.setText("抱歉，没有找到与“" + searchEdit.getText().toString() + "”相关的应用。");
                    } else {
                        noResultLayout.setVisibility(View.GONE);
                    }
                    // The results replace the adapter's items, the list is shown and the hot words
                    // are hidden.
                    resultAdapter.setItems(apps);
                    resultListView.setBackgroundColor(0xFFFFFFFF);
                    resultAdapter.notifyDataSetChanged();
                    hotWordsLayout.setVisibility(View.GONE);
                    resultListView.setVisibility(View.VISIBLE);
                }
            }
        } else if (userTag.equals(HttpTagDispatch.HttpTag.REMOTE_HOME_HOTWORD)) {
            if (result != null) {
                HotWords hotWords = (HotWords) result;
                if (hotWords != null) {
                    // The count comes from the reply, and the chips are built from its data list.
                    hotWordsCount = hotWords.getCount();
                    showHotWords(hotWords.getData());
                }
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpTag userTag, HttpCode errorid, String errorhint) {
        super.onHttpRecvError(userTag, errorid, errorhint);
    }

    @Override
    public void onHttpRecvCancelled(HttpTag userTag) {
        super.onHttpRecvCancelled(userTag);
    }

    /**
     * Runs on the UI thread. The TV's app list, or null, goes to resultAdapter for the install
     * states.
     */
    @Override
    public void onAppUpdated(final RemoteApp data) {
        // Posted to the UI thread; the fragment must still be attached for getActivity() to be
        // non-null.
        getActivity().runOnUiThread(new SearchAppUpdatedTask(this, data));

    }

    @Override
    public void onSocketCommand(SocketCMD cmd) {
    }

    /**
     * Returning true consumes the touch, so views under the root do not get it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideKeyboard();
        return true;
    }

    /**
     * Uses the edit box's window token, so it works only after onCreateView has set searchEdit.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }


    @Override
    public void onAppsLoaded(final RemoteApp apps) {
        // Posted to the UI thread, the same as onAppUpdated.
        getActivity().runOnUiThread(new SearchAppsLoadedTask(this, apps));
    }

    @Override
    public void onAppsFailed() {

    }


    @Override
    public void onCommand(SocketCMD cmd) {

    }
}
