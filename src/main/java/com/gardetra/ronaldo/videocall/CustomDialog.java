/*
 * Shows an untitled dialog of three buttons whose labels depend on the id given and on the "audio"
 * or "ring" path saved in the "file" preferences. A press stores a code in buttonClick and
 * dismisses the dialog, while back resets it to -1, so the choice is read from that field
 * afterwards.
 */
package com.gardetra.ronaldo.videocall;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Button add, choose, remove;

    public Context c;
    private Drawable img;
    SharedPreferences sharedPref;

    private int id;
    /**
     * 0 for add, 1 for remove, 2 for choose; -1 when nothing was pressed or back closed the
     * dialog.
     */
    public int buttonClick = -1;

    CustomDialog(Context a, int id) {
        super(a);

        this.c = a;
        this.id = id;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);

        this.setCanceledOnTouchOutside(false);
        sharedPref = c.getSharedPreferences("file", Context.MODE_PRIVATE);
        add = findViewById(R.id.btn_add);
        remove = findViewById(R.id.btn_remove);
        choose = findViewById(R.id.btn_choose);

        if (id == 1) {
            String audioPath = sharedPref.getString("audio", "");
            if (audioPath.equals("")){
                remove.setVisibility(View.GONE);
            } else{
                // Shows the part after the last slash, e.g. "/x/voice.mp3" gives "voice.mp3"; with
                // no slash the index becomes 0 and the whole path shows.
                remove.setText(audioPath.substring(audioPath.lastIndexOf("/") + 1));
            }
            choose.setText("Record Your Voice");
        } else if (id == 2) {
            choose.setVisibility(View.GONE);
            String ringPath = sharedPref.getString("ring", "");
            if (ringPath.equals("")){
                add.setText("Select From Collection");
            } else{
                add.setText(ringPath.substring(ringPath.lastIndexOf("/") + 1));
                img = getContext().getResources().getDrawable(R.drawable.ic_check_box_black_24dp);
                // setCompoundDrawables draws with the bounds as set, so the icon needs this
                // 60-pixel square to be drawn at all.
                img.setBounds( 0, 0, 60, 60 );
                add.setCompoundDrawables(img,null,null,null);
            }

            remove.setText("Default Ringtone");
        }
        add.setOnClickListener(this);
        remove.setOnClickListener(this);
        choose.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        buttonClick = -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add :
                buttonClick = 0;
                break;
            case R.id.btn_remove :
                buttonClick = 1;
                break;
            case R.id.btn_choose :
                buttonClick = 2;
                break;
            default:
                break;
        }
        dismiss();
    }
}
