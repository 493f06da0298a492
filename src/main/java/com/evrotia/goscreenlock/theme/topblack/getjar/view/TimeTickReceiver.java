package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each minute tick, posts a ReflushTask that refreshes the view's clock.
 */
final class TimeTickReceiver
  extends BroadcastReceiver
{
  final TimeTickView tickView;
  
  TimeTickReceiver(TimeTickView paramTimeTickView)
  {
    this.tickView = paramTimeTickView;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    this.tickView.handler.post(new ReflushTask(this));
  }
}
