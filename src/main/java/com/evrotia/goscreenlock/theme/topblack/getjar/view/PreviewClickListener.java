/*
 * Click handler for the preview cover. A first click only arms it by tagging the stored cover view
 * true. A click on a view whose tag is already true sends the themepreview broadcast.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.view.View;

import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;

final class PreviewClickListener
  implements View.OnClickListener
{
  final AnimatedCoverView coverView;
  final ThemeLayout themeLayout;
  
  PreviewClickListener(ThemeLayout paramThemeLayout, AnimatedCoverView paramAnimatedCoverView)
  {
    this.themeLayout = paramThemeLayout;
    this.coverView = paramAnimatedCoverView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    Object localObject = paramView.getTag();
    // A null or non-Boolean tag counts as false and takes the arming branch.
    if ((localObject != null) && ((localObject instanceof Boolean)) && (((Boolean)localObject).booleanValue())) {
      DrawableLookup.sendPreviewBroadcast(this.themeLayout.getContext(), "themepreview");
    } else {
      this.coverView.setTag(Boolean.valueOf(true));
    }
  }
}
