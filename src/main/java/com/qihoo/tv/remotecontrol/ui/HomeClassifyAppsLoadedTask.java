/*
 * Same steps as HomeClassifyAppUpdatedTask: the stored RemoteApp goes to
 * fragment.adapter.setRemoteApp, followed by notifyDataSetChanged, both only when the adapter
 * exists at run time.
 */
package com.qihoo.tv.remotecontrol.ui;

import com.qihoo.tv.remotecontrol.remoteapp.RemoteApp;

/**
 * Gives the TV's app list to the adapter and refreshes the rows.
 */
class HomeClassifyAppsLoadedTask
  implements Runnable
{
  final HomeClassifyListFragment fragment;
  private final RemoteApp app;

  HomeClassifyAppsLoadedTask(HomeClassifyListFragment fragment, RemoteApp app)
  {
    this.fragment = fragment;
    this.app = app;
  }

  @Override
  public void run()
  {
    // This is skipped when the adapter does not exist yet, and the list is then dropped.
    if (this.fragment.adapter != null)
    {
      this.fragment.adapter.setRemoteApp(this.app);
      this.fragment.adapter.notifyDataSetChanged();
    }
  }
}
