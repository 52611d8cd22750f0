// Shim for the async HTTP client behind com.a.a.a.a_2: hands on to android-async-http 1.4.9.
package com.a.a.a;

import com.loopj.android.http.AsyncHttpClient;

public class a_2 {
    private final AsyncHttpClient client = new AsyncHttpClient();

    /** Posts the parameters to the address; the handler gets the answer on the caller's looper. */
    public void a(String url, n params, g handler) {
        client.post(url, params.params, handler);
    }
}
