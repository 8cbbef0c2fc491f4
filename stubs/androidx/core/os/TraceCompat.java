// Stand-in for the androidx class of this name that Lottie 2.8.0 (built for androidx) links to;
// the app is on the support library 28, so it is the support class under the androidx name.
package androidx.core.os;

public final class TraceCompat {
    public static void beginSection(String name) {
        android.support.v4.os.TraceCompat.beginSection(name);
    }

    public static void endSection() {
        android.support.v4.os.TraceCompat.endSection();
    }
}
