/*
 * Shows a single card whose title text comes from a string argument. newInstance stores the title
 * in the argument bundle, onCreate reads it into the title field, and onCreateView, which runs
 * after onCreate, puts it into the card layout's title view.
 */
package com.renmelix.allvideo.video.player;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * The title travels in the arguments, so a fragment that the system re-creates keeps it.
 */
@SuppressLint({"ValidFragment"})
public final class CardFragment extends Fragment {
    private String title;

    public static CardFragment newInstance(String title) {
        CardFragment f = new CardFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        f.setArguments(args);
        return f;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.gift_fr_simple_card, null);
        ((TextView) v.findViewById(R.id.card_title_tv)).setText(title);
        return v;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the title stays null, and setText(null) leaves the TextView empty.
        if (getArguments() != null) title = getArguments().getString("title");
    }
}
