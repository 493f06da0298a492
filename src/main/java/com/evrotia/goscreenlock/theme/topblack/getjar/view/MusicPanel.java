/*
 * Hosts the music control row and forwards its clicks to MusicControlCenter, keeping the
 * play/pause icon in step with the player. initViews registers a MusicControlCenter with this
 * panel as its listener and sets the starting icon; release unregisters it and cancels any pending
 * resync. After a button press a single delayed ResyncTask is posted on the panel's handler.
 */
package com.evrotia.goscreenlock.theme.topblack.getjar.view;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.evrotia.goscreenlock.theme.topblack.getjar.R;
import com.evrotia.goscreenlock.theme.topblack.getjar.music.MusicControlCenter;
import com.evrotia.goscreenlock.theme.topblack.getjar.music.MusicStateListener;

public final class MusicPanel extends BasePanel implements
        View.OnClickListener, MusicStateListener {
    private MusicButtons controls;
    private FrameLayout.LayoutParams params;
    private Handler handler;
    private MusicControlCenter musicCenter;
    private ResyncTask resyncTask;
    /**
     * While true, scheduleResync posts nothing; it is package-visible and nothing in this class
     * sets it back to false.
     */
    boolean resyncPending;
    private boolean playing = false;

    public MusicPanel(Context context) {
        super(context);
        addView(controls);
    }

    @Override
    protected final void initViews() {
        handler = new Handler();
        musicCenter = new MusicControlCenter();
        musicCenter.register(getContext());
        musicCenter.setListener(this);
        playing = MusicControlCenter.isPlaying(getContext());
        controls = new MusicButtons(this, getContext());
        params = new FrameLayout.LayoutParams(
                ThemeConfig.scaleWidth(450), ThemeConfig.scaleWidth(90), Gravity.CENTER);
        controls.setLayoutParams(params);

        // Must follow the creation of controls, since it sets the play button's image.
        refreshPlayState();

        controls.prevButton.setOnClickListener(this);
        controls.playButton.setOnClickListener(this);
        controls.nextButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        if (view == controls.prevButton) {
            MusicControlCenter.previous(getContext());
            scheduleResync();
        } else if(view == controls.playButton) {
            // Reads the live player state rather than the cached flag, so the toggle follows
            // playback changed elsewhere; the icon is then set at once to the state just
            // requested.
            playing = MusicControlCenter.isPlaying(getContext());
            if (playing) {
                MusicControlCenter.pause(getContext());
                controls.playButton.setImageResource(R.drawable.topblack_play);
            } else {
                MusicControlCenter.play(getContext());
                controls.playButton.setImageResource(R.drawable.topblack_pause);
            }
            scheduleResync();
        } else if (view == controls.nextButton) {
            MusicControlCenter.next(getContext());
            scheduleResync();
        }
    }

    @Override
    public final void release() {
        super.release();
        if(musicCenter != null) {
            musicCenter.unregister(getContext());
        }
        // Removes a resync still waiting in the handler so it cannot run after the panel is
        // released.
        handler.removeCallbacks(resyncTask);
    }

    public final void refreshPlayState() {
        playing = MusicControlCenter.isPlaying(getContext());
        controls.playButton.setImageResource(playing ?
                R.drawable.topblack_pause : R.drawable.topblack_play);
    }

    // Re-syncs the play button with the player state a few seconds after a button press
    private void scheduleResync() {
        // At most one resync is queued at a time; the task object is created once and reused for
        // later posts.
        if (!resyncPending) {
            resyncPending = true;
            if(resyncTask == null) {
                resyncTask = new ResyncTask(this);
            }
            handler.postDelayed(resyncTask, 4000);
        }
    }
}
