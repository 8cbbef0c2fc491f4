// Stand-in for the androidx class of this name that Lottie 2.8.0 (built for androidx) links to;
// the app is on the support library 28, so it is the support class under the androidx name.
package androidx.collection;

public class LruCache<K, V> extends android.support.v4.util.LruCache<K, V> {
    public LruCache(int n) {
        super(n);
    }
}
