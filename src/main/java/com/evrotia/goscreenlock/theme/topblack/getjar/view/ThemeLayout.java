package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

/**
 * Stacks the clock, info and music bands from the top, the forecast below them, and the switch bar
 * at the bottom. A cover image sits on the left edge.
 */
public final class ThemeLayout
  extends TimeTickView
{
  private ClockView clockView;
  private ImageView coverImage;
  private MusicPanel musicPanel;
  private InfoView infoView;
  private SwitchPanel switchPanel;
  private ForecastView forecastView;
  private FrameLayout.LayoutParams clockParams;
  private FrameLayout.LayoutParams infoParams;
  private FrameLayout.LayoutParams musicParams;
  private FrameLayout.LayoutParams forecastParams;
  private FrameLayout.LayoutParams switchParams;
  private FrameLayout.LayoutParams coverParams;
  
  public ThemeLayout(Context paramContext)
  {
    super(paramContext);
    this.clockView = new ClockView(getContext());
    // Each band's topMargin is the previous band's topMargin plus its height.
    this.clockParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(126), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.clockParams.topMargin = this.statusBarHeight;
    this.clockView.setLayoutParams(this.clockParams);
    this.infoView = new InfoView(getContext());
    this.infoParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(126), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.infoParams.topMargin = (this.clockParams.height + this.clockParams.topMargin);
    this.infoView.setLayoutParams(this.infoParams);
    this.musicPanel = new MusicPanel(getContext());
    this.musicParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(120), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.musicParams.topMargin = (this.infoParams.topMargin + this.infoParams.height);
    this.musicPanel.setLayoutParams(this.musicParams);
    this.forecastView = new ForecastView(getContext());
    // 492 = 126 + 126 + 120 + 120, the three top bands plus the switch bar, so the forecast gets the
    // height left over. The status bar and navigation bar offsets are not subtracted.
    this.forecastParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, ThemeConfig.screenHeight - ThemeConfig.scaleWidth(492), Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    this.forecastParams.topMargin = (this.musicParams.topMargin + this.musicParams.height);
    this.forecastView.setLayoutParams(this.forecastParams);
    this.switchPanel = new SwitchPanel(getContext());
    // The bottom margin lifts the switch bar above the navigation bar.
    this.switchParams = new FrameLayout.LayoutParams(ThemeConfig.screenWidth, ThemeConfig.scaleWidth(120), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    this.switchParams.bottomMargin = this.navigationBarHeight;
    this.switchPanel.setLayoutParams(this.switchParams);
    this.coverImage = new ImageView(getContext());
    this.coverImage.setImageResource(R.drawable.topblack_cover);
    // Width comes from screen height (340/800 of it) and the height is the full screen.
    this.coverParams = new FrameLayout.LayoutParams(ThemeConfig.getScaledHeight(), ThemeConfig.screenHeight, Gravity.TOP | Gravity.LEFT);
    this.coverImage.setLayoutParams(this.coverParams);
    addView(this.clockView);
    addView(this.infoView);
    addView(this.musicPanel);
    addView(this.forecastView);
    addView(this.switchPanel);
    // Added last, so it draws above the bands.
    addView(this.coverImage);
    setBackgroundColor(0xFF3F3F3F);
  }
  
  @Override
  public final void destroy()
  {
    super.destroy();
    this.clockView = null;
    this.coverImage = null;
    this.musicPanel = null;
    this.infoView = null;
    this.switchPanel = null;
    this.forecastView = null;
    this.clockParams = null;
    this.infoParams = null;
    this.musicParams = null;
    this.forecastParams = null;
    this.switchParams = null;
    this.coverParams = null;
  }
  
  @Override
  protected final void initViews() {}
  
  @Override
  public final void onThemePreview()
  {
    AnimatedCoverView localAnimatedCoverView = new AnimatedCoverView(getContext());
    // A 49-design-px square at the top right, inset 15 design px and placed below the status bar.
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(ThemeConfig.scaleWidth(49), ThemeConfig.scaleWidth(49), Gravity.TOP | Gravity.RIGHT);
    localLayoutParams.topMargin = (this.statusBarHeight + ThemeConfig.scaleWidth(15));
    localLayoutParams.rightMargin = ThemeConfig.scaleWidth(15);
    // A false tag means the first click only arms it; see PreviewClickListener.
    localAnimatedCoverView.setTag(Boolean.valueOf(false));
    localAnimatedCoverView.setOnClickListener(new PreviewClickListener(this, localAnimatedCoverView));
    addView(localAnimatedCoverView, localLayoutParams);
  }
}
