/*
 * Enumerates four edge choices: none, the start, the end, or both.
 */
package unnamed;

public enum EdgeOption {
    NONE, START, END, BOTH
}
