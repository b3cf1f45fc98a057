/*
 * Maps LoginBeanDb objects to rows of LOGIN_BEAN_DB for greenDAO. DaoMaster calls createTable and
 * dropTable when it builds or rebuilds the schema. The bindValues methods write an entity's fields
 * into an insert or update statement, and the readEntity methods rebuild an entity from a cursor
 * row. All of them share one column order, the Property ordinals 0 to 10, so adding or moving a
 * field means changing each in step. The key is the Long id on column _id: null before an insert
 * and the SQLite row id after.
 */
package com.pellebex.aplus.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pellebex.aplus.databean.LoginBeanDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "LOGIN_BEAN_DB".
*/
public class LoginBeanDbDao extends AbstractDao<LoginBeanDb, Long> {

    public static final String TABLENAME = "LOGIN_BEAN_DB";

    /**
     * Properties of entity LoginBeanDb.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's index: the cursor offset in readEntity, and one less
         * than the bind index in bindValues. Only Id is the primary key, mapped to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property Sex = new Property(3, int.class, "sex", false, "SEX");
        public final static Property LoginType = new Property(4, int.class, "loginType", false, "LOGIN_TYPE");
        public final static Property NickName = new Property(5, String.class, "nickName", false, "NICK_NAME");
        public final static Property Mobile = new Property(6, String.class, "mobile", false, "MOBILE");
        public final static Property AvatarId = new Property(7, String.class, "avatarId", false, "AVATAR_ID");
        public final static Property MobileNet = new Property(8, int.class, "mobileNet", false, "MOBILE_NET");
        public final static Property IntegralNow = new Property(9, int.class, "integralNow", false, "INTEGRAL_NOW");
        public final static Property IsSign = new Property(10, int.class, "isSign", false, "IS_SIGN");
    }


    public LoginBeanDbDao(DaoConfig config) {
        super(config);
    }
    
    public LoginBeanDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes the create a no-op on a table that is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY lets SQLite assign a row id when NULL is inserted. TEXT
        // columns accept NULL, while int fields map to NOT NULL columns because a Java int cannot
        // be null.
        db.execSQL("CREATE TABLE " + constraint + "\"LOGIN_BEAN_DB\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"USER_NAME\" TEXT," + // 1: userName
                "\"TOKEN\" TEXT," + // 2: token
                "\"SEX\" INTEGER NOT NULL ," + // 3: sex
                "\"LOGIN_TYPE\" INTEGER NOT NULL ," + // 4: loginType
                "\"NICK_NAME\" TEXT," + // 5: nickName
                "\"MOBILE\" TEXT," + // 6: mobile
                "\"AVATAR_ID\" TEXT," + // 7: avatarId
                "\"MOBILE_NET\" INTEGER NOT NULL ," + // 8: mobileNet
                "\"INTEGRAL_NOW\" INTEGER NOT NULL ," + // 9: integralNow
                "\"IS_SIGN\" INTEGER NOT NULL );"); // 10: isSign
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS stops the drop from failing on a missing table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOGIN_BEAN_DB\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LoginBeanDb entity) {
        // Clears bindings left from the previous use of this statement. Without this, a null field
        // that is skipped below would reuse the last entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound and so becomes NULL, which makes SQLite pick a new row id on
        // insert.
        if (id != null) {
            // Bind indices start at 1, one above the Property ordinal: id, ordinal 0, binds at 1,
            // and isSign, ordinal 10, binds at 11.
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        // Primitive fields are always bound, so a default of 0 is stored as 0.
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getLoginType());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(8, avatarId);
        }
        stmt.bindLong(9, entity.getMobileNet());
        stmt.bindLong(10, entity.getIntegralNow());
        stmt.bindLong(11, entity.getIsSign());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LoginBeanDb entity) {
        // Same binding for the platform SQLiteStatement. The two bindValues methods must stay
        // identical, or rows would differ depending on which statement type is used.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(2, userName);
        }
 
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(3, token);
        }
        stmt.bindLong(4, entity.getSex());
        stmt.bindLong(5, entity.getLoginType());
 
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(6, nickName);
        }
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(7, mobile);
        }
 
        String avatarId = entity.getAvatarId();
        if (avatarId != null) {
            stmt.bindString(8, avatarId);
        }
        stmt.bindLong(9, entity.getMobileNet());
        stmt.bindLong(10, entity.getIntegralNow());
        stmt.bindLong(11, entity.getIsSign());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column. A NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LoginBeanDb readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row, which is not 0 when other
        // columns come first. String columns are checked for NULL first; int columns are read
        // directly because they are NOT NULL.
        LoginBeanDb entity = new LoginBeanDb( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // token
            cursor.getInt(offset + 3), // sex
            cursor.getInt(offset + 4), // loginType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // nickName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mobile
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // avatarId
            cursor.getInt(offset + 8), // mobileNet
            cursor.getInt(offset + 9), // integralNow
            cursor.getInt(offset + 10) // isSign
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LoginBeanDb entity, int offset) {
        // Fills an existing object in place from the same columns, as used when refreshing an
        // entity that is already loaded.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setToken(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSex(cursor.getInt(offset + 3));
        entity.setLoginType(cursor.getInt(offset + 4));
        entity.setNickName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMobile(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAvatarId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMobileNet(cursor.getInt(offset + 8));
        entity.setIntegralNow(cursor.getInt(offset + 9));
        entity.setIsSign(cursor.getInt(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LoginBeanDb entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LoginBeanDb entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LoginBeanDb entity) {
        // Expects a non-null entity. A null id marks one that has not been inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True, so entities with a key can be written back with update.
        return true;
    }
    
}
