package database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import dao.categoryChCacheDAO;
import dao.channelCacheDAO;
import dao.favDAO;
import dao.favItemDAO;
import dao.leagueDAO;
import dao.matchCasheDAO;
import dao.matchDAO;
import dao.matchDetailsCacheDAO;
import dao.newsDAO;
import dao.packDAO;
import dao.videoDAO;

/**
 * The app's one local database: caches of server data and the favourite marks. AppDatabase_Impl
 * holds the schema; Room finds it by name.
 */
public abstract class AppDatabase extends RoomDatabase {

    private static volatile AppDatabase INSTANCE;

    public abstract newsDAO newsDAO();

    public abstract videoDAO videoDAO();

    public abstract packDAO packDAO();

    public abstract matchDAO matchDAO();

    public abstract leagueDAO leagueDAO();

    public abstract favDAO favDAO();

    public abstract favItemDAO favItemDAO();

    public abstract channelCacheDAO channelCacheDAO();

    public abstract categoryChCacheDAO categoryChCacheDAO();

    public abstract matchCasheDAO matchCacheDAO();

    public abstract matchDetailsCacheDAO matchDetailsCacheDAO();

    public static AppDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // every table is a cache or a mirror of the server's favourites, so a schema
                    // change may drop them
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "almatch_db")
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Drops the shared instance only: screens, adapters and the cache service that still hold it
     * keep using it, and the next getDatabase builds a new one.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }
}
