/*
 * Implements the local database for a single `PresetTable` that stores presets, each with a unique
 * name. The anonymous open delegate creates the schema, drops it, and validates the live schema
 * against an expected one. It also records an identity hash in `room_master_table` and starts
 * invalidation tracking whenever the database is opened. The outer overrides declare that there
 * are no auto-migrations or required migration specs, and they register one converter class.
 */
package com.beldetra.ninecut.core.data.localdb;

import androidx.room.InvalidationTracker;

import converters.ConverterFactory;
import converters.Converters;

import openhelper.OpenHelperDelegate;

import schema.RoomMasterTable;
import schema.TableInfo;

import sqlite.SqlExecutor;
import sqlite.SqliteDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  @Override
  protected OpenHelperDelegate createOpenDelegate() {
    // The first string passed here is the same identity hash that `createAllTables` writes into
    // `room_master_table`, so the two literals must be changed together.
    final OpenHelperDelegate _openDelegate = new OpenHelperDelegate(1, "d8e9c41e9253785bd10cd93a582904aa", "6efaade2eb8b14c18706553e155f69bb") {
      @Override
      public void createAllTables(SqliteDatabase _db) {
        // Every column is NOT NULL except `bg_pattern`, and `onValidateSchema` encodes the same
        // nullability, so any column change must also be made in the expected column map.
        SqlExecutor.execSql(_db, "CREATE TABLE IF NOT EXISTS `PresetTable` (`presetId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `preset_name` TEXT NOT NULL, `bg_color` INTEGER NOT NULL, `bg_color_opacity` REAL NOT NULL, `bg_pattern` TEXT, `bg_blur_slider` REAL NOT NULL, `is_remove_bg` INTEGER NOT NULL, `corner_radius` REAL NOT NULL, `border_width` REAL NOT NULL, `border_bg_width` REAL NOT NULL, `border_color` INTEGER NOT NULL, `border_bg_color` INTEGER NOT NULL, `border_color_opacity` REAL NOT NULL, `border_color_Bg_opacity` REAL NOT NULL, `shadow_x` REAL NOT NULL, `shadow_y` REAL NOT NULL, `shadow_blur` REAL NOT NULL, `shadow_opacity` REAL NOT NULL, `shadow_color` INTEGER NOT NULL, `image_scale` REAL NOT NULL)");
        // Because the index is unique, a plain insert of a second preset with an existing
        // `preset_name` fails with a SQLite constraint error.
        SqlExecutor.execSql(_db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_PresetTable_preset_name` ON `PresetTable` (`preset_name`)");
        SqlExecutor.execSql(_db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // `INSERT OR REPLACE` on the fixed id 42 keeps exactly one row, so re-running creation
        // overwrites the stored hash instead of adding another row.
        SqlExecutor.execSql(_db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8e9c41e9253785bd10cd93a582904aa')");
      }

      @Override
      public void dropAllTables(SqliteDatabase _db) {
        // Only `PresetTable` is dropped, and `room_master_table` is left in place.
        SqlExecutor.execSql(_db, "DROP TABLE IF EXISTS `PresetTable`");
      }

      @Override
      public void onCreate(SqliteDatabase _db) {
      }

      @Override
      public void onOpen(SqliteDatabase _db) {
        // Runs on every open, so invalidation tracking is wired to each new connection before
        // queries observe `PresetTable`.
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPostMigrate(SqliteDatabase _db) {
      }

      @Override
      public void onPreMigrate(SqliteDatabase _db) {
        // Runs before migrations and hands the database to `RoomMasterTable` to prepare it.
        RoomMasterTable.prepareForMigration(_db);
      }

      // Compares the expected PresetTable schema with the one found in the database.
      @Override
      public ValidationResult onValidateSchema(SqliteDatabase _db) {
        // The capacity of 20 equals the number of columns put below.
        final HashMap<String, TableInfo.Column> _columnsPresetTable = new HashMap<String, TableInfo.Column>(20);
        // `presetId` is the only entry with 1 in the fourth argument, while all others have 0,
        // matching its role as the sole primary key column in the CREATE statement.
        _columnsPresetTable.put("presetId", new TableInfo.Column("presetId", "INTEGER", true, 1, null, 1));
        _columnsPresetTable.put("preset_name", new TableInfo.Column("preset_name", "TEXT", true, 0, null, 1));
        _columnsPresetTable.put("bg_color", new TableInfo.Column("bg_color", "INTEGER", true, 0, null, 1));
        _columnsPresetTable.put("bg_color_opacity", new TableInfo.Column("bg_color_opacity", "REAL", true, 0, null, 1));
        // `false` here is the only such flag, matching `bg_pattern` being the one column declared
        // without NOT NULL.
        _columnsPresetTable.put("bg_pattern", new TableInfo.Column("bg_pattern", "TEXT", false, 0, null, 1));
        _columnsPresetTable.put("bg_blur_slider", new TableInfo.Column("bg_blur_slider", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("is_remove_bg", new TableInfo.Column("is_remove_bg", "INTEGER", true, 0, null, 1));
        _columnsPresetTable.put("corner_radius", new TableInfo.Column("corner_radius", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("border_width", new TableInfo.Column("border_width", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("border_bg_width", new TableInfo.Column("border_bg_width", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("border_color", new TableInfo.Column("border_color", "INTEGER", true, 0, null, 1));
        _columnsPresetTable.put("border_bg_color", new TableInfo.Column("border_bg_color", "INTEGER", true, 0, null, 1));
        _columnsPresetTable.put("border_color_opacity", new TableInfo.Column("border_color_opacity", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("border_color_Bg_opacity", new TableInfo.Column("border_color_Bg_opacity", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("shadow_x", new TableInfo.Column("shadow_x", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("shadow_y", new TableInfo.Column("shadow_y", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("shadow_blur", new TableInfo.Column("shadow_blur", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("shadow_opacity", new TableInfo.Column("shadow_opacity", "REAL", true, 0, null, 1));
        _columnsPresetTable.put("shadow_color", new TableInfo.Column("shadow_color", "INTEGER", true, 0, null, 1));
        _columnsPresetTable.put("image_scale", new TableInfo.Column("image_scale", "REAL", true, 0, null, 1));
        // `PresetTable` declares no foreign keys, so an empty set is expected.
        final HashSet _foreignKeysPresetTable = new HashSet(0);
        final HashSet<TableInfo.Index> _indicesPresetTable = new HashSet<TableInfo.Index>(1);
        // This must describe the index created in `createAllTables`: same name, unique, one column
        // in ascending order.
        _indicesPresetTable.add(new TableInfo.Index("index_PresetTable_preset_name", true, Arrays.asList("preset_name"), Arrays.asList("ASC")));
        final TableInfo _infoPresetTable = new TableInfo("PresetTable", _columnsPresetTable, _foreignKeysPresetTable, _indicesPresetTable);
        // Reads the schema actually present in the opened database, so a table altered outside
        // this code, or missing entirely, fails the comparison below.
        final TableInfo _existingPresetTable = TableInfo.read(_db, "PresetTable");
        if (!_infoPresetTable.equals(_existingPresetTable)) {
          // The failure message prints both the expected and found descriptions, so a mismatch
          // shows which column or index differs.
          return new ValidationResult(false, "PresetTable(com.beldetra.ninecut.core.data.localdb.entity.PresetET).\n"
                  + " Expected:\n" + _infoPresetTable + "\n"
                  + " Found:\n" + _existingPresetTable);
        }
        return new ValidationResult(true, null);
      }
    };
    return _openDelegate;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so `PresetTable` is the only table whose changes are
    // tracked.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PresetTable");
  }

  @Override
  public List getAutoMigrations(Map autoMigrationSpecs) {
    // Returns a fresh empty list, so no automatic migrations are applied.
    final List _autoMigrations = new ArrayList();
    return _autoMigrations;
  }

  @Override
  public Set getRequiredAutoMigrationSpecs() {
    // No migration spec classes are required, consistent with the empty auto-migration list.
    final HashSet<Class<?>> _requiredAutoMigrationSpecs = new HashSet<Class<?>>();
    return _requiredAutoMigrationSpecs;
  }

  @Override
  protected Map getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps `Converters` to whatever `ConverterFactory` reports as required.
    _typeConvertersMap.put(Converters.class, ConverterFactory.getRequiredConverters());
    return _typeConvertersMap;
  }
}
