/*
 * Maps SignBeanDb objects to rows of SIGN_BEAN_DB, with the Long id on the _id key and the points
 * in INTEGRAL. DaoMaster creates and drops the table. The bindValues methods and the readEntity
 * methods use the same column order as the Property ordinals, so a change to the fields must be
 * made in each.
 */
package com.pellebex.aplus.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellebex.aplus.databean.SignBeanDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "SIGN_BEAN_DB".
*/
public class SignBeanDbDao extends AbstractDao<SignBeanDb, Long> {

    public static final String TABLENAME = "SIGN_BEAN_DB";

    /**
     * Properties of entity SignBeanDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinal 1 is the cursor offset used for integral and one less than its bind index.
         */
        public final static Property Integral = new Property(1, int.class, "integral", false, "INTEGRAL");
    }


    public SignBeanDbDao(DaoConfig config) {
        super(config);
    }
    
    public SignBeanDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL integral column matches the primitive int, which cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"SIGN_BEAN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"INTEGRAL\" INTEGER NOT NULL );"); // 1: integral
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SIGN_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SignBeanDb entity) {
        // Clears earlier bindings so a null id reaches SQLite as NULL and not as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Binding is skipped for a null id, so insert lets SQLite assign one.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIntegral());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SignBeanDb entity) {
        // Must match the DatabaseStatement version above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIntegral());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SignBeanDb readEntity(Cursor cursor, int offset) {
        // Column offset + 0 is the key, which may be NULL, and offset + 1 is the points.
        SignBeanDb entity = new SignBeanDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1) // integral
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SignBeanDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIntegral(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SignBeanDb entity, long rowId) {
        // The new row id becomes the entity's key, so a later update targets this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SignBeanDb entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SignBeanDb entity) {
        // Expects a non-null entity. A null id means it has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
