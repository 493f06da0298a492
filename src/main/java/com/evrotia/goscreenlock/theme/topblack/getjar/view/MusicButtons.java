/*
 * A horizontal row of previous, play and next icons on a dark background, each button widened so
 * the three split the panel width evenly. MusicPanel attaches the click listeners and swaps the
 * play icon through the package-visible fields.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;

final class MusicButtons extends BaseRow {
    
    ImageView prevButton;
    ImageView playButton;
    ImageView nextButton;
    final MusicPanel panel;
    private LinearLayout.LayoutParams nextParams;
    private LinearLayout.LayoutParams prevParams;
    private LinearLayout.LayoutParams playParams;

    public MusicButtons(MusicPanel panel, Context context) {
        super(context);

        this.panel = panel;
        setOrientation(LinearLayout.HORIZONTAL);
        addView(prevButton);
        addView(playButton);
        addView(nextButton);
        setBackgroundColor(0xff232323);
    }

    @Override
    protected final void initViews() {
        // Space left after three 41-wide icons (82 + 41 = 123) across the 450-wide row; each
        // button takes a third of it, half on each side as padding. At scale 1: 327/3 = 109, so
        // each button is 41 + 109 = 150 wide with 327/6 = 54 padding per side.
        final int totalHPadding =
            ThemeConfig.scaleWidth(450) - ThemeConfig.scaleWidth(82 + 41);

        prevButton = new ImageView(getContext());
        prevButton.setImageResource(R.drawable.topblack_pres);
        prevParams = new LinearLayout.LayoutParams(
                ThemeConfig.scaleWidth(41) + totalHPadding / 3,
                ThemeConfig.scaleWidth(136));
        prevParams.gravity = Gravity.CENTER_VERTICAL;
        prevButton.setPadding(totalHPadding / 6, ThemeConfig.scaleWidth(45), totalHPadding / 6, ThemeConfig.scaleWidth(45));
        prevButton.setLayoutParams(prevParams);

        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.topblack_play);
        playParams = new LinearLayout.LayoutParams(
                ThemeConfig.scaleWidth(41) + totalHPadding / 3,
                ThemeConfig.scaleWidth(136));
        playParams.gravity = Gravity.CENTER_VERTICAL;
        // Smaller vertical padding than the other two (40 against 45) gives the play icon a taller
        // drawing area: 136 - 80 = 56 against 136 - 90 = 46 at scale 1.
        playButton.setPadding(totalHPadding / 6, ThemeConfig.scaleWidth(40), totalHPadding / 6, ThemeConfig.scaleWidth(40));
        playButton.setLayoutParams(playParams);

        nextButton = new ImageView(getContext());
        nextButton.setImageResource(R.drawable.topblack_next);
        nextParams = new LinearLayout.LayoutParams(
                ThemeConfig.scaleWidth(41) + totalHPadding / 3,
                ThemeConfig.scaleWidth(136));
        nextParams.gravity = Gravity.CENTER_VERTICAL;
        nextButton.setPadding(totalHPadding / 6, ThemeConfig.scaleWidth(45), totalHPadding / 6, ThemeConfig.scaleWidth(45));
        nextButton.setLayoutParams(nextParams);
    }
}
