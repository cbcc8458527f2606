/*
 * Concrete preset database with a single table, PresetTable. h builds the open helper from the
 * passed config, wiring in an OpenHelperDelegate created with version 1 and two hash literals. The
 * delegate's callbacks issue the statements for the table, its unique index on preset_name and the
 * master table, and drop the table. On create, drop and open they also call each entry of the list
 * h_4. Its g compares the live table with the expected columns and index. The outer g names
 * PresetTable as the only table, and p maps PresetDao to its required converters.
 */
package com.beldetra.ninecut.services.data.localdb;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dao.PresetDao;
import dao.PresetDao_Impl;

import m0.n_2;
import m0.t_2;
import m0.v_2;

import q0.g_2;
import q0.h_2;

public final class AppDatabase_Impl extends AppDatabase {

    // Creates, drops, opens and validates the PresetTable schema
    class OpenHelperDelegate extends v_2.b_2 {
        OpenHelperDelegate(int version) {
            super(version);
        }

        /**
         * Statements go in order: the table, the unique index on preset_name, then the master
         * table and its row. That row carries the same identity hash literal that h passes to v_2.
         */
        @Override
        public void a(g_2 db) {
            // presetId autoincrements, and bg_pattern is the only nullable column; that matches
            // the single false flag for bg_pattern in g.
            db.m("CREATE TABLE IF NOT EXISTS `PresetTable` (`presetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preset_name` TEXT NOT NULL, `bg_color` INTEGER NOT NULL, `bg_color_opacity` REAL NOT NULL, `bg_pattern` TEXT, `bg_blur_slider` REAL NOT NULL, `is_remove_bg` INTEGER NOT NULL, `corner_radius` REAL NOT NULL, `border_width` REAL NOT NULL, `border_bg_width` REAL NOT NULL, `border_color` INTEGER NOT NULL, `border_bg_color` INTEGER NOT NULL, `border_color_opacity` REAL NOT NULL, `border_color_Bg_opacity` REAL NOT NULL, `shadow_x` REAL NOT NULL, `shadow_y` REAL NOT NULL, `shadow_blur` REAL NOT NULL, `shadow_opacity` REAL NOT NULL, `shadow_color` INTEGER NOT NULL, `image_scale` REAL NOT NULL)");
            // preset_name is unique across rows, so SQLite rejects a second preset with the same
            // name.
            db.m("CREATE UNIQUE INDEX IF NOT EXISTS `index_PresetTable_preset_name` ON `PresetTable` (`preset_name`)");
            db.m("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            db.m("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8e9c41e9253785bd10cd93a582904aa')");
        }

        /**
         * Drops PresetTable, losing every stored preset, then calls b with db on each entry of
         * h_4; the loop is skipped when h_4 is null.
         */
        @Override
        public void b(g_2 db) {
            db.m("DROP TABLE IF EXISTS `PresetTable`");
            List list = AppDatabase_Impl.this.h_4;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((t_2.b_2) AppDatabase_Impl.this.h_4.get(i)).b(db);
                }
            }
        }

        /**
         * Calls a with db on each entry of h_4; nothing happens when h_4 is null.
         */
        @Override
        public void c(g_2 db) {
            List list = AppDatabase_Impl.this.h_4;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((t_2.b_2) AppDatabase_Impl.this.h_4.get(i)).a(db);
                }
            }
        }

        /**
         * Order matters here: db is stored in a and passed to u before any entry of h_4 receives
         * c.
         */
        @Override
        public void d(g_2 db) {
            AppDatabase_Impl.this.a = db;
            AppDatabase_Impl.this.u(db);
            List list = AppDatabase_Impl.this.h_4;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    ((t_2.b_2) AppDatabase_Impl.this.h_4.get(i)).c(db);
                }
            }
        }

        @Override
        public void e(g_2 db) {
        }

        /**
         * Only hands db to o0.b_2.a.
         */
        @Override
        public void f(g_2 db) {
            o0.b_2.a(db);
        }

        /**
         * Builds the expected description: 20 columns, an empty second set, and one unique
         * ascending index on preset_name. It returns a passing result only when that equals the
         * value o0.e_2.a gives for db and "PresetTable"; otherwise it returns a failing result.
         */
        @Override
        public v_2.c_2 g(g_2 db) {
            // Each entry mirrors the CREATE statement: name, SQL type, true for every NOT NULL
            // column, and 1 only for the primary key presetId. A new column must be added both
            // there and here; the capacity of 20 equals the current column count.
            HashMap hashMap = new HashMap(20);
            hashMap.put("presetId", new o0.e_2.a_2("presetId", "INTEGER", true, 1, null, 1));
            hashMap.put("preset_name", new o0.e_2.a_2("preset_name", "TEXT", true, 0, null, 1));
            hashMap.put("bg_color", new o0.e_2.a_2("bg_color", "INTEGER", true, 0, null, 1));
            hashMap.put("bg_color_opacity", new o0.e_2.a_2("bg_color_opacity", "REAL", true, 0, null, 1));
            hashMap.put("bg_pattern", new o0.e_2.a_2("bg_pattern", "TEXT", false, 0, null, 1));
            hashMap.put("bg_blur_slider", new o0.e_2.a_2("bg_blur_slider", "REAL", true, 0, null, 1));
            hashMap.put("is_remove_bg", new o0.e_2.a_2("is_remove_bg", "INTEGER", true, 0, null, 1));
            hashMap.put("corner_radius", new o0.e_2.a_2("corner_radius", "REAL", true, 0, null, 1));
            hashMap.put("border_width", new o0.e_2.a_2("border_width", "REAL", true, 0, null, 1));
            hashMap.put("border_bg_width", new o0.e_2.a_2("border_bg_width", "REAL", true, 0, null, 1));
            hashMap.put("border_color", new o0.e_2.a_2("border_color", "INTEGER", true, 0, null, 1));
            hashMap.put("border_bg_color", new o0.e_2.a_2("border_bg_color", "INTEGER", true, 0, null, 1));
            hashMap.put("border_color_opacity", new o0.e_2.a_2("border_color_opacity", "REAL", true, 0, null, 1));
            hashMap.put("border_color_Bg_opacity", new o0.e_2.a_2("border_color_Bg_opacity", "REAL", true, 0, null, 1));
            hashMap.put("shadow_x", new o0.e_2.a_2("shadow_x", "REAL", true, 0, null, 1));
            hashMap.put("shadow_y", new o0.e_2.a_2("shadow_y", "REAL", true, 0, null, 1));
            hashMap.put("shadow_blur", new o0.e_2.a_2("shadow_blur", "REAL", true, 0, null, 1));
            hashMap.put("shadow_opacity", new o0.e_2.a_2("shadow_opacity", "REAL", true, 0, null, 1));
            hashMap.put("shadow_color", new o0.e_2.a_2("shadow_color", "INTEGER", true, 0, null, 1));
            hashMap.put("image_scale", new o0.e_2.a_2("image_scale", "REAL", true, 0, null, 1));
            HashSet hashSet = new HashSet(0);
            HashSet hashSet2 = new HashSet(1);
            hashSet2.add(new o0.e_2.e_3("index_PresetTable_preset_name", true, Arrays.asList("preset_name"), Arrays.asList("ASC")));
            o0.e_2 expected = new o0.e_2("PresetTable", hashMap, hashSet, hashSet2);
            o0.e_2 found = o0.e_2.a(db, "PresetTable");
            if (expected.equals(found)) {
                return new v_2.c_2(true, null);
            }
            // The message names the entity class and prints the expected description, then the
            // found one, for diagnosing a mismatch.
            return new v_2.c_2(false, "PresetTable(com.beldetra.ninecut.services.data.localdb.entity.PresetET).\n Expected:\n" + expected + "\n Found:\n" + found);
        }
    }

    @Override
    protected n_2 g() {
        // PresetTable is the only table listed, passed with two empty maps.
        return new n_2(this, new HashMap(0), new HashMap(0), "PresetTable");
    }

    @Override
    protected h_2 h(m0.f_2 config) {
        // The first hash literal here is the same one written into room_master_table in a.
        return config.c.a(h_2.b_2.a(config.a).c(config.b).b(new v_2(config, new OpenHelperDelegate(1), "d8e9c41e9253785bd10cd93a582904aa", "6e4d11cf66dbabf59a77e9fea08103be")).a());
    }

    @Override
    public List j(Map map) {
        // Returns an empty list whatever map is passed.
        return Arrays.asList(new n0.a_2[0]);
    }

    @Override
    public Set o() {
        // Returns a new empty set on each call.
        return new HashSet();
    }

    @Override
    protected Map p() {
        // PresetDao.class is the only key; its value is what PresetDao_Impl.getRequiredConverters
        // returns.
        HashMap hashMap = new HashMap();
        hashMap.put(PresetDao.class, PresetDao_Impl.getRequiredConverters());
        return hashMap;
    }
}
