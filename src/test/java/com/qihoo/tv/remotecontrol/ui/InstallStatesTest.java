/*
 * Checks the install label a box state produces, both on a RecommendAdapter row and on an
 * AppDetailActivity opened for app 102 with tag haibao. setUp waits until the detail shows its
 * name, so its own load has finished before a test changes its state. One test feeds installapp
 * SocketCMD replies with different rlt codes to both; the other builds a RemoteApp of installed
 * apps and downloads and reads the label each package starts with. The helpers build list items
 * from JSON with Gson and fill RemoteAppInfo and RemoteDownloadInfo records by hand.
 */
package com.qihoo.tv.remotecontrol.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.model.RecommendItem;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteAppInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteDownloadInfo;
import com.qihoo.tv.remotecontrol.remoteapp.RemoteUpdateInfo;
import com.qihoo.tv.remotecontrol.ui.adapter.RecommendAdapter;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The install button states of the home list (RecommendAdapter) and the detail (AppDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class InstallStatesTest {
	private AppDetailActivity detail;   // opened as the home banner opens it

	@Before
	public void setUp() throws Exception {
		StandIns.start();
		StandIns.newProcess();
		StandIns.wifi(RuntimeEnvironment.getApplication());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailActivity.class)
				.putExtra("appId", 102).putExtra("tag", "haibao");
		detail = Robolectric.buildActivity(AppDetailActivity.class, intent).setup().get();
		// nameView is filled from the detail's loaded data, so waiting for it keeps the test's
		// commands from being applied before that load.
		assertTrue(StandIns.until(() -> detail.nameView.getText().length() > 0, 10000));
	}

	@Test
	public void boxRepliesSetTheButton() {
		// Codes in the order sent, with the expected row label and detail label per code; for 99,
		// the last one, the row keeps the same label as for 50 while the detail expects the same
		// label as for 10.
		int[] rlt = {10, 20, 30, 40, 50, 99};
		String[] list = {"正在发送", "正在下载", "等待安装", "安装到电视", "继续下载", "继续下载"};
		String[] shown = {"正在发送", "正在下载", "等待安装", "安装到电视", "继续下载", "正在发送"};
		RecommendAdapter adapter = adapter(new RemoteApp(), "org.demo.fastlive");
		for (int i = 0; i < rlt.length; i++) {
			// A new command per step, for the same package as the adapter's only row; the
			// assertions show the detail reacts to this package too.
			SocketCMD cmd = new SocketCMD(1003, 0, "installapp");
			cmd.pkgname = "org.demo.fastlive";
			cmd.rlt = rlt[i];
			adapter.onCommand(cmd);
			detail.onCommand(cmd);
			// The rlt in the message names which step failed.
			assertEquals("rlt " + rlt[i], list[i], install(adapter, 0));
			assertEquals("rlt " + rlt[i], shown[i], detail.playText.getText().toString());
		}
	}

	@Test
	public void boxListDecidesTheStartState() {
		RemoteApp box = new RemoteApp();
		// p.same offers an update to 20 and p.newer to 21, while every download is version 20;
		// p.open has no update (toVersionCode 0); p.paused and p.waiting exist only as downloads
		// in states 1 and 2; p.none appears nowhere.
		box.data = new ArrayList<>(Arrays.asList(app("p.same", 20), app("p.newer", 21), app("p.open", 0)));
		box.downloaddata = new ArrayList<>(Arrays.asList(download("p.same", 0), download("p.newer", 0),
				download("p.paused", 1), download("p.waiting", 2)));
		RecommendAdapter adapter = adapter(box, "p.same", "p.newer", "p.open", "p.paused", "p.waiting", "p.none");
		// Traced per row: p.same's update equals its version-20 download, so the download's label
		// wins; p.newer's 21 is above 20, so the update label wins; p.open shows the open label;
		// states 1 and 2 give the resume and waiting labels; p.none gets the install label.
		String[] expected = {"正在下载", "升级", "打开应用", "继续下载", "等待安装", "安装到电视"};
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], install(adapter, i));
		}
		// a paused download bound into a row that last showed a waiting one can be resumed
		FrameLayout list = new FrameLayout(detail);
		// The row built for position 4 is passed as convertView for position 3, so getView rebinds
		// a recycled row and must undo whatever the waiting state set on the button.
		View waiting = adapter.getView(4, null, list);
		assertTrue(adapter.getView(3, waiting, list).findViewById(R.id.item_textview_install).isEnabled());

		// The box holds no org.demo.fastlive yet, so the detail shows the same label as p.none.
		detail.onAppsLoaded(box);
		assertEquals("安装到电视", detail.playText.getText().toString());
		// Adding it with an update to 21 and a version-20 download in state 2 matches the p.newer
		// case, so the update label is expected.
		box.data.add(app("org.demo.fastlive", 21));
		box.downloaddata.add(download("org.demo.fastlive", 2));
		detail.onAppsLoaded(box);
		assertEquals("升级", detail.playText.getText().toString());
		// Index 3 is the entry just added (three were there); lowering its target to 20 equals the
		// download's version, so, as with p.same, the download's waiting label wins.
		box.data.get(3).upinfo.toversioncode = 20;
		detail.onAppsLoaded(box);
		assertEquals("等待安装", detail.playText.getText().toString());
	}

	/**
	 * Builds an adapter on the detail activity with one item per package, in the order given,
	 * bound to the given box.
	 */
	private RecommendAdapter adapter(RemoteApp box, String... packages) {
		RecommendAdapter adapter = new RecommendAdapter(detail);
		ArrayList<RecommendItem> items = new ArrayList<>();
		for (String p : packages) {
			// The package doubles as the name so rows can be told apart; appid is the same for
			// all.
			items.add(new Gson().fromJson("{\"appid\":\"1\",\"name\":\"" + p + "\",\"package_name\":\"" + p + "\"}",
					RecommendItem.class));
		}
		adapter.setItems(items);
		// A RemoteApp built by the reply test may have no data list, so an empty one is put in
		// before setRemoteApp.
		box.data = box.data == null ? new ArrayList<>() : box.data;
		adapter.setRemoteApp(box);
		return adapter;
	}

	private String install(RecommendAdapter adapter, int position) {
		// A null convertView makes every call inflate a new row, so no earlier binding carries
		// over into the label read.
		return ((TextView) adapter.getView(position, null, new FrameLayout(detail))
				.findViewById(R.id.item_textview_install)).getText().toString();
	}

	/** An installed app; toVersionCode > 0 means the box offers an update to that version code. */
	private static RemoteAppInfo app(String pkg, int toVersionCode) {
		RemoteAppInfo app = new RemoteAppInfo();
		app.packageName = pkg;
		app.isUpdate = toVersionCode > 0;
		app.upinfo = new RemoteUpdateInfo();
		app.upinfo.toversioncode = toVersionCode;
		return app;
	}

	private static RemoteDownloadInfo download(String pkg, int state) {
		RemoteDownloadInfo d = new RemoteDownloadInfo();
		d.pkgname = pkg;
		// Fixed at 20, the version every toVersionCode in the start-state test is compared with.
		d.versioncode = 20;
		d.state = state;
		return d;
	}
}
