// Stand-in for androidx's Fragment (androidx is not served here): a platform Fragment.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
