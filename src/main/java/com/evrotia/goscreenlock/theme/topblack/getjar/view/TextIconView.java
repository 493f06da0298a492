/*
 * An icon followed by text in one of two layouts chosen by mode: mode 0 puts a single large
 * labelText beside the icon, any other mode stacks a larger valueText over a smaller single-line
 * labelText. The icon is built once and kept, while setMode discards the text views and builds new
 * ones for the new layout. Construction always produces the mode 0 layout.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TextIconView extends LinearLayout {
    public TextView labelText;
    public TextView valueText;
    public ImageView iconView;
    /**
     * 0 selects the single-text layout; every other value selects the stacked one.
     */
    public int mode;

    private LinearLayout.LayoutParams iconParams;
    private LinearLayout.LayoutParams labelParams;
    private LinearLayout.LayoutParams valueParams;

    public TextIconView(final Context context) {
        super(context);
        mode = 0;
        setupViews();
    }

    private void setupViews() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        iconView = new ImageView(getContext());
        iconParams = new LinearLayout.LayoutParams(
                ThemeConfig.scaleWidth(64), ThemeConfig.scaleWidth(64));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        // Left margin is half the icon width, 32 at scale 1.
        iconParams.leftMargin = iconParams.width / 2;
        iconView.setLayoutParams(iconParams);
        addView(iconView);
        // mode was just set to 0 in the constructor, so this always builds the single-text layout.
        if(mode == 0) {
            buildValueOnly();
        } else {
            buildStacked();
        }
    }

    private void buildValueOnly() {
        labelText = new TextView(getContext());
        labelText.setTextColor(0xffffffff);
        labelText.setTypeface(ThemeConfig.fontTypeface);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(32));
        labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.gravity = Gravity.CENTER_VERTICAL;
        // At scale 1: 64/3 = 21 plus 5, a 26 pixel gap after the icon.
        labelParams.leftMargin = iconParams.width / 3 + ThemeConfig.scaleWidth(5);
        labelText.setLayoutParams(labelParams);
        addView(labelText);
    }

    private void buildStacked() {
        valueText = new TextView(getContext());
        valueText.setTextColor(0xffffffff);
        valueText.setTypeface(ThemeConfig.fontTypeface);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(38));
        valueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        valueParams.leftMargin = ThemeConfig.scaleWidth(5);
        valueText.setLayoutParams(valueParams);
        labelText = new TextView(getContext());
        labelText.setTextColor(0xffffffff);
        labelText.setTypeface(ThemeConfig.fontTypeface);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(18));
        labelText.setSingleLine();
        labelText.setEllipsize(TextUtils.TruncateAt.END);
        // Leaves 130 scaled pixels of the screen width for the icon and margins; longer labels are
        // cut with an ellipsis on one line.
        labelText.setMaxWidth(ThemeConfig.screenWidth - ThemeConfig.scaleWidth(130));
        labelParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        labelParams.leftMargin = ThemeConfig.scaleWidth(5);
        labelText.setLayoutParams(labelParams);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(valueText);
        layout.addView(labelText);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_VERTICAL;
        params.leftMargin = iconParams.width / 3;
        addView(layout, params);
    }

    /**
     * Callers must set text again after a change, since the new TextViews start empty; after
     * switching to mode 0, valueText still refers to the detached view from the last stacked
     * build, or null if there was none.
     */
    public final void setMode(final int type) {
        if(type == mode) {
            return;
        } else {
            mode = type;
            removeAllViews();
            // The kept icon is re-added first so it stays left of the new text.
            addView(iconView);
            if(mode == 0) {
                buildValueOnly();
            } else {
                buildStacked();
            }
            return;
        }
    }
}
