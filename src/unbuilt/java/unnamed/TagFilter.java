/*
 * Shared tag predicates selected by kind. Kinds 0 and 1 match the iTunSMPB key, with kind 0 also
 * requiring the com.apple.iTunes domain. Kind 2 excludes atom entries, kind 3 requires a non-null
 * map key, and every other kind requires a non-null String.
 */
package unnamed;

import java.util.Map;

public final class TagFilter implements TagPredicate
{
    public static final TagFilter ITUNES_SMPB_FILTER = new TagFilter(0);

    public static final TagFilter ITUNES_FIELD_FILTER = new TagFilter(1);

    public static final TagFilter NON_ATOM_FILTER = new TagFilter(2);

    public static final TagFilter MAP_ENTRY_FILTER = new TagFilter(3);

    public static final TagFilter NON_NULL_FILTER = new TagFilter(4);

    private final int kind;

    public TagFilter(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public boolean matches(Object tag)
    {
        switch (kind)
        {
            case 0: final DomainTag mdtaTag = (DomainTag) tag;
                    // Calls equals on the tag's fields, so a null domain or key throws
                    // NullPointerException.
                    return mdtaTag.domain.equals("com.apple.iTunes") && mdtaTag.key.equals("iTunSMPB");
            case 1: return ((KeyedTag) tag).key.equals("iTunSMPB");
            case 2: final TagEntry entry = (TagEntry) tag;
                    int currentId = TagRegistry.currentId;
                    // True for any TagEntry that is not an AtomEntry.
                    return !(entry instanceof AtomEntry);
            // Entries with null keys are rejected; null values still pass.
            case 3: return ((Map.Entry)tag).getKey() != null;
            // Casts the tag to String first, so a non-String tag causes a ClassCastException.
            default: return ((String) tag) != null;
        }
    }
}
