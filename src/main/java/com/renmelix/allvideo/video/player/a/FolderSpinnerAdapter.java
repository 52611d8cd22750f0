/*
 * Supplies spinner rows for an array of folder names. The closed spinner and each drop-down entry
 * are both built by one inflating helper, and only the layout passed to it differs. Each row's
 * text is the array string at its position. Because iconMode is fixed to ViewMode.SECOND in the
 * constructor, every row also gets the folder icon.
 */
package com.renmelix.allvideo.video.player.a;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmelix.allvideo.video.player.R;

public final class FolderSpinnerAdapter extends ArrayAdapter<String> {

    private static int spinnerItemLayout = R.layout.newxxsimple_spinner_item;
    private static int dropDownItemLayout = R.layout.newxxsimple_spinner_dropdown_item;
    private Context context;
    private int mode;
    private LayoutInflater inflater;
    private final int iconMode;

    public FolderSpinnerAdapter(Context context, String[] array, int mode) {
        // The base adapter gets the closed-spinner layout and the array, and getItem later reads
        // its strings from that array.
        super(context, spinnerItemLayout, array);
        this.context = context;
        this.mode = mode;
        // This is fixed here whatever mode is passed, so the icon check in inflateRow always
        // passes.
        this.iconMode = ViewMode.SECOND;
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates a new row on every call, using parent only for layout params without attaching to
     * it; the layout must contain R.id.text and R.id.img.
     */
    private View inflateRow(int itemLayout, int position, ViewGroup parent) {
        final View view = inflater.inflate(itemLayout, parent, false);

        final TextView folderTV = (TextView) view.findViewById(R.id.text);
        final ImageView folderIcon = (ImageView) view.findViewById(R.id.img);

        folderTV.setText(getItem(position));
        if (iconMode == ViewMode.SECOND)
            folderIcon.setImageResource(R.drawable.icon_folder);

        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return inflateRow(dropDownItemLayout, position, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return inflateRow(spinnerItemLayout, position, parent);
    }
    public static final class ViewMode {
        public static final int FIRST = 1, SECOND = 2, THIRD = 3;
        private static final int[] VALUES = new int[] {
                FIRST, SECOND, THIRD,
        };

        protected ViewMode() {}
    }
}
