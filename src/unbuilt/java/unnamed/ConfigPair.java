/*
 * Immutable value pairing a set with an optional limit; equals and hashCode both use the set and
 * the limit.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Set;

public final class ConfigPair
{
    /**
     * Shared instance holding a set built from an empty list and no limit.
     */
    public static final ConfigPair EMPTY = new ConfigPair(
            CollectionUtils.toSet(new ArrayList()),
            null
    );

    public final Set values;
    public final ConfigValue limit;

    public ConfigPair(Set values, ConfigValue limit) {
        this.values = values;
        this.limit = limit;
    }

    @Override
    public boolean equals(Object o) {
        return (o instanceof ConfigPair &&
                ((ConfigPair)o).values.equals(values) &&
                NullChecks.areEqual(((ConfigPair)o).limit, limit));
    }

    @Override
    public int hashCode() {
        // The set's hash plus 1517, times 41, plus the limit's hash or 0. An empty set (hash 0)
        // with no limit gives 1517 × 41 = 62197.
        int result = (values.hashCode() + 1517) * 41;
        result = result + (limit != null ? limit.hashCode() : 0);
        return result;
    }
}
