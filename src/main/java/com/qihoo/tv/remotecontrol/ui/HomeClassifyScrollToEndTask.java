/*
 * Selects the last row of the fragment's listView, reaching the fragment through the refresh
 * listener.
 */
package com.qihoo.tv.remotecontrol.ui;

// Scrolls the list to its last item.
class HomeClassifyScrollToEndTask
  implements Runnable
{
  /**
   * The listener whose fragment's list gets scrolled.
   */
  final HomeClassifyRefreshListener listener;

  HomeClassifyScrollToEndTask(HomeClassifyRefreshListener listener)
  {
    this.listener = listener;
  }

  /**
   * Reads getCount when run, not when built. With an empty adapter the index passed is -1.
   */
  @Override
  public void run()
  {
    // Selects the adapter's last row, index count minus 1.
    this.listener.fragment.listView.setSelection(this.listener.fragment.adapter.getCount() - 1);
  }
}
