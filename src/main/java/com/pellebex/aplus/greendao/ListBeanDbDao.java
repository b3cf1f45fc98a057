/*
 * Maps ListBeanDb objects to rows of the LIST_BEAN_DB table through greenDAO's AbstractDao, with a
 * nullable Long key held in the "_id" column. Three orderings must stay in step: the Property
 * ordinals 0 to 6, the column order in createTable, and the statement bind positions 1 to 7, which
 * are always ordinal plus one. Writes go through bindValues. Reads go through readKey and the two
 * readEntity methods, which take the column at offset plus the ordinal. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity, so getKey and hasKey then see
 * it.
 */
package com.pellebex.aplus.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellebex.aplus.databean.ListBeanDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LIST_BEAN_DB".
*/
public class ListBeanDbDao extends AbstractDao<ListBeanDb, Long> {

    /**
     * Must equal the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "LIST_BEAN_DB";

    /**
     * Properties of entity ListBeanDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key and maps to "_id", an INTEGER PRIMARY KEY column, so a null
         * activityId lets SQLite choose the row id on insert.
         */
        public final static Property ActivityId = new Property(0, Long.class, "activityId", true, "_id");
        public final static Property ActivityUrl = new Property(1, String.class, "activityUrl", false, "ACTIVITY_URL");
        public final static Property ActivityName = new Property(2, String.class, "activityName", false, "ACTIVITY_NAME");
        public final static Property ActivityRemark = new Property(3, String.class, "activityRemark", false, "ACTIVITY_REMARK");
        public final static Property ActivityImageId = new Property(4, String.class, "activityImageId", false, "ACTIVITY_IMAGE_ID");
        /**
         * Primitive types cannot be null, which is why these two columns are NOT NULL; the boolean
         * is stored as INTEGER 1 or 0.
         */
        public final static Property ActivityTypeId = new Property(5, int.class, "activityTypeId", false, "ACTIVITY_TYPE_ID");
        public final static Property IsOpen = new Property(6, boolean.class, "isOpen", false, "IS_OPEN");
    }


    public ListBeanDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Same as the single-argument form, but it also hands the session to AbstractDao.
     */
    public ListBeanDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "LIST_BEAN_DB";
        // with false it is a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LIST_BEAN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: activityId
                "\"ACTIVITY_URL\" TEXT," + // 1: activityUrl
                "\"ACTIVITY_NAME\" TEXT," + // 2: activityName
                "\"ACTIVITY_REMARK\" TEXT," + // 3: activityRemark
                "\"ACTIVITY_IMAGE_ID\" TEXT," + // 4: activityImageId
                "\"ACTIVITY_TYPE_ID\" INTEGER NOT NULL ," + // 5: activityTypeId
                "\"IS_OPEN\" INTEGER NOT NULL );"); // 6: isOpen
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this gives DROP TABLE IF EXISTS "LIST_BEAN_DB"; with false, dropping
        // a table that does not exist is an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIST_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ListBeanDb entity) {
        // Clearing first matters because a null field is skipped rather than bound, so without the
        // clear a reused statement would keep the previous entity's value in that slot instead of
        // NULL.
        stmt.clearBindings();
 
        Long activityId = entity.getActivityId();
        // A null id leaves position 1 as NULL, so the primary key gets a new row id, which
        // updateKeyAfterInsert then stores on the entity.
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(2, activityUrl);
        }
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }
 
        String activityRemark = entity.getActivityRemark();
        if (activityRemark != null) {
            stmt.bindString(4, activityRemark);
        }
 
        String activityImageId = entity.getActivityImageId();
        if (activityImageId != null) {
            stmt.bindString(5, activityImageId);
        }
        // Primitive fields are always bound, matching their NOT NULL columns.
        stmt.bindLong(6, entity.getActivityTypeId());
        // true is bound as 1 and false as 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(7, entity.getIsOpen() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ListBeanDb entity) {
        stmt.clearBindings();
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(1, activityId);
        }
 
        String activityUrl = entity.getActivityUrl();
        if (activityUrl != null) {
            stmt.bindString(2, activityUrl);
        }
 
        String activityName = entity.getActivityName();
        if (activityName != null) {
            stmt.bindString(3, activityName);
        }
 
        String activityRemark = entity.getActivityRemark();
        if (activityRemark != null) {
            stmt.bindString(4, activityRemark);
        }
 
        String activityImageId = entity.getActivityImageId();
        if (activityImageId != null) {
            stmt.bindString(5, activityImageId);
        }
        stmt.bindLong(6, entity.getActivityTypeId());
        stmt.bindLong(7, entity.getIsOpen() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start, so with offset 3 the key
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ListBeanDb readEntity(Cursor cursor, int offset) {
        // Arguments are passed in the ListBeanDb constructor's order; reordering them would
        // silently swap fields of the same type.
        ListBeanDb entity = new ListBeanDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // activityId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // activityUrl
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // activityName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // activityRemark
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // activityImageId
            cursor.getInt(offset + 5), // activityTypeId
            cursor.getShort(offset + 6) != 0 // isOpen
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ListBeanDb entity, int offset) {
        // Fills an existing instance in place with the same column mapping as the constructor
        // form, instead of allocating a new one.
        entity.setActivityId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivityUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setActivityName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setActivityRemark(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setActivityImageId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setActivityTypeId(cursor.getInt(offset + 5));
        entity.setIsOpen(cursor.getShort(offset + 6) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ListBeanDb entity, long rowId) {
        // The row id SQLite assigned to the insert becomes the entity's key, and the same value is
        // returned to AbstractDao.
        entity.setActivityId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ListBeanDb entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getActivityId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ListBeanDb entity) {
        // An entity whose id is still null, for example one never inserted, counts as having no
        // key.
        return entity.getActivityId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into existing entities, as readEntity with an
        // entity argument and updateKeyAfterInsert do.
        return true;
    }
    
}
