// Stand-in for the KProgressHUD progress dialog (not served here): a small dialog with a spinner
// that shows its label from a.a() until d().
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class f {
    /** Styles; a spins without end. */
    public enum b_2 { a }

    /** The dialog. */
    public final Hud a;
    /** The largest progress value. */
    public int f_3;
    private String label;

    private f(Context context) {
        a = new Hud(context);
    }

    /** Creates a HUD. */
    public static f a(Context context) {
        return new f(context);
    }

    /** Sets the style. */
    public f a(b_2 style) {
        return this;
    }

    /** Sets the label. */
    public f a(String label) {
        this.label = label;
        return this;
    }

    /** Makes the HUD one that Back can't cancel. */
    public f b() {
        a.setCancelable(false);
        return this;
    }

    /** Shows the HUD unless it is showing. */
    public f a() {
        if (!c()) {
            a.a();
        }
        return this;
    }

    /** Whether the HUD is showing. */
    public boolean c() {
        return a.isShowing();
    }

    /** Hides the HUD. */
    public void d() {
        a.dismiss();
    }

    public final class Hud extends Dialog {
        Hud(Context context) {
            super(context);
        }

        /** Shows the spinner and the label. */
        public void a() {
            LinearLayout content = new LinearLayout(getContext());
            content.setPadding(48, 48, 48, 48);
            content.addView(new ProgressBar(getContext()));
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setPadding(32, 0, 0, 0);
            content.addView(text);
            setContentView(content);
            show();
        }
    }
}
