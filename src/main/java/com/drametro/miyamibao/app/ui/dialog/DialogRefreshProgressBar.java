/*
 * A loading dialog whose image spins while it is visible. The constructor inflates the layout and
 * starts a rotation on the image. showRefresh restarts that rotation and shows the dialog, and
 * hideRefresh cancels it and closes the dialog. stopAnimation and startAnimation pause and resume
 * the spin without changing visibility, and two getters expose the image and the loading text to
 * callers.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.drametro.miyamibao.app.R;

public class DialogRefreshProgressBar extends DialogDrametro {

    private ImageView ivShowRotatePic;
    private TextView tvShowLoading;
    private Animation alphaAnimation;

    public DialogRefreshProgressBar(Context context) {
        super(context);
        initView();
    }


    public ImageView getCircularPb(){
        return ivShowRotatePic;
    }
    public TextView getCircularLoadingText(){
        return tvShowLoading;
    }

    private void initView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_refresh_progressbar, null);
        ivShowRotatePic = (ImageView) dialogView.findViewById(R.id.iv_show_rotate_pic);
        tvShowLoading = (TextView) dialogView.findViewById(R.id.tv_show_loading);

        setContentView(dialogView);
        startRotateAnimation();
    }

    private void startRotateAnimation(){
        // Rotates a full turn about the view's centre (0.5 of its own width and height). At 1000
        // ms per turn with 30 repeats it runs 31 turns, about 31 seconds, and then stops.
        alphaAnimation = new RotateAnimation(0F, 360F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        alphaAnimation.setRepeatCount(30);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.start();
        ivShowRotatePic.setAnimation(alphaAnimation);
    }

    public void stopAnimation(){
        // Cancels only a rotation that has started, so calling this before any start does nothing.
        if (alphaAnimation != null && alphaAnimation.hasStarted()){
            alphaAnimation.cancel();
        }
    }

    public void startAnimation(){
        // Restarts only after the animation has finished, so a call during a running spin does
        // nothing.
        if (alphaAnimation !=null && alphaAnimation.hasEnded()){
            alphaAnimation.start();
        }
    }

    public void showRefresh(){
        if (alphaAnimation !=null){
            alphaAnimation.start();
        }
        show();
    }

    public void hideRefresh(){
        if (alphaAnimation !=null && alphaAnimation.hasStarted()){
            alphaAnimation.cancel();
        }
        dismiss();
        // cancel() after dismiss() also notifies any cancel listener set on the dialog.
        cancel();
    }

}
