// Shim for the request parameters behind com.a.a.a.n: hands on to android-async-http 1.4.9.
package com.a.a.a;

import com.loopj.android.http.RequestParams;

public class n {
    final RequestParams params = new RequestParams();

    /** Puts a parameter. */
    public void a(String key, String value) {
        params.put(key, value);
    }
}
