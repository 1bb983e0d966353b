/*
 * Moves GameDownload objects into and out of GAME_DOWNLOAD rows. Column positions are fixed by the
 * Properties ordinals 0 to 7: createTable declares the columns in that order, bindValues binds
 * ordinal plus one, and both readEntity forms read offset plus ordinal. Reordering or adding a
 * column therefore means changing all of these together with the schema version. On insert a null
 * id lets SQLite choose the row id, which updateKeyAfterInsert copies back into the entity.
 */
package com.drametro.miyamibao.app.greenbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;

/**
 * DAO for table "GAME_DOWNLOAD", in the form greenDAO 3.2.2 generates for GameDownload.
 */
public class GameDownloadDao extends AbstractDao<GameDownload, Long> {

    public static final String TABLENAME = "GAME_DOWNLOAD";

    /**
     * Properties of entity GameDownload.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name. Id is
         * the only key and is stored in "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Game_id = new Property(1, String.class, "game_id", false, "GAME_ID");
        public final static Property GameURL = new Property(2, String.class, "gameURL", false, "GAME_URL");
        public final static Property Created_at = new Property(3, String.class, "created_at", false, "CREATED_AT");
        public final static Property Category_id = new Property(4, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Item_localPath = new Property(5, String.class, "item_localPath", false, "ITEM_LOCAL_PATH");
        public final static Property Item_downloadTimer = new Property(6, String.class, "item_downloadTimer", false, "ITEM_DOWNLOAD_TIMER");
        /**
         * The only primitive property, so its column is NOT NULL and it is bound and read without
         * a null check.
         */
        public final static Property ZipSize = new Property(7, int.class, "zipSize", false, "ZIP_SIZE");
    }


    public GameDownloadDao(DaoConfig config) {
        super(config);
    }
    
    public GameDownloadDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "GAME_DOWNLOAD",
        // so calling it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GAME_DOWNLOAD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GAME_ID\" TEXT," + // 1: game_id
                "\"GAME_URL\" TEXT," + // 2: gameURL
                "\"CREATED_AT\" TEXT," + // 3: created_at
                "\"CATEGORY_ID\" TEXT," + // 4: category_id
                "\"ITEM_LOCAL_PATH\" TEXT," + // 5: item_localPath
                "\"ITEM_DOWNLOAD_TIMER\" TEXT," + // 6: item_downloadTimer
                "\"ZIP_SIZE\" INTEGER NOT NULL );"); // 7: zipSize
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false this is DROP TABLE "GAME_DOWNLOAD", which fails if the table is
        // absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GAME_DOWNLOAD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GameDownload entity) {
        // The statement is reused across entities, and null fields are skipped rather than bound.
        // Without clearing, a null field would keep the previous entity's value instead of
        // becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // An unbound id inserts NULL into the INTEGER PRIMARY KEY column, and SQLite then
            // assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        String game_id = entity.getGame_id();
        if (game_id != null) {
            stmt.bindString(2, game_id);
        }
 
        String gameURL = entity.getGameURL();
        if (gameURL != null) {
            stmt.bindString(3, gameURL);
        }
 
        String created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindString(4, created_at);
        }
 
        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(5, category_id);
        }
 
        String item_localPath = entity.getItem_localPath();
        if (item_localPath != null) {
            stmt.bindString(6, item_localPath);
        }
 
        String item_downloadTimer = entity.getItem_downloadTimer();
        if (item_downloadTimer != null) {
            stmt.bindString(7, item_downloadTimer);
        }
        // Parameter 8 is ordinal 7 plus one; the int is widened to long.
        stmt.bindLong(8, entity.getZipSize());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GameDownload entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is where this entity's columns begin in the cursor row, so the same code
        // works when they follow another table's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GameDownload readEntity(Cursor cursor, int offset) {
        // Arguments follow the ordinals. zipSize uses getInt directly and relies on its NOT NULL
        // column.
        GameDownload entity = new GameDownload( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // game_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // gameURL
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // created_at
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // item_localPath
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // item_downloadTimer
            cursor.getInt(offset + 7) // zipSize
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GameDownload entity, int offset) {
        // Fills an existing instance instead of allocating a new one, with the same null mapping
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGame_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGameURL(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated_at(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItem_localPath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setItem_downloadTimer(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setZipSize(cursor.getInt(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GameDownload entity, long rowId) {
        // After this the entity carries its new id, so hasKey returns true and later updates
        // target the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GameDownload entity) {
        // Returns null for a null entity, while hasKey below dereferences its argument directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GameDownload entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class update and refresh existing rows of this table.
        return true;
    }
    
}
