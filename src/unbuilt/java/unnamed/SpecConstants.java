/*
 * Collects fixed design tokens as static constants: one color token and seven style tokens, each
 * an alias for the matching enum value, so callers can refer to them through one holder.
 */
package unnamed;

public final class SpecConstants {
    public static final SpecConstants INSTANCE = new SpecConstants();
    public static final ColorToken defaultSpec = ColorToken.BASE;
    public static final StyleToken epsilonSpec = StyleToken.EPSILON;
    public static final StyleToken betaSpec = StyleToken.BETA;
    public static final StyleToken zetaSpec = StyleToken.ZETA;
    public static final StyleToken deltaSpec = StyleToken.DELTA;
    public static final StyleToken gammaSpec = StyleToken.GAMMA;
    public static final StyleToken etaSpec = StyleToken.ETA;
    public static final StyleToken alphaSpec = StyleToken.ALPHA;
}
