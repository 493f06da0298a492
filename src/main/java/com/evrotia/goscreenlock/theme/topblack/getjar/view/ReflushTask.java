package com.evrotia.goscreenlock.theme.topblack.getjar.view;

final class ReflushTask
  implements Runnable
{
  final TimeTickReceiver receiver;
  
  ReflushTask(TimeTickReceiver paramTimeTickReceiver)
  {
    this.receiver = paramTimeTickReceiver;
  }
  
  /**
   * tickView is read when the task runs, so it must not be null at that point.
   */
  @Override
  public final void run()
  {
    this.receiver.tickView.refresh();
  }
}
