/*
 * Shows a small cancelable dialog with copy and delete entries and routes both taps to one
 * OnOptionItemClickListener, which tells them apart by the clicked view. A caller can park any
 * object on the title view through setTag and read it back with getTag, and can hide an entry by
 * passing its view id. Each show gives a short vibration first.
 */
package com.zenrotec.tenwhapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.zenrotec.tenwhapp.R;

public class CustomOptionsDialog extends Dialog implements View.OnClickListener {

    OnOptionItemClickListener operationListener;
    Context context;

    public CustomOptionsDialog(Context context) {
        super(context, R.style.view_custom_dialog);
        setContentView(R.layout.view_customoptions_dialog);
        findViewById(R.id.copy).setOnClickListener(this);
        findViewById(R.id.delete).setOnClickListener(this);

        this.context = context;
        setCanceledOnTouchOutside(true);
    }

    public Object getTag() {
        return findViewById(R.id.title).getTag();
    }

    public void hide(int keys) {
        findViewById(keys).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded with no null check, so setOperationListener must run before an
        // entry can be tapped.
        operationListener.onItemClick(v);
    }

    public void setOperationListener(OnOptionItemClickListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setTag(Object tag) {
        findViewById(R.id.title).setTag(tag);
    }

    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.title)).setText(title);
    }

    @Override
    public void show() {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(15L);
        super.show();
    }
}
