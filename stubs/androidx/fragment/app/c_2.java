// Stand-in for androidx's FragmentActivity (androidx is not served here): hosts fragments through
// the platform FragmentManager, as h().a().a(containerId, fragment).b().
package androidx.fragment.app;

import android.app.Activity;
import android.app.FragmentTransaction;

public class c_2 extends Activity {
    /** The fragment manager. */
    public final Manager h() {
        return new Manager();
    }

    public final class Manager {
        /** Begins a transaction. */
        public Transaction a() {
            return new Transaction(getFragmentManager().beginTransaction());
        }
    }

    public static final class Transaction {
        private final FragmentTransaction transaction;

        Transaction(FragmentTransaction transaction) {
            this.transaction = transaction;
        }

        /** Adds the fragment to the container view. */
        public Transaction a(int containerId, b_2 fragment) {
            transaction.add(containerId, fragment);
            return this;
        }

        /** Commits the transaction. */
        public int b() {
            return transaction.commit();
        }
    }
}
