// Stand-in for the KProgressHUD progress dialog (not served here): a small dialog with a spinner
// and its label, shown from show() until dismiss().
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class KProgressHUD {
    public enum Style { SPIN_INDETERMINATE }

    private final Dialog dialog;
    private String label;

    private KProgressHUD(Context context) {
        dialog = new Dialog(context);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String label) {
        // A label set while showing stays hidden until the next show after a dismiss, since show
        // builds the text only once. The library updates the shown label at once.
        this.label = label;
        return this;
    }

    /** The spinner shows no progress, so the largest value is not kept. */
    public KProgressHUD setMaxProgress(int maxProgress) {
        return this;
    }

    public KProgressHUD setCancellable(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    /** Shows the spinner and the label unless the HUD is showing. */
    public KProgressHUD show() {
        if (!isShowing()) {
            LinearLayout content = new LinearLayout(dialog.getContext());
            content.setPadding(48, 48, 48, 48);
            content.addView(new ProgressBar(dialog.getContext()));
            TextView text = new TextView(dialog.getContext());
            text.setText(label);
            text.setPadding(32, 0, 0, 0);
            content.addView(text);
            dialog.setContentView(content);
            dialog.show();
        }
        return this;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
