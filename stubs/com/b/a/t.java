// Shim for the image loader behind com.b.a.t: hands on to Picasso 2.5.2.
package com.b.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class t {
    private final Picasso picasso;
    private RequestCreator request;

    private t(Picasso picasso) {
        this.picasso = picasso;
    }

    /** The loader of the application. */
    public static t a(Context context) {
        return new t(Picasso.with(context));
    }

    /** Starts a request for the image at the address. */
    public t a(String url) {
        request = picasso.load(url);
        return this;
    }

    /** Loads the requested image into the view. */
    public void a(ImageView view, Callback callback) {
        request.into(view, callback);
    }
}
