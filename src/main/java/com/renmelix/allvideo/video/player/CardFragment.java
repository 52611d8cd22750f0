package com.renmelix.allvideo.video.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.b_2;

/**
 * The suppression covers the static factory setting title on the field directly.
 */
@SuppressLint({"ValidFragment"})
public final class CardFragment extends b_2 {
    private String title;

    public static CardFragment newInstance(String title) {
        CardFragment f = new CardFragment();
        f.title = title;
        return f;
    }

    // Inflates the card without a parent and shows title in card_title_tv. title is null unless
    // the fragment came from newInstance.
    @Override
    public final View a(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gift_fr_simple_card, null);
        ((TextView) v.findViewById(R.id.card_title_tv)).setText(title);
        return v;
    }

    @Override
    public final void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }
}
