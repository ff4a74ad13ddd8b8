/*
 * Builds a transparent, full-screen, undimmed dialog pinned to the bottom of the screen and stores
 * it in the activity's static overlayDialog. The dialog holds a single wait message inside a white
 * panel with a blue border. RenrerenPaymentsActivity.loadPaymentPage posts run() to the main
 * thread. run() only builds the dialog and sets its content; it does not call show().
 */
package com.renreren.ae;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class LoadingOverlayRunnable implements Runnable {
    public final RenrerenPaymentsActivity activity;


    public LoadingOverlayRunnable(RenrerenPaymentsActivity renrerenPaymentsActivity) {
        this.activity = renrerenPaymentsActivity;
    }

    @Override
    public final void run() {
        activity.overlayDialog = new Dialog(activity);
        activity.overlayDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Window window = activity.overlayDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        LinearLayout layout = new LinearLayout(activity.getApplicationContext());
        layout.setOrientation(LinearLayout.VERTICAL);

        // Drawable for the background and border
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.WHITE);        // background color
        shape.setStroke(1, 0xFF0066A5);       // border width and color
        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            layout.setBackgroundDrawable(shape);
        } else {
            layout.setBackground(shape);
        }

        // Horizontal layout, never added to the view
        LinearLayout innerlayout = new LinearLayout(activity.getApplicationContext());
        innerlayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textView = new TextView(activity.getApplicationContext());
        textView.setText("Please wait ! Do not refresh the screen or click back button while we are processing your request! ");
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setTextColor(Color.parseColor("#0066a5"));
        // The size 13 is read as scaled pixels (sp).
        textView.setTextSize(13);

        // Weight 1 lets the text take the panel's spare height. The 30 margins above and below are
        // raw pixels and are not scaled for screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);
        params.setMargins(0, 30, 0, 30);

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }
        layout.addView(textView, params);

        // BOTTOM gravity anchors the window to the screen's lower edge. The dim flag is also
        // cleared on the attributes themselves, so the activity behind keeps full brightness.
        WindowManager.LayoutParams paramsLayout = window.getAttributes();
        paramsLayout.gravity = Gravity.BOTTOM;
        paramsLayout.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(paramsLayout);

        activity.overlayDialog.setContentView(layout);
    }
}
