// Shim for an HTTP header behind a.a.a.a.e_2 (android-async-http 1.4.9 hands on
// cz.msebera.android.httpclient.Header): a header's name and value.
package a.a.a.a;

public final class e_2 {
    public final String name;
    public final String value;

    public e_2(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
