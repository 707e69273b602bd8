package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

/**
 * Gives the TV's app list to the adapter and refreshes the rows.
 */
class HomeClassifyAppUpdatedTask
  implements Runnable
{
  final HomeClassifyListFragment this$0;
  private final RemoteApp val$ra;

  HomeClassifyAppUpdatedTask(HomeClassifyListFragment fragment, RemoteApp app)
  {
    this$0 = fragment;
    val$ra = app;
  }

  @Override
  public void run()
  {
    // This is skipped when the adapter does not exist yet, and the list is then dropped.
    if (this.this$0.adapter != null)
    {
      this.this$0.adapter.setRemoteApp(this.val$ra);
      this.this$0.adapter.notifyDataSetChanged();
    }
  }
}
