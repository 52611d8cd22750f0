// Shim for the JSON answer handler behind com.a.a.a.g: hands on to android-async-http 1.4.9.
// a(JSONObject) is a JSON answer, a(String, Throwable) a failure with a text body,
// a(int, e_2[], Throwable, JSONObject) any other failure, a(int) a retry.
package com.a.a.a;

import a.a.a.a.e_2;

import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class g extends JsonHttpResponseHandler {
    public void a(JSONObject response) {
    }

    public void a(String body, Throwable throwable) {
    }

    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject response) {
    }

    public void a(int retryNo) {
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        a(response);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String body, Throwable throwable) {
        a(body, throwable);
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        e_2[] converted = new e_2[headers == null ? 0 : headers.length];
        for (int i = 0; i < converted.length; i++) {
            converted[i] = new e_2(headers[i].getName(), headers[i].getValue());
        }
        a(statusCode, converted, throwable, response);
    }

    @Override
    public final void onRetry(int retryNo) {
        a(retryNo);
    }
}
