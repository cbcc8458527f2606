/*
 * Unary operator that maps each input by calling zza with the fixed index; any input that is not a
 * zzfp throws ClassCastException.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzfp;

import java.util.function.UnaryOperator;

public final class IndexMapper implements UnaryOperator {
    public final int index;

    public IndexMapper(int index) {
        this.index = index;
    }

    @Override
    public final Object apply(Object obj) {
        return ((zzfp) obj).zza(this.index);
    }
}
