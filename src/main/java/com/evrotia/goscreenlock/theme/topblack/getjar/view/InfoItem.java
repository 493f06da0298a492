/*
 * One row of the info block: an icon followed by a text label, laid out horizontally and sized
 * through ThemeConfig.scaleWidth so it follows the screen scale. InfoView creates four of these
 * and sets their image and text directly through the package-visible fields.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

final class InfoItem extends BaseRow {

    ImageView icon;
    MarTextView text;

    final InfoView owner;

    public InfoItem(InfoView owner, Context context) {
        super(context);

        this.owner = owner;
        setOrientation(LinearLayout.HORIZONTAL);
        // icon and text must already be built when super(context) returns, because they are added
        // here without a null check.
        addView(icon);
        addView(text);
    }

    @Override
    protected final void initViews() {
        icon = new ImageView(getContext());
        LinearLayout.LayoutParams iconParams =
            new LinearLayout.LayoutParams(ThemeConfig.scaleWidth(34), ThemeConfig.scaleWidth(34));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        iconParams.leftMargin = ThemeConfig.scaleWidth(15);
        icon.setLayoutParams(iconParams);

        text = new MarTextView(getContext());
        text.setTextColor(0xffffffff);
        text.setTypeface(ThemeConfig.fontTypeface);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ThemeConfig.scaleWidth(25));
        // Caps the label at 176 scaled pixels so long values such as a city name cannot widen the
        // row without limit.
        text.setMaxWidth(ThemeConfig.scaleWidth(176));
        LinearLayout.LayoutParams textParams =
            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.leftMargin = ThemeConfig.scaleWidth(5);
        text.setLayoutParams(textParams);
    }
}
