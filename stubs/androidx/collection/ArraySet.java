// Stand-in for the androidx class of this name that Lottie 2.8.0 (built for androidx) links to;
// the app is on the support library 28, so it is the support class under the androidx name (here a HashSet: the support one is final).
package androidx.collection;

public class ArraySet<E> extends java.util.HashSet<E> {
}
