/*
 * Implements the AppDatabase type as a concrete Room database: it creates, drops, validates and
 * empties eleven app tables plus Room's own master table, and hands out one lazily built DAO
 * object per data-access interface. When the database is opened, the RoomOpenHelper built in
 * createOpenHelper calls into the anonymous delegate. On a fresh file the delegate runs
 * createAllTables; otherwise it checks each table in onValidateSchema against the columns the code
 * expects. Table names are repeated in five places that must stay in step: the CREATE statements,
 * the DROP statements, the validation blocks, the invalidation tracker list and the DELETE list in
 * clearAllTables. Every DAO getter passes this same database object to its DAO implementation, so
 * all DAOs share one open helper and one invalidation tracker.
 */
package database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import dao.categoryChCacheDAO;
import dao.categoryChCacheDAO_Impl;
import dao.channelCacheDAO;
import dao.channelCacheDAO_Impl;
import dao.favDAO;
import dao.favDAO_Impl;
import dao.favItemDAO;
import dao.favItemDAO_Impl;
import dao.leagueDAO;
import dao.leagueDAO_Impl;
import dao.matchCasheDAO;
import dao.matchCasheDAO_Impl;
import dao.matchDAO;
import dao.matchDAO_Impl;
import dao.matchDetailsCacheDAO;
import dao.matchDetailsCacheDAO_Impl;
import dao.newsDAO;
import dao.newsDAO_Impl;
import dao.packDAO;
import dao.packDAO_Impl;
import dao.videoDAO;
import dao.videoDAO_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each DAO field starts null and is filled at most once by its getter below. The fields are
   * volatile so that the unsynchronized first read in a getter sees a fully constructed DAO that
   * another thread published.
   */
  private volatile newsDAO _newsDAO;

  private volatile videoDAO _videoDAO;

  private volatile packDAO _packDAO;

  private volatile matchDAO _matchDAO;

  private volatile leagueDAO _leagueDAO;

  private volatile favDAO _favDAO;

  private volatile matchCasheDAO _matchCasheDAO;

  private volatile channelCacheDAO _channelCacheDAO;

  private volatile matchDetailsCacheDAO _matchDetailsCacheDAO;

  private volatile categoryChCacheDAO _categoryChCacheDAO;

  private volatile favItemDAO _favItemDAO;

  /**
   * Builds the low-level SQLite helper. The RoomOpenHelper callback wraps the delegate that knows
   * this schema, and configuration.sqliteOpenHelperFactory turns the name and callback into the
   * actual helper. Room calls this while the database object is being initialized, before any DAO
   * query runs.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 17 passed to the delegate is the schema version. RoomOpenHelper compares it with the
    // version stored in the file to decide whether to create, migrate or just open. The two
    // strings after the delegate are the schema identity hashes, and the first one must equal the
    // value createAllTables writes into room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(17) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every statement uses IF NOT EXISTS, so rerunning createAllTables on a file that already
        // has the table leaves existing rows alone. Column names and types here must match the
        // keys checked in onValidateSchema exactly; for example, this table spells its flag isFave
        // while VideoD uses isFav. INTEGER PRIMARY KEY AUTOINCREMENT lets SQLite assign increasing
        // ids, so callers can insert rows with id 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `NewsD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `i_id` TEXT, `title` TEXT, `description` TEXT, `sport` TEXT, `img` TEXT, `source_name` TEXT, `source_logo` TEXT, `source_link` TEXT, `likes_number` TEXT, `trend` INTEGER NOT NULL, `isFave` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VideoD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `i_id` TEXT, `title` TEXT, `body` TEXT, `url` TEXT, `img` TEXT, `type` TEXT, `source_name` TEXT, `source_logo` TEXT, `source_link` TEXT, `likes_number` TEXT, `trend` INTEGER NOT NULL, `isFav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PackChannelD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `i_id` TEXT, `name` TEXT, `discription` TEXT, `img` TEXT, `isFav` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `i_id` TEXT, `name` TEXT, `start_date` TEXT, `end_date` TEXT, `live_image` TEXT, `link` TEXT, `link_name` TEXT, `champ_name` TEXT, `home_name` TEXT, `home_img` TEXT, `away_name` TEXT, `away_img` TEXT, `commentator` TEXT, `home_score` TEXT, `away_score` TEXT, `status` TEXT, `playground` TEXT, `referre` TEXT, `current_time` TEXT, `type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LeagueD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `i_id` TEXT, `name` TEXT, `img` TEXT, `discription` TEXT, `isFav` INTEGER NOT NULL)");
        // FavD stores only an item id and item type as text. Nothing here links those values to
        // rows in the other tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavD` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `item_id` TEXT, `item_type` TEXT)");
        // The counters last_page, matches_numbers and live_matches_numbers are NOT NULL, so every
        // insert must supply a number for each of them. The data and live_data text columns may be
        // null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `match_date` TEXT, `data` TEXT, `live_data` TEXT, `last_page` INTEGER NOT NULL, `matches_numbers` INTEGER NOT NULL, `live_matches_numbers` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChannelCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `channel_id` INTEGER NOT NULL, `data` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MatchDetailsCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `match_id` INTEGER NOT NULL, `data` TEXT, `type` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CategoryChCache` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `category_id` INTEGER NOT NULL, `data` TEXT)");
        // Unlike the other tables, FavItem is keyed by a caller-supplied TEXT id with no
        // autoincrement. Each row needs a non-null id, and inserting a second row with an existing
        // id violates the primary key. Mixed-case names such as home_SCORE and START_DATE must be
        // kept exactly as written, because validation compares them by this spelling.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavItem` (`id` TEXT NOT NULL, `name` TEXT, `img` TEXT, `type` TEXT, `home_name` TEXT, `home_img` TEXT, `away_name` TEXT, `away_img` TEXT, `home_SCORE` TEXT, `away_SCORE` TEXT, `status` TEXT, `START_DATE` TEXT, `sport_type` TEXT, `isLive` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds the identity hash in a single row with the fixed id 42. INSERT
        // OR REPLACE overwrites that row instead of adding a second one when createAllTables runs
        // again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cea7b392f544263f034b21ef1adf3912')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the eleven app tables but not room_master_table. The callbacks are notified only
        // after all the drops, so an onDestructiveMigration listener sees the database with the
        // old tables already removed.
        _db.execSQL("DROP TABLE IF EXISTS `NewsD`");
        _db.execSQL("DROP TABLE IF EXISTS `VideoD`");
        _db.execSQL("DROP TABLE IF EXISTS `PackChannelD`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchD`");
        _db.execSQL("DROP TABLE IF EXISTS `LeagueD`");
        _db.execSQL("DROP TABLE IF EXISTS `FavD`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchCache`");
        _db.execSQL("DROP TABLE IF EXISTS `ChannelCache`");
        _db.execSQL("DROP TABLE IF EXISTS `MatchDetailsCache`");
        _db.execSQL("DROP TABLE IF EXISTS `CategoryChCache`");
        _db.execSQL("DROP TABLE IF EXISTS `FavItem`");
        // mCallbacks is null when the builder registered no callbacks, hence the guard. The index
        // loop with a cached size visits each callback once, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs after a brand-new database file has had its tables created. Its only job is to
      // forward onCreate to each registered callback.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the invalidation tracker is initialized and before
        // callbacks run. This lets code reached from either step use the database object's
        // transaction helpers on this connection.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection. Without it, observers of the
        // tables listed in createInvalidationTracker would not be told about changes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before any migration step and removes FTS sync triggers that Room may have
        // installed, so a migration can alter tables without old triggers getting in the way.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Builds the expected TableInfo for each table in turn, reads the actual structure with
      // TableInfo.read, and returns a failed result at the first table that differs. Because it
      // stops early, the message names only the first mismatching table even when several differ.
      // RoomOpenHelper treats a failed result as an error when the database is opened.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity of 12 equals the number of columns put into the map below. Adding a
        // column to NewsD means adding a put here and a matching column in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsNewsD = new HashMap<String, TableInfo.Column>(12);
        // Column arguments are name, declared type, notNull, primary-key position, default value
        // and origin. Here id is notNull true with primary-key position 1, while a plain nullable
        // column such as i_id below is false with position 0.
        _columnsNewsD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("i_id", new TableInfo.Column("i_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("sport", new TableInfo.Column("sport", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("source_logo", new TableInfo.Column("source_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("source_link", new TableInfo.Column("source_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("likes_number", new TableInfo.Column("likes_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // trend and isFave are NOT NULL in the CREATE statement, so notNull is true here. If the
        // two disagree, validation fails even when the names match.
        _columnsNewsD.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNewsD.put("isFave", new TableInfo.Column("isFave", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets state that the table must have none. An index added to
        // the real table without a matching entry here would make equals return false.
        final HashSet<TableInfo.ForeignKey> _foreignKeysNewsD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNewsD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNewsD = new TableInfo("NewsD", _columnsNewsD, _foreignKeysNewsD, _indicesNewsD);
        final TableInfo _existingNewsD = TableInfo.read(_db, "NewsD");
        // TableInfo.equals compares columns, foreign keys and indices, not row data. A table that
        // is missing entirely reads back with no columns, so it also fails here.
        if (!_infoNewsD.equals(_existingNewsD)) {
          // The message names the table, then the entity class in parentheses, and prints both
          // structures, so a failing open shows the exact column that differs.
          return new RoomOpenHelper.ValidationResult(false, "NewsD(entity.NewsD).\n"
                  + " Expected:\n" + _infoNewsD + "\n"
                  + " Found:\n" + _existingNewsD);
        }
        // VideoD follows the same pattern as NewsD with 13 columns, including body, url and type,
        // and its flag column is named isFav.
        final HashMap<String, TableInfo.Column> _columnsVideoD = new HashMap<String, TableInfo.Column>(13);
        _columnsVideoD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("i_id", new TableInfo.Column("i_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("source_name", new TableInfo.Column("source_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("source_logo", new TableInfo.Column("source_logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("source_link", new TableInfo.Column("source_link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("likes_number", new TableInfo.Column("likes_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("trend", new TableInfo.Column("trend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVideoD.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVideoD = new TableInfo("VideoD", _columnsVideoD, _foreignKeysVideoD, _indicesVideoD);
        final TableInfo _existingVideoD = TableInfo.read(_db, "VideoD");
        if (!_infoVideoD.equals(_existingVideoD)) {
          return new RoomOpenHelper.ValidationResult(false, "VideoD(entity.VideoD).\n"
                  + " Expected:\n" + _infoVideoD + "\n"
                  + " Found:\n" + _existingVideoD);
        }
        // PackChannelD and LeagueD both have six columns with the same set of names, but they are
        // validated independently against their own table names.
        final HashMap<String, TableInfo.Column> _columnsPackChannelD = new HashMap<String, TableInfo.Column>(6);
        _columnsPackChannelD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackChannelD.put("i_id", new TableInfo.Column("i_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackChannelD.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackChannelD.put("discription", new TableInfo.Column("discription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackChannelD.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPackChannelD.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPackChannelD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPackChannelD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPackChannelD = new TableInfo("PackChannelD", _columnsPackChannelD, _foreignKeysPackChannelD, _indicesPackChannelD);
        final TableInfo _existingPackChannelD = TableInfo.read(_db, "PackChannelD");
        if (!_infoPackChannelD.equals(_existingPackChannelD)) {
          return new RoomOpenHelper.ValidationResult(false, "PackChannelD(entity.PackChannelD).\n"
                  + " Expected:\n" + _infoPackChannelD + "\n"
                  + " Found:\n" + _existingPackChannelD);
        }
        // MatchD has 21 columns, and only id and type are NOT NULL. The scores, status and
        // current_time are stored as nullable TEXT, not as numbers.
        final HashMap<String, TableInfo.Column> _columnsMatchD = new HashMap<String, TableInfo.Column>(21);
        _columnsMatchD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("i_id", new TableInfo.Column("i_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("start_date", new TableInfo.Column("start_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("end_date", new TableInfo.Column("end_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("live_image", new TableInfo.Column("live_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("link_name", new TableInfo.Column("link_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("champ_name", new TableInfo.Column("champ_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("home_name", new TableInfo.Column("home_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("home_img", new TableInfo.Column("home_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("away_name", new TableInfo.Column("away_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("away_img", new TableInfo.Column("away_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("commentator", new TableInfo.Column("commentator", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("home_score", new TableInfo.Column("home_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("away_score", new TableInfo.Column("away_score", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("playground", new TableInfo.Column("playground", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("referre", new TableInfo.Column("referre", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("current_time", new TableInfo.Column("current_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchD.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatchD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatchD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatchD = new TableInfo("MatchD", _columnsMatchD, _foreignKeysMatchD, _indicesMatchD);
        final TableInfo _existingMatchD = TableInfo.read(_db, "MatchD");
        if (!_infoMatchD.equals(_existingMatchD)) {
          return new RoomOpenHelper.ValidationResult(false, "MatchD(entity.MatchD).\n"
                  + " Expected:\n" + _infoMatchD + "\n"
                  + " Found:\n" + _existingMatchD);
        }
        final HashMap<String, TableInfo.Column> _columnsLeagueD = new HashMap<String, TableInfo.Column>(6);
        _columnsLeagueD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeagueD.put("i_id", new TableInfo.Column("i_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeagueD.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeagueD.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeagueD.put("discription", new TableInfo.Column("discription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLeagueD.put("isFav", new TableInfo.Column("isFav", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLeagueD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLeagueD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLeagueD = new TableInfo("LeagueD", _columnsLeagueD, _foreignKeysLeagueD, _indicesLeagueD);
        final TableInfo _existingLeagueD = TableInfo.read(_db, "LeagueD");
        if (!_infoLeagueD.equals(_existingLeagueD)) {
          return new RoomOpenHelper.ValidationResult(false, "LeagueD(entity.LeagueD).\n"
                  + " Expected:\n" + _infoLeagueD + "\n"
                  + " Found:\n" + _existingLeagueD);
        }
        // FavD holds three columns: an autoincrement id and two nullable text fields, item_id and
        // item_type.
        final HashMap<String, TableInfo.Column> _columnsFavD = new HashMap<String, TableInfo.Column>(3);
        _columnsFavD.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavD.put("item_id", new TableInfo.Column("item_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavD.put("item_type", new TableInfo.Column("item_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavD = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavD = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavD = new TableInfo("FavD", _columnsFavD, _foreignKeysFavD, _indicesFavD);
        final TableInfo _existingFavD = TableInfo.read(_db, "FavD");
        if (!_infoFavD.equals(_existingFavD)) {
          return new RoomOpenHelper.ValidationResult(false, "FavD(entity.FavD).\n"
                  + " Expected:\n" + _infoFavD + "\n"
                  + " Found:\n" + _existingFavD);
        }
        // The three integer counters of MatchCache are declared notNull here to mirror the NOT
        // NULL in its CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsMatchCache = new HashMap<String, TableInfo.Column>(7);
        _columnsMatchCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("match_date", new TableInfo.Column("match_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("live_data", new TableInfo.Column("live_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("last_page", new TableInfo.Column("last_page", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("matches_numbers", new TableInfo.Column("matches_numbers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchCache.put("live_matches_numbers", new TableInfo.Column("live_matches_numbers", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatchCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatchCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatchCache = new TableInfo("MatchCache", _columnsMatchCache, _foreignKeysMatchCache, _indicesMatchCache);
        final TableInfo _existingMatchCache = TableInfo.read(_db, "MatchCache");
        if (!_infoMatchCache.equals(_existingMatchCache)) {
          return new RoomOpenHelper.ValidationResult(false, "MatchCache(entity.MatchCache).\n"
                  + " Expected:\n" + _infoMatchCache + "\n"
                  + " Found:\n" + _existingMatchCache);
        }
        // In ChannelCache, the CategoryChCache table below and MatchDetailsCache, the lookup key
        // (channel_id, category_id, match_id) is a NOT NULL integer separate from the
        // autoincrement id. No unique index on it is declared, so duplicate keys can exist.
        final HashMap<String, TableInfo.Column> _columnsChannelCache = new HashMap<String, TableInfo.Column>(3);
        _columnsChannelCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChannelCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChannelCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChannelCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChannelCache = new TableInfo("ChannelCache", _columnsChannelCache, _foreignKeysChannelCache, _indicesChannelCache);
        final TableInfo _existingChannelCache = TableInfo.read(_db, "ChannelCache");
        if (!_infoChannelCache.equals(_existingChannelCache)) {
          return new RoomOpenHelper.ValidationResult(false, "ChannelCache(entity.ChannelCache).\n"
                  + " Expected:\n" + _infoChannelCache + "\n"
                  + " Found:\n" + _existingChannelCache);
        }
        final HashMap<String, TableInfo.Column> _columnsMatchDetailsCache = new HashMap<String, TableInfo.Column>(4);
        _columnsMatchDetailsCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchDetailsCache.put("match_id", new TableInfo.Column("match_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchDetailsCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMatchDetailsCache.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMatchDetailsCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMatchDetailsCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMatchDetailsCache = new TableInfo("MatchDetailsCache", _columnsMatchDetailsCache, _foreignKeysMatchDetailsCache, _indicesMatchDetailsCache);
        final TableInfo _existingMatchDetailsCache = TableInfo.read(_db, "MatchDetailsCache");
        if (!_infoMatchDetailsCache.equals(_existingMatchDetailsCache)) {
          return new RoomOpenHelper.ValidationResult(false, "MatchDetailsCache(entity.MatchDetailsCache).\n"
                  + " Expected:\n" + _infoMatchDetailsCache + "\n"
                  + " Found:\n" + _existingMatchDetailsCache);
        }
        final HashMap<String, TableInfo.Column> _columnsCategoryChCache = new HashMap<String, TableInfo.Column>(3);
        _columnsCategoryChCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryChCache.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCategoryChCache.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCategoryChCache = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCategoryChCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCategoryChCache = new TableInfo("CategoryChCache", _columnsCategoryChCache, _foreignKeysCategoryChCache, _indicesCategoryChCache);
        final TableInfo _existingCategoryChCache = TableInfo.read(_db, "CategoryChCache");
        if (!_infoCategoryChCache.equals(_existingCategoryChCache)) {
          return new RoomOpenHelper.ValidationResult(false, "CategoryChCache(entity.CategoryChCache).\n"
                  + " Expected:\n" + _infoCategoryChCache + "\n"
                  + " Found:\n" + _existingCategoryChCache);
        }
        // FavItem's id is TEXT with primary-key position 1, the only table here whose key is not
        // an INTEGER. isLive is its single NOT NULL column besides the key.
        final HashMap<String, TableInfo.Column> _columnsFavItem = new HashMap<String, TableInfo.Column>(14);
        _columnsFavItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("img", new TableInfo.Column("img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("home_name", new TableInfo.Column("home_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("home_img", new TableInfo.Column("home_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("away_name", new TableInfo.Column("away_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("away_img", new TableInfo.Column("away_img", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("home_SCORE", new TableInfo.Column("home_SCORE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("away_SCORE", new TableInfo.Column("away_SCORE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("START_DATE", new TableInfo.Column("START_DATE", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("sport_type", new TableInfo.Column("sport_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavItem.put("isLive", new TableInfo.Column("isLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavItem = new TableInfo("FavItem", _columnsFavItem, _foreignKeysFavItem, _indicesFavItem);
        final TableInfo _existingFavItem = TableInfo.read(_db, "FavItem");
        if (!_infoFavItem.equals(_existingFavItem)) {
          // The parenthesized class name here is Model.FavItem, unlike the entity.* names used for
          // the other tables.
          return new RoomOpenHelper.ValidationResult(false, "FavItem(Model.FavItem).\n"
                  + " Expected:\n" + _infoFavItem + "\n"
                  + " Found:\n" + _existingFavItem);
        }
        // Reached only when all eleven tables matched. A true result with a null message lets the
        // open continue.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing has to be restored after migration, so this hook is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "cea7b392f544263f034b21ef1adf3912", "90097d32f9e58b094ddddc5e008fa524");
    // The database file name comes from the Room configuration. The callback built above is what
    // receives create, upgrade and open events from SQLite.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory chosen in the configuration builds the helper. Room keeps the returned helper
    // and opens the database lazily on first use.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. The varargs
    // list must name every table, or writes to an omitted table would not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "NewsD","VideoD","PackChannelD","MatchD","LeagueD","FavD","MatchCache","ChannelCache","MatchDetailsCache","CategoryChCache","FavItem");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws if called on the main thread, unless main-thread queries were allowed in
    // the configuration, because the deletes and VACUUM below can be slow.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Beginning the transaction through the database object, not _db directly, keeps Room's
      // invalidation tracking in step with the writes.
      super.beginTransaction();
      // Deleting rows keeps the tables and room_master_table in place, so the schema and identity
      // hash survive and no re-creation is needed.
      _db.execSQL("DELETE FROM `NewsD`");
      _db.execSQL("DELETE FROM `VideoD`");
      _db.execSQL("DELETE FROM `PackChannelD`");
      _db.execSQL("DELETE FROM `MatchD`");
      _db.execSQL("DELETE FROM `LeagueD`");
      _db.execSQL("DELETE FROM `FavD`");
      _db.execSQL("DELETE FROM `MatchCache`");
      _db.execSQL("DELETE FROM `ChannelCache`");
      _db.execSQL("DELETE FROM `MatchDetailsCache`");
      _db.execSQL("DELETE FROM `CategoryChCache`");
      _db.execSQL("DELETE FROM `FavItem`");
      // Marked successful only after all eleven DELETEs succeed. If any of them throws,
      // endTransaction rolls back and no table is partly cleared.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is always closed before the
      // cleanup below.
      super.endTransaction();
      // Forces a full write-ahead-log checkpoint so the deletions reach the main database file.
      // The returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so if a caller had its own transaction open
      // around this call, the space is not reclaimed now.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the first read avoids locking once the DAO exists, and the
   * second check inside synchronized(this) stops two threads that both saw null from creating two
   * instances. The other DAO getters below repeat this exact pattern.
   */
  @Override
  public newsDAO newsDAO() {
    if (_newsDAO != null) {
      return _newsDAO;
    } else {
      // Locks on the database object itself, so all DAO getters share one monitor and the first
      // creation of each DAO is serialized.
      synchronized(this) {
        if(_newsDAO == null) {
          _newsDAO = new newsDAO_Impl(this);
        }
        return _newsDAO;
      }
    }
  }

  /**
   * Returns the single videoDAO_Impl for this database, building it on first use under the same
   * lock.
   */
  @Override
  public videoDAO videoDAO() {
    if (_videoDAO != null) {
      return _videoDAO;
    } else {
      synchronized(this) {
        if(_videoDAO == null) {
          _videoDAO = new videoDAO_Impl(this);
        }
        return _videoDAO;
      }
    }
  }

  /**
   * Same lazy single instance for the pack DAO. The returned object stays tied to this database
   * for its lifetime.
   */
  @Override
  public packDAO packDAO() {
    if (_packDAO != null) {
      return _packDAO;
    } else {
      synchronized(this) {
        if(_packDAO == null) {
          _packDAO = new packDAO_Impl(this);
        }
        return _packDAO;
      }
    }
  }

  /**
   * Creates matchDAO_Impl at most once. Later callers on any thread get the instance published
   * through the volatile field.
   */
  @Override
  public matchDAO matchDAO() {
    if (_matchDAO != null) {
      return _matchDAO;
    } else {
      synchronized(this) {
        if(_matchDAO == null) {
          _matchDAO = new matchDAO_Impl(this);
        }
        return _matchDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the league DAO, using the same double check as the other getters.
   */
  @Override
  public leagueDAO leagueDAO() {
    if (_leagueDAO != null) {
      return _leagueDAO;
    } else {
      synchronized(this) {
        if(_leagueDAO == null) {
          _leagueDAO = new leagueDAO_Impl(this);
        }
        return _leagueDAO;
      }
    }
  }

  /**
   * Lazily builds and caches the DAO bound to the FavD table side of the schema.
   */
  @Override
  public favDAO favDAO() {
    if (_favDAO != null) {
      return _favDAO;
    } else {
      synchronized(this) {
        if(_favDAO == null) {
          _favDAO = new favDAO_Impl(this);
        }
        return _favDAO;
      }
    }
  }

  /**
   * Returns the single favItemDAO_Impl instance, created on the first call.
   */
  @Override
  public favItemDAO favItemDAO() {
    if (_favItemDAO != null) {
      return _favItemDAO;
    } else {
      synchronized(this) {
        if(_favItemDAO == null) {
          _favItemDAO = new favItemDAO_Impl(this);
        }
        return _favItemDAO;
      }
    }
  }

  /**
   * Lazily creates the channel cache DAO once and reuses it afterwards.
   */
  @Override
  public channelCacheDAO channelCacheDAO() {
    if (_channelCacheDAO != null) {
      return _channelCacheDAO;
    } else {
      synchronized(this) {
        if(_channelCacheDAO == null) {
          _channelCacheDAO = new channelCacheDAO_Impl(this);
        }
        return _channelCacheDAO;
      }
    }
  }

  /**
   * Lazily creates the category cache DAO once and reuses it afterwards.
   */
  @Override
  public categoryChCacheDAO categoryChCacheDAO() {
    if (_categoryChCacheDAO != null) {
      return _categoryChCacheDAO;
    } else {
      synchronized(this) {
        if(_categoryChCacheDAO == null) {
          _categoryChCacheDAO = new categoryChCacheDAO_Impl(this);
        }
        return _categoryChCacheDAO;
      }
    }
  }

  /**
   * The field and implementation class are spelled matchCashe while the getter is matchCacheDAO.
   * Renaming either side must keep the AppDatabase declaration and the import in agreement.
   */
  @Override
  public matchCasheDAO matchCacheDAO() {
    if (_matchCasheDAO != null) {
      return _matchCasheDAO;
    } else {
      synchronized(this) {
        if(_matchCasheDAO == null) {
          _matchCasheDAO = new matchCasheDAO_Impl(this);
        }
        return _matchCasheDAO;
      }
    }
  }

  /**
   * Last of the getters: builds matchDetailsCacheDAO_Impl on first use under the shared lock, then
   * returns the cached instance.
   */
  @Override
  public matchDetailsCacheDAO matchDetailsCacheDAO() {
    if (_matchDetailsCacheDAO != null) {
      return _matchDetailsCacheDAO;
    } else {
      synchronized(this) {
        if(_matchDetailsCacheDAO == null) {
          _matchDetailsCacheDAO = new matchDetailsCacheDAO_Impl(this);
        }
        return _matchDetailsCacheDAO;
      }
    }
  }
}
