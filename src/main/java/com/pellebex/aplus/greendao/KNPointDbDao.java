/*
 * Maps KNPointDb objects to rows of the KNPOINT_DB table for greenDAO, which calls these methods
 * when it inserts, updates, loads or refreshes entities. Properties fixes each field's ordinal.
 * That same ordinal decides the column position in createTable, the 1-based bind index (ordinal +
 * 1) in both bindValues overloads, and the cursor column (offset + ordinal) in readKey and
 * readEntity, so all of these must change together. knowledgePointId is the Long primary key
 * stored in _id. When it is null on insert, the database assigns the row id and
 * updateKeyAfterInsert copies it back into the entity.
 */
package com.pellebex.aplus.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellebex.aplus.databean.KNPointDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "KNPOINT_DB".
*/
public class KNPointDbDao extends AbstractDao<KNPointDb, Long> {

    /**
     * The table name used in every SQL statement built here.
     */
    public static final String TABLENAME = "KNPOINT_DB";

    /**
     * Properties of entity KNPointDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * QueryBuilder conditions such as eq use the column name to build their SQL.
         */
        public final static Property KnowledgePointRemark = new Property(0, String.class, "knowledgePointRemark", false, "KNOWLEDGE_POINT_REMARK");
        public final static Property IosId = new Property(1, String.class, "iosId", false, "IOS_ID");
        public final static Property UnitName = new Property(2, String.class, "unitName", false, "UNIT_NAME");
        public final static Property KnowledgePointName = new Property(3, String.class, "knowledgePointName", false, "KNOWLEDGE_POINT_NAME");
        public final static Property Integral = new Property(4, int.class, "integral", false, "INTEGRAL");
        public final static Property SubjectId = new Property(5, int.class, "subjectId", false, "SUBJECT_ID");
        public final static Property IosFileName = new Property(6, String.class, "iosFileName", false, "IOS_FILE_NAME");
        /**
         * This is the only property flagged as primary key. It is a Long, so a null value means
         * the entity has not been stored yet.
         */
        public final static Property KnowledgePointId = new Property(7, Long.class, "knowledgePointId", true, "_id");
        public final static Property KnowledgePointImage = new Property(8, String.class, "knowledgePointImage", false, "KNOWLEDGE_POINT_IMAGE");
        public final static Property AndroidFileName = new Property(9, String.class, "androidFileName", false, "ANDROID_FILE_NAME");
        public final static Property UnitId = new Property(10, int.class, "unitId", false, "UNIT_ID");
        public final static Property AndroidId = new Property(11, String.class, "androidId", false, "ANDROID_ID");
        public final static Property Seq = new Property(12, int.class, "seq", false, "SEQ");
    }


    /**
     * This DAO is not attached to a session, so session-level features are unavailable to entities
     * loaded through it.
     */
    public KNPointDbDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This is the form DaoSession uses, linking the DAO to that session.
     */
    public KNPointDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table is a no-op. With false,
        // the CREATE fails if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"KNPOINT_DB\" (" + //
                "\"KNOWLEDGE_POINT_REMARK\" TEXT," + // 0: knowledgePointRemark
                "\"IOS_ID\" TEXT," + // 1: iosId
                "\"UNIT_NAME\" TEXT," + // 2: unitName
                "\"KNOWLEDGE_POINT_NAME\" TEXT," + // 3: knowledgePointName
                "\"INTEGRAL\" INTEGER NOT NULL ," + // 4: integral
                "\"SUBJECT_ID\" INTEGER NOT NULL ," + // 5: subjectId
                "\"IOS_FILE_NAME\" TEXT," + // 6: iosFileName
                "\"_id\" INTEGER PRIMARY KEY ," + // 7: knowledgePointId
                "\"KNOWLEDGE_POINT_IMAGE\" TEXT," + // 8: knowledgePointImage
                "\"ANDROID_FILE_NAME\" TEXT," + // 9: androidFileName
                "\"UNIT_ID\" INTEGER NOT NULL ," + // 10: unitId
                "\"ANDROID_ID\" TEXT," + // 11: androidId
                "\"SEQ\" INTEGER NOT NULL );"); // 12: seq
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The same switch as createTable: IF EXISTS turns dropping a missing table into a no-op
        // instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KNPOINT_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KNPointDb entity) {
        // The statement is reused across entities, so clearing first makes every skipped null
        // field bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        String knowledgePointRemark = entity.getKnowledgePointRemark();
        if (knowledgePointRemark != null) {
            stmt.bindString(1, knowledgePointRemark);
        }
 
        String iosId = entity.getIosId();
        if (iosId != null) {
            stmt.bindString(2, iosId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String knowledgePointName = entity.getKnowledgePointName();
        if (knowledgePointName != null) {
            stmt.bindString(4, knowledgePointName);
        }
        // The int fields are bound unconditionally because their columns are declared NOT NULL and
        // a Java int cannot be null.
        stmt.bindLong(5, entity.getIntegral());
        stmt.bindLong(6, entity.getSubjectId());
 
        String iosFileName = entity.getIosFileName();
        if (iosFileName != null) {
            stmt.bindString(7, iosFileName);
        }
 
        // The key sits at bind index 8 (ordinal 7 + 1). Left unbound on insert, it becomes NULL
        // and the INTEGER PRIMARY KEY column receives a generated row id.
        Long knowledgePointId = entity.getKnowledgePointId();
        if (knowledgePointId != null) {
            stmt.bindLong(8, knowledgePointId);
        }
 
        String knowledgePointImage = entity.getKnowledgePointImage();
        if (knowledgePointImage != null) {
            stmt.bindString(9, knowledgePointImage);
        }
 
        String androidFileName = entity.getAndroidFileName();
        if (androidFileName != null) {
            stmt.bindString(10, androidFileName);
        }
        stmt.bindLong(11, entity.getUnitId());
 
        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(12, androidId);
        }
        stmt.bindLong(13, entity.getSeq());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KNPointDb entity) {
        // This overload binds a raw Android SQLiteStatement in exactly the same order as the
        // DatabaseStatement version above. Any column change must be made in both.
        stmt.clearBindings();
 
        String knowledgePointRemark = entity.getKnowledgePointRemark();
        if (knowledgePointRemark != null) {
            stmt.bindString(1, knowledgePointRemark);
        }
 
        String iosId = entity.getIosId();
        if (iosId != null) {
            stmt.bindString(2, iosId);
        }
 
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(3, unitName);
        }
 
        String knowledgePointName = entity.getKnowledgePointName();
        if (knowledgePointName != null) {
            stmt.bindString(4, knowledgePointName);
        }
        stmt.bindLong(5, entity.getIntegral());
        stmt.bindLong(6, entity.getSubjectId());
 
        String iosFileName = entity.getIosFileName();
        if (iosFileName != null) {
            stmt.bindString(7, iosFileName);
        }
 
        Long knowledgePointId = entity.getKnowledgePointId();
        if (knowledgePointId != null) {
            stmt.bindLong(8, knowledgePointId);
        }
 
        String knowledgePointImage = entity.getKnowledgePointImage();
        if (knowledgePointImage != null) {
            stmt.bindString(9, knowledgePointImage);
        }
 
        String androidFileName = entity.getAndroidFileName();
        if (androidFileName != null) {
            stmt.bindString(10, androidFileName);
        }
        stmt.bindLong(11, entity.getUnitId());
 
        String androidId = entity.getAndroidId();
        if (androidId != null) {
            stmt.bindString(12, androidId);
        }
        stmt.bindLong(13, entity.getSeq());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, ordinal 7. With offset 0 that is cursor column 7, and a NULL
        // there yields a null key.
        return cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
    }    

    /** @inheritdoc */
    @Override
    public KNPointDb readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 12. The int columns skip the null
        // check because the schema forbids NULL in them.
        KNPointDb entity = new KNPointDb( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // knowledgePointRemark
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // iosId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // unitName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // knowledgePointName
            cursor.getInt(offset + 4), // integral
            cursor.getInt(offset + 5), // subjectId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // iosFileName
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // knowledgePointId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // knowledgePointImage
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // androidFileName
            cursor.getInt(offset + 10), // unitId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // androidId
            cursor.getInt(offset + 12) // seq
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, KNPointDb entity, int offset) {
        // This fills an existing instance instead of creating one, as used when an entity is
        // refreshed from its row. Every field is overwritten, including the key.
        entity.setKnowledgePointRemark(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setIosId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUnitName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setKnowledgePointName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntegral(cursor.getInt(offset + 4));
        entity.setSubjectId(cursor.getInt(offset + 5));
        entity.setIosFileName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setKnowledgePointId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setKnowledgePointImage(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAndroidFileName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnitId(cursor.getInt(offset + 10));
        entity.setAndroidId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSeq(cursor.getInt(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(KNPointDb entity, long rowId) {
        // Writes the row id chosen by the database into the entity, so later updates and deletes
        // find the same row.
        entity.setKnowledgePointId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(KNPointDb entity) {
        // A null entity returns a null key instead of failing.
        if(entity != null) {
            return entity.getKnowledgePointId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(KNPointDb entity) {
        // Unlike getKey, this expects a non-null entity. It is true once a key was set by the
        // caller or after insert.
        return entity.getKnowledgePointId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() and refresh on these entities, which the primary key
        // makes possible.
        return true;
    }

}
