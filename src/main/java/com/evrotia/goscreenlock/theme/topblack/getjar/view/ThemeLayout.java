package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

/**
 * Stacks header, time and date bands from the top, the forecast below them, and the footer at the
 * bottom. A cover image sits on the left edge.
 */
public final class ThemeLayout
  extends TimeTickView
{
  private ClockView headerView;
  private ImageView coverImage;
  private MusicPanel dateView;
  private InfoView timeView;
  private SwitchPanel footerView;
  private ForecastView forecastView;
  private FrameLayout.LayoutParams headerParams;
  private FrameLayout.LayoutParams timeParams;
  private FrameLayout.LayoutParams dateParams;
  private FrameLayout.LayoutParams forecastParams;
  private FrameLayout.LayoutParams footerParams;
  private FrameLayout.LayoutParams coverParams;
  
  public ThemeLayout(Context paramContext)
  {
    super(paramContext);
    this.headerView = new ClockView(getContext());
    // Gravity 49 is TOP|CENTER_HORIZONTAL. Each band's topMargin is the previous band's topMargin
    // plus its height.
    this.headerParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(126), 49);
    this.headerParams.topMargin = this.statusBarHeight;
    this.headerView.setLayoutParams(this.headerParams);
    this.timeView = new InfoView(getContext());
    this.timeParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(126), 49);
    this.timeParams.topMargin = (this.headerParams.height + this.headerParams.topMargin);
    this.timeView.setLayoutParams(this.timeParams);
    this.dateView = new MusicPanel(getContext());
    this.dateParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(120), 49);
    this.dateParams.topMargin = (this.timeParams.topMargin + this.timeParams.height);
    this.dateView.setLayoutParams(this.dateParams);
    this.forecastView = new ForecastView(getContext());
    // 492 = 126 + 126 + 120 + 120, the three top bands plus the footer, so the forecast gets the
    // height left over. The status bar and navigation bar offsets are not subtracted.
    this.forecastParams = new FrameLayout.LayoutParams(-2, ThemeConfig.screenHeight - ThemeConfig.scaleWidth(492), 49);
    this.forecastParams.topMargin = (this.dateParams.topMargin + this.dateParams.height);
    this.forecastView.setLayoutParams(this.forecastParams);
    this.footerView = new SwitchPanel(getContext());
    // Gravity 81 is BOTTOM|CENTER_HORIZONTAL. The bottom margin lifts the footer above the
    // navigation bar.
    this.footerParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(120), 81);
    this.footerParams.bottomMargin = this.navigationBarHeight;
    this.footerView.setLayoutParams(this.footerParams);
    this.coverImage = new ImageView(getContext());
    this.coverImage.setImageResource(R.drawable.topblack_cover);
    // Width comes from screen height (340/800 of it) and the height is the full screen; gravity 51
    // is TOP|LEFT.
    this.coverParams = new FrameLayout.LayoutParams(ThemeConfig.getScaledHeight(), ThemeConfig.screenHeight, 51);
    this.coverImage.setLayoutParams(this.coverParams);
    addView(this.headerView);
    addView(this.timeView);
    addView(this.dateView);
    addView(this.forecastView);
    addView(this.footerView);
    // Added last, so it draws above the bands.
    addView(this.coverImage);
    // Opaque dark grey, 0xFF3F3F3F.
    setBackgroundColor(-12632257);
  }
  
  @Override
  public final void destroy()
  {
    super.destroy();
    this.headerView = null;
    this.coverImage = null;
    this.dateView = null;
    this.timeView = null;
    this.footerView = null;
    this.forecastView = null;
    this.headerParams = null;
    this.timeParams = null;
    this.dateParams = null;
    this.forecastParams = null;
    this.footerParams = null;
    this.coverParams = null;
  }
  
  @Override
  protected final void initViews() {}
  
  @Override
  public final void onThemePreview()
  {
    AnimatedCoverView localAnimatedCoverView = new AnimatedCoverView(getContext());
    // A 49-design-px square at the top right (gravity 53), inset 15 design px and placed below the
    // status bar.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ThemeConfig.scaleWidth(49), ThemeConfig.scaleWidth(49), 53);
    localLayoutParams.topMargin = (this.statusBarHeight + ThemeConfig.scaleWidth(15));
    localLayoutParams.rightMargin = ThemeConfig.scaleWidth(15);
    // A false tag means the first click only arms it; see PreviewClickListener.
    localAnimatedCoverView.setTag(Boolean.valueOf(false));
    localAnimatedCoverView.setOnClickListener(new PreviewClickListener(this, localAnimatedCoverView));
    addView(localAnimatedCoverView, localLayoutParams);
  }
}
