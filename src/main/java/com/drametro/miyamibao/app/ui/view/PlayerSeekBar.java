package com.drametro.miyamibao.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Seek bar of the music player: progress is the played percentage, secondary progress the
 * buffered one.
 */
public class PlayerSeekBar extends SeekBar {

    public PlayerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
