/*
 * Drives the movies tab of a MainActivity connected to StandIns.BOX and checks paging, the detail
 * dialog, playing on the box, and how 2004 replies change the operator's state. Both tests begin
 * with openMovies, which saves the box as the last device, builds the activity, waits for the
 * connection and the first page of ten, and stores the activity in main. RemoteDeviceOperator is a
 * single shared instance, so its cid and sending movie id carry over from step to step; the second
 * test sets them before each reply it feeds. playing asks the box for its state and extracts the
 * movie id it reports.
 */
package com.qihoo.tv.remotecontrol.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.TextView;

import com.qihoo.tv.remotecontrol.R;
import com.qihoo.tv.remotecontrol.StandIns;
import com.qihoo.tv.remotecontrol.framework.RemoteController;
import com.qihoo.tv.remotecontrol.framework.RemoteDeviceOperator;
import com.qihoo.tv.remotecontrol.framework.devicescan.DeviceInfo;
import com.qihoo.tv.remotecontrol.framework.remotesocket.SocketCMD;
import com.qihoo.tv.remotecontrol.model.MovieItem;
import com.qihoo.tv.remotecontrol.ui.MainActivity;
import com.qihoo.tv.remotecontrol.util.DialogHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 12 (movies tab: paging, detail, play on the box) and the play result codes it rests on. */
@RunWith(RobolectricTestRunner.class)
public class MovieFragmentTest {
	/**
	 * Set only by openMovies, so each test must call that before anything reads main.
	 */
	private MainActivity main;

	@Test
	public void moviesPageAndPlayReachesTheBox() throws Exception {
		MovieFragment movies = openMovies();
		MovieItem first = item(movies, 0);
		// Two pulls in a row must add a single page: the count reaches 20 and stays there, not 30.
		// An unchanged item 0 shows the page was appended rather than swapped in.
		movies.refreshListener.onPullUpToRefresh(movies.pullListView);
		movies.refreshListener.onPullUpToRefresh(movies.pullListView);
		assertTrue(StandIns.until(() -> movies.adapter.getCount() == 20, 15000));
		// Waits one more second so that a late extra page would still be caught.
		assertFalse(StandIns.until(() -> movies.adapter.getCount() > 20, 1000));
		assertEquals(first, item(movies, 0));

		// Rows 11 and 12 both come from the second page, so playing them also proves that page is
		// usable.
		MovieItem one = item(movies, 11), two = item(movies, 12);
		// The row view is built fresh from the adapter, and tapping its icon opens the detail
		// dialog; ShadowDialog returns the newest dialog.
		movies.adapter.getView(11, null, movies.listView).findViewById(R.id.item_imagview_icon).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals(one.getTitle(), ((TextView) detail.findViewById(R.id.title)).getText().toString());
		detail.findViewById(R.id.rlayout_play).performClick();
		// Both must hold: the box reports the movie and the operator's cid matches it. Otherwise
		// the box could be playing while the app has not recorded it.
		assertTrue(StandIns.until(() -> playing().equals(one.getId())
				&& one.getId().equals(RemoteDeviceOperator.getInstance().getCid()), 10000));
		// The row is rebuilt so that its label is read from the adapter's current state, not from
		// the view made before the play.
		TextView button = movies.adapter.getView(11, null, movies.listView).findViewById(R.id.item_textview_play);
		assertEquals("正在播放", button.getText().toString());

		main.findViewById(R.id.radio_movie).performClick();
		movies.adapter.getView(12, null, movies.listView).findViewById(R.id.item_textview_play).performClick();
		// With one movie playing, a play tap on another row first opens a confirm dialog naming
		// the new title; the box keeps the first movie until confirm is pressed.
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) ask.findViewById(R.id.content)).getText().toString().contains(two.getTitle()));
		assertEquals(one.getId(), playing());
		ask.findViewById(R.id.confirm).performClick();
		assertTrue(StandIns.until(() -> playing().equals(two.getId())
				&& two.getId().equals(RemoteDeviceOperator.getInstance().getCid()), 10000));
		// Stops playback so later tests find the box idle.
		StandIns.box(StandIns.BOX, "stopmovie");
	}

	/** 2004 replies: 10 keeps the movie sending, 200 of it plays it, 20 ends it, 40 marks the row failed. */
	@Test
	public void playResultCodes() throws Exception {
		MovieFragment movies = openMovies();
		RemoteDeviceOperator op = RemoteDeviceOperator.getInstance();
		// An empty cid means nothing is recorded as playing; A is the movie being sent.
		op.setCid("");
		op.setSendingMovieId("A");
		// Result 10 leaves both the sending id and the cid untouched.
		movies.handleCommand(play("A", 10));
		assertEquals("A", op.getSendingMovieId());
		assertEquals("", op.getCid());
		// A 200 for B is ignored because B is not the movie being sent, so A stays pending.
		movies.handleCommand(play("B", 200));
		assertEquals("A", op.getSendingMovieId());
		assertEquals("", op.getCid());
		// A 200 for the sending movie moves A from the sending id into the cid.
		movies.handleCommand(play("A", 200));
		assertEquals("", op.getSendingMovieId());
		assertEquals("A", op.getCid());
		// Result 20 clears the cid again.
		movies.handleCommand(play("A", 20));
		assertEquals("", op.getCid());

		op.setSendingMovieId("C");
		// Result 40 clears the sending id, and row 0 of the list must now carry state 40.
		movies.handleCommand(play("C", 40));
		assertEquals("", op.getSendingMovieId());
		assertEquals(40, item(movies, 0).getState());

		// The detail dialog a row opens belongs to this activity, even after another one built it.
		DialogHelper.showWatchMovieDialog(Robolectric.buildActivity(Activity.class).setup().get(), item(movies, 1), null);
		// The row tap opens the detail dialog, and the wrapper around its context must be this
		// activity, not the throwaway one above.
		movies.adapter.getView(1, null, movies.listView).findViewById(R.id.item_imagview_icon).performClick();
		assertSame(main, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());

		// a reply while the list is empty, and a tap after a failed version check with no operator
		movies.adapter.setItems(new ArrayList<MovieItem>());
		// On an empty list, a 40 still clears the sending id even though no row can be marked.
		op.setSendingMovieId("C");
		movies.handleCommand(play("C", 40));
		assertEquals("", op.getSendingMovieId());
		// With no playback manager and a failed version check, playMovie must return without
		// throwing. The finally block restores the static flag that later tests read.
		movies.playbackManager = null;
		MainActivity.versionOk = false;
		try {
			movies.playMovie("C", "movie C", "", "", 0);
		} finally {
			MainActivity.versionOk = true;
		}
	}

	/**
	 * Builds a 2004 reply whose cid and derived name come from the argument, with rlt as the
	 * result code the handler reacts to.
	 */
	private static SocketCMD play(String cid, int rlt) {
		SocketCMD cmd = new SocketCMD(2004, 0, "playmovie");
		cmd.cid = cid;
		cmd.cname = "movie " + cid;
		cmd.rlt = rlt;
		return cmd;
	}

	private static MovieItem item(MovieFragment movies, int position) {
		return (MovieItem) movies.adapter.getItems().get(position);
	}

	/** The movie the box plays ("-" for none). */
	private static String playing() {
		try {
			// (?s) lets the dots cross line breaks, so the whole state text is replaced by the
			// token after "playing". For example "phones 1\nplaying m7" becomes "m7". With no
			// match the text comes back unchanged and matches no movie id.
			return StandIns.box(StandIns.BOX, "state").replaceAll("(?s).*playing (\\S+).*", "$1");
		} catch (Exception e) {
			// If the box cannot be reached, the empty string matches no id, so the waits keep
			// polling.
			return "";
		}
	}

	/** Connects to the box as the last device and opens the movies tab with its first page. */
	private MovieFragment openMovies() throws Exception {
		// The order matters: the network setup comes before the last device is saved and the
		// activity is built.
		StandIns.start();
		StandIns.newProcess();
		Context app = RuntimeEnvironment.getApplication();
		StandIns.wifi(app);
		DeviceInfo last = new DeviceInfo();
		last.ip = StandIns.BOX;
		last.model = "MiBOX2";
		// Saving the last device first is what makes MainActivity connect to it without a click.
		RemoteController.getInstance(app).saveLastDevice(app, last);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(StandIns.until(() -> RemoteDeviceOperator.getInstance() != null
				&& RemoteController.getInstance(app).getCurrentDevice() != null, 30000));
		main.findViewById(R.id.radio_movie).performClick();
		// The fragment is added under the tag "tab_movie" some time after the click, so this waits
		// for it before the lookup.
		StandIns.until(() -> main.getSupportFragmentManager().findFragmentByTag("tab_movie") != null, 5000);
		MovieFragment movies = (MovieFragment) main.getSupportFragmentManager().findFragmentByTag("tab_movie");
		// The first page holds ten items; the paging assertions count from there.
		assertTrue(StandIns.until(() -> movies.adapter.getCount() == 10, 15000));
		return movies;
	}
}
