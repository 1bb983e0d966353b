/*
 * A message dialog built on DialogDrametro. The constructor inflates its layout, binds the views
 * and routes clicks on the close and sound icons to this class's onClick. onClick plays a click
 * sound, then either dismisses the dialog or shows a fixed toast text.
 */
package com.drametro.miyamibao.app.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drametro.miyamibao.app.R;
import com.drametro.miyamibao.app.ui.view.MToast;
import com.drametro.miyamibao.app.ui.view.roundImage.RoundedImageView;
import com.drametro.miyamibao.app.utils.SoundPlayerManager;

public class DialogMsgAlert extends DialogDrametro implements View.OnClickListener{

    private RoundedImageView rivShowMsgPortrait;
    private ImageView ivShowMsgClose;
    private ImageView ivShowMsgSound;
    private Animation alphaAnimation;
    private RelativeLayout rlShowMsgBg;

    public DialogMsgAlert(Activity context) {
        super(context);
        initView();
    }

    private void initView() {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_msg_alert, null);
        rivShowMsgPortrait = (RoundedImageView) dialogView.findViewById(R.id.riv_show_msg_protrait);
        ivShowMsgClose = (ImageView) dialogView.findViewById(R.id.iv_show_msg_close);
        ivShowMsgSound = (ImageView) dialogView.findViewById(R.id.iv_show_msg_sound);
        rlShowMsgBg = (RelativeLayout) dialogView.findViewById(R.id.rl_show_msg_bg);


        setContentView(dialogView);
        // Outside touches do not close the dialog, which leaves the close icon as the on-screen
        // way to dismiss it.
        this.setCanceledOnTouchOutside(false);

        ivShowMsgClose.setOnClickListener(this);
        ivShowMsgSound.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The click sound plays for every click routed here, before the switch picks the action.
        SoundPlayerManager.playSound(R.raw.game_btn_click);

        switch (v.getId()){
            case R.id.iv_show_msg_close:
                dismiss();
                break;
            case R.id.iv_show_msg_sound:
                // Apart from the click sound, the sound icon only shows a fixed toast text.
                MToast.show("播放老师对孩子鼓励的话");
                break;
        }
    }
}
