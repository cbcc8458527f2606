/*
 * Abstract base for the preset database, holding one static Companion built through a constructor
 * that ignores its argument.
 */
package com.beldetra.ninecut.services.data.localdb;

import m0.t_2;

import p8.g_2;

public abstract class AppDatabase extends t_2 {
    public static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion(g_2 marker) {
            this();
        }

        private Companion() {
        }
    }
}
