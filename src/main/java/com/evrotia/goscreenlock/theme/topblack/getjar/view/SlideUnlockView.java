/*
 * Shows six slidable rows (unlock, phone, messaging, camera, browser and settings), separated by
 * line images, each tagged with the Action it launches. onTouch remembers the touched row and
 * feeds each event to a GestureDetector built with this view. handleScroll moves that row by its
 * left margin and, past a third of the screen width, arms it with a vibration. On release an armed
 * row launches its Action and the row animates back. forecastView is disabled while a row is
 * dragged and enabled again after release. The phone and messaging rows also show counts kept in
 * ThemeConfig.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;
import com.evrotia.goscreenlock.theme.topblack.getjar.unlocker.Action;
import com.evrotia.goscreenlock.theme.topblack.getjar.unlocker.ActionLauncher;
import com.evrotia.goscreenlock.theme.topblack.getjar.util.DrawableLookup;

public final class SlideUnlockView extends BaseRow implements View.OnTouchListener {
	
	/**
	 * -1 while no row is armed and 0 once the dragged row has passed the launch threshold; onTouch
	 * resets it to -1 after every release.
	 */
	int dragDirection = -1;
	private FrameLayout homeLayout;
	private TextIconView homeItem;
	private FrameLayout phoneLayout;
	private FrameLayout messageLayout;
	private TextIconView messageItem;
	private TextIconView phoneItem;
	View touchedView;
	private GestureDetector gestureDetector;
	ForecastView forecastView;

	private FrameLayout cameraLayout;
	private FrameLayout browserLayout;
	private FrameLayout settingLayout;
	private TextIconView cameraItem;
	private TextIconView browserItem;
	private TextIconView settingItem;
	private LinearLayout.LayoutParams slideParams;
	private LinearLayout.LayoutParams unlockParams;
	private LinearLayout.LayoutParams phoneParams;
	private LinearLayout.LayoutParams messageParams;
	private LinearLayout.LayoutParams browserParams;
	private LinearLayout.LayoutParams cameraParams;
	private LinearLayout.LayoutParams settingParams;
	private ImageView unlockLine1;
	private LinearLayout.LayoutParams lineParams;
	private ImageView unlockLine2;
	private ImageView unlockLine3;
	private ImageView unlockLine4;
	private ImageView unlockLine5;

	// Moves the touched row horizontally; past a third of the screen the action is armed.
	static boolean handleScroll(SlideUnlockView view, MotionEvent start,
			MotionEvent current) {
		// Only horizontal movement counts.
		float dx = current.getX() - start.getX();
		// The change lands in the touched row's own LayoutParams, which is why initViews gives
		// every row a separate params object.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.touchedView
				.getLayoutParams();
		params.leftMargin = (int) (dx + params.leftMargin);
		// With a 720-pixel screen the threshold is 240: a margin of 241 arms the row, and falling
		// back to 240 or less disarms it without vibrating.
		if (params.leftMargin > ThemeConfig.screenWidth / 3) {
			// Vibrating only when dragDirection changes to 0 gives one buzz per crossing, not one
			// per scroll event.
			if (view.dragDirection != 0) {
				DrawableLookup.vibrate(view.getContext());
				view.dragDirection = 0;
			}
		} else if (view.dragDirection != -1) {
			view.dragDirection = -1;
		}
		view.touchedView.setLayoutParams(params);
		view.forecastView.enabled = false;
		return false;
	}

	public SlideUnlockView(Context context, ForecastView forecast) {
		super(context);
		forecastView = forecast;
		gestureDetector = new GestureDetector(getContext(),
				new ScrollGestureListener(this));
		setFocusable(true);
		setClickable(true);
		setLongClickable(false);
		// Long press is off so that a slow drag keeps producing scroll callbacks instead of
		// turning into a long press.
		gestureDetector.setIsLongpressEnabled(false);
		setBackgroundColor(0xFF232323);

		// These layouts are created in initViews, so they must already exist when super(context)
		// returns. Each Action tag is what onTouch launches for that row.
		homeLayout.setTag(Action.HOME);
		phoneLayout.setTag(Action.PHONE);
		messageLayout.setTag(Action.MESSAGING);
		cameraLayout.setTag(Action.CAMERA);
		browserLayout.setTag(Action.BROWSER);
		settingLayout.setTag(Action.SETTING);

		// The listeners go on the row layouts, so the view these listeners pass to onTouch is one
		// of these six rows.
		homeLayout.setOnTouchListener(this);
		phoneLayout.setOnTouchListener(this);
		messageLayout.setOnTouchListener(this);
		cameraLayout.setOnTouchListener(this);
		browserLayout.setOnTouchListener(this);
		settingLayout.setOnTouchListener(this);
	}

	@Override
	protected final void initViews() {
		// One params object of 393 by 7 scaled units is shared by all five line images, which the
		// shown code never moves.
		this.lineParams = new LinearLayout.LayoutParams(
				ThemeConfig.scaleWidth(393),
				ThemeConfig.scaleWidth(7));
		this.lineParams.gravity = Gravity.CENTER;
		this.slideParams = new LinearLayout.LayoutParams(
				ThemeConfig.scaleWidth(450),
				ThemeConfig.scaleWidth(110));

		// Each row gets its own params sized from slideParams, because handleScroll edits the
		// dragged row's left margin and a shared object would shift every row at once.
		this.unlockParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);
		this.phoneParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);
		this.messageParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);
		this.browserParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);
		this.cameraParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);
		this.settingParams = new LinearLayout.LayoutParams(
				this.slideParams.width, this.slideParams.height);

		this.homeItem = new TextIconView(getContext());
		this.homeItem.labelText.setText("> "
				+ getResources().getString(
						R.string.topblack_slideunlock));
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.homeItem.labelText
				.getLayoutParams();
		// Moves the label left by the measured width of "> ", so the words after the prefix begin
		// where the label text would start without it.
		localLayoutParams.leftMargin = ((int) (localLayoutParams.leftMargin - this.homeItem.labelText
				.getPaint().measureText("> ")));
		this.homeItem.labelText.setLayoutParams(localLayoutParams);

		this.homeLayout = new FrameLayout(getContext());
		this.homeLayout.addView(this.homeItem);
		this.homeLayout.setLayoutParams(this.unlockParams);
		addView(this.homeLayout);

		this.unlockLine1 = new ImageView(getContext());
		this.unlockLine1
				.setImageResource(R.drawable.topblack_unlock_line);

		this.unlockLine1.setLayoutParams(this.lineParams);
		addView(this.unlockLine1);

		this.phoneItem = new TextIconView(getContext());
		this.phoneItem.iconView
				.setImageResource(R.drawable.topblack_phone_icon);
		this.phoneItem.labelText.setText(R.string.topblack_slidephone);

		this.phoneLayout = new FrameLayout(getContext());
		this.phoneLayout.addView(this.phoneItem);
		this.phoneLayout.setLayoutParams(this.phoneParams);
		addView(this.phoneLayout);

		this.unlockLine2 = new ImageView(getContext());
		this.unlockLine2
				.setImageResource(R.drawable.topblack_unlock_line);

		this.unlockLine2.setLayoutParams(this.lineParams);
		addView(this.unlockLine2);

		this.messageItem = new TextIconView(getContext());
		this.messageItem.iconView
				.setImageResource(R.drawable.topblack_msg_icon);
		this.messageItem.labelText
				.setText(R.string.topblack_slidemessage);

		this.messageLayout = new FrameLayout(getContext());
		this.messageLayout.addView(this.messageItem);
		this.messageLayout.setLayoutParams(this.messageParams);
		addView(this.messageLayout);

		this.unlockLine3 = new ImageView(getContext());
		this.unlockLine3
				.setImageResource(R.drawable.topblack_unlock_line);

		this.unlockLine3.setLayoutParams(this.lineParams);
		addView(this.unlockLine3);

		this.cameraItem = new TextIconView(getContext());
		this.cameraItem.iconView
				.setImageResource(R.drawable.topblack_camera_icon);
		this.cameraItem.labelText.setText(R.string.topblack_slidecamera);

		this.cameraLayout = new FrameLayout(getContext());
		this.cameraLayout.addView(this.cameraItem);
		this.cameraLayout.setLayoutParams(this.cameraParams);
		addView(this.cameraLayout);

		this.unlockLine4 = new ImageView(getContext());
		this.unlockLine4
				.setImageResource(R.drawable.topblack_unlock_line);

		this.unlockLine4.setLayoutParams(this.lineParams);
		addView(this.unlockLine4);

		this.browserItem = new TextIconView(getContext());
		this.browserItem.iconView
				.setImageResource(R.drawable.topblack_browser_icon);
		this.browserItem.labelText
				.setText(R.string.topblack_slidebrowser);

		this.browserLayout = new FrameLayout(getContext());
		this.browserLayout.addView(this.browserItem);
		this.browserLayout.setLayoutParams(this.browserParams);
		addView(this.browserLayout);

		this.unlockLine5 = new ImageView(getContext());
		this.unlockLine5
				.setImageResource(R.drawable.topblack_unlock_line);

		this.unlockLine5.setLayoutParams(this.lineParams);
		addView(this.unlockLine5);

		this.settingItem = new TextIconView(getContext());
		this.settingItem.iconView
				.setImageResource(R.drawable.topblack_setting_icon);
		this.settingItem.labelText
				.setText(R.string.topblack_slidesetting);

		this.settingLayout = new FrameLayout(getContext());
		this.settingLayout.addView(this.settingItem);
		this.settingLayout.setLayoutParams(this.settingParams);
		addView(this.settingLayout);
	}

	private void updateBadges() {
		// A nonzero count switches the item to mode 1, with the count sentence as the label and
		// the plain word as the value. Zero returns it to mode 0 with just the word.
		if (ThemeConfig.smsCount != 0) {
			this.messageItem.setMode(1);
			this.messageItem.labelText.setText(formatCountText(
					R.string.topblack_msg_txt,ThemeConfig.smsCount));
			this.messageItem.valueText.setText(R.string.topblack_message);
		} else {
			this.messageItem.setMode(0);
			this.messageItem.labelText
					.setText(R.string.topblack_message);
		}
		if (ThemeConfig.callCount != 0) {
			this.phoneItem.setMode(1);
			this.phoneItem.labelText.setText(formatCountText(
					R.string.topblack_call_txt,ThemeConfig.callCount));
			this.phoneItem.valueText.setText(R.string.topblack_phone);
		} else {
			this.phoneItem.setMode(0);
			this.phoneItem.labelText.setText(R.string.topblack_phone);
		}
	}

	private String formatCountText(int id, int param) {
		// Puts the count in place of XX and, unless isChinese holds, appends "!" for 0 or 1 and
		// "s!" above that. So a template "XX new message" with 3 becomes "3 new messages!".
		String str = getContext().getString(id).replace("XX",
				param + "");
		if (!DrawableLookup.isChinese(getContext())) {
			if (param <= 1) {
				str = str + "!";
			} else {
				str = str + "s!";
			}
		}
		return str;
	}

	@Override
	public final void handleBundle(Bundle bundle) {
		// Only bundles whose type is call or sms change anything. The param value goes into the
		// shared ThemeConfig counts, which onShow reads again.
		if (bundle != null) {
			String type = bundle.getString("type");
			if ((type.equals("call")) || (type.equals("sms"))) {
				if (type.equals("call")) {
					ThemeConfig.callCount = bundle
							.getInt("param");
				} else if (type.equals("sms")) {
					ThemeConfig.smsCount = bundle
							.getInt("param");
				}
				updateBadges();
			}
		}
	}

	@Override
	public final void onShow() {
		super.onShow();
		// Redraws the badges from the stored counts each time the view is shown.
		updateBadges();
	}

	@Override
	public final void onHide() {
		super.onHide();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// touchedView follows the most recent row to deliver an event, and handleScroll and the
		// launch below both use it.
		if (view != this.touchedView) {
			this.touchedView = view;
		}
		// An armed row launches on UP or CANCEL.
		if ((event.getAction() == MotionEvent.ACTION_CANCEL) || (event.getAction() == MotionEvent.ACTION_UP)) {
			switch (this.dragDirection) {
			case 0:
				ActionLauncher.launch(getContext(),
						(Action) this.touchedView.getTag());
				break;
			}
			if (this.touchedView != null) {
				View animTarget = null;
				if(this.touchedView == homeLayout){
					animTarget = homeLayout;
				}else if(this.touchedView == phoneLayout){
					animTarget = phoneLayout;
				}else if(this.touchedView == messageLayout){
					animTarget = messageLayout;
				}else if(this.touchedView == cameraLayout){
					animTarget = cameraLayout;
				}else if(this.touchedView == browserLayout){
					animTarget = browserLayout;
				}else if(this.touchedView == settingLayout){
					animTarget = settingLayout;
				}
				// The margin is zeroed before the animation starts, so the row is laid out at rest
				// while the TranslateAnimation draws it from the dragged offset back to 0.
				// Fill-after keeps its final frame.
				LinearLayout.LayoutParams animParams = (LinearLayout.LayoutParams) animTarget
						.getLayoutParams();

				TranslateAnimation localTranslateAnimation = new TranslateAnimation(
						animParams.leftMargin, 0.0F, 0.0F, 0.0F);
				localTranslateAnimation.setFillEnabled(true);
				localTranslateAnimation.setFillAfter(true);
				localTranslateAnimation
						.setInterpolator(new LinearInterpolator());
				// The duration scales with distance: a 360-pixel offset on a 720-pixel screen
				// gives 1000 * 360 / 720 = 500 ms, and a row that has not moved gives 0.
				localTranslateAnimation
						.setDuration(1000
								* Math.abs(animParams.leftMargin)
								/ ThemeConfig.screenWidth);
				localTranslateAnimation
						.setAnimationListener(new AnimationEndListener(this));
				animTarget.clearAnimation();
				animParams.leftMargin = 0;
				animTarget.setLayoutParams(animParams);
				animTarget.startAnimation(localTranslateAnimation);
			}
			// Disarms and re-enables forecastView even when the release launched nothing.
			this.dragDirection = -1;
			this.forecastView.enabled = true;
		}
		// Every event, including the release, still goes to the gesture detector, and its result
		// is what this listener returns.
		return this.gestureDetector.onTouchEvent(event);
	}
}
