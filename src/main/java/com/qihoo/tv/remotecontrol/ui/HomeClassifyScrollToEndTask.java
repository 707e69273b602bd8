package com.qihoo.tv.remotecontrol.ui;

// Scrolls the list to its last item.
class HomeClassifyScrollToEndTask
  implements Runnable
{
  /**
   * The listener whose fragment's list gets scrolled.
   */
  final HomeClassifyRefreshListener this$1;

  HomeClassifyScrollToEndTask(HomeClassifyRefreshListener listener)
  {
    this$1 = listener;
  }

  @Override
  public void run()
  {
    // Selects the adapter's last row, index count minus 1.
    this.this$1.fragment.listView.setSelection(this.this$1.fragment.adapter.getCount() - 1);
  }
}
