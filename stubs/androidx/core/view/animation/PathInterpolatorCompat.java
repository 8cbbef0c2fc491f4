// Stand-in for the androidx class of this name that Lottie 2.8.0 (built for androidx) links to;
// the app is on the support library 28, so it is the support class under the androidx name.
package androidx.core.view.animation;

import android.view.animation.Interpolator;

public final class PathInterpolatorCompat {
    public static Interpolator create(float x1, float y1, float x2, float y2) {
        return android.support.v4.view.animation.PathInterpolatorCompat.create(x1, y1, x2, y2);
    }
}
