package com.brilatia.aegon.db.dao;

import com.j256.ormlite.dao.CloseableWrappedIterable;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import app.shell.DatabaseHelper;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * The table DAOs' common base: the ORMLite DAO of one table class, from the database helper that
 * the subclass names, and the row operations the tables share.
 */
public abstract class BaseDao<T> {

    protected final Dao<T, Object> dao;

    public BaseDao(Class<T> cls) throws SQLException {
        this.dao = getHelper().getDao(cls);
    }

    /** The database the table lives in. */
    public abstract DatabaseHelper getHelper();

    public Dao.CreateOrUpdateStatus createOrUpdate(T row) throws SQLException {
        return dao.createOrUpdate(row);
    }

    public int delete(T row) throws SQLException {
        return dao.delete(row);
    }

    public QueryBuilder<T, Object> queryBuilder() {
        return dao.queryBuilder();
    }

    /** A query for the rows whose columns equal all the given values (no values: every row). */
    public QueryBuilder<T, Object> queryBuilder(Map<String, Object> columnValues) throws SQLException {
        QueryBuilder<T, Object> builder = dao.queryBuilder();
        if (columnValues != null && !columnValues.isEmpty()) {
            Where<T, Object> where = builder.where();
            boolean first = true;
            for (Map.Entry<String, Object> entry : columnValues.entrySet()) {
                if (!first) {
                    where.and();
                }
                where.eq(entry.getKey(), entry.getValue());
                first = false;
            }
        }
        return builder;
    }

    /** All rows ordered by the column. */
    public QueryBuilder<T, Object> queryOrderBy(String column, boolean ascending) {
        return dao.queryBuilder().orderBy(column, ascending);
    }

    public long getAllNums() throws SQLException {
        return dao.countOf();
    }

    public CloseableWrappedIterable<T> getCloseableWrappedIterable() {
        return dao.getWrappedIterable();
    }

    /** Creates or updates every row in one transaction; true when it committed. */
    public boolean updateInTransaction(List<T> rows) throws SQLException {
        return TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
            for (T row : rows) {
                dao.createOrUpdate(row);
            }
            return true;
        });
    }

    /** Deletes every row in one transaction; true when it committed. */
    public boolean deleteInTransaction(List<T> rows) throws SQLException {
        return TransactionManager.callInTransaction(dao.getConnectionSource(), () -> {
            dao.delete(rows);
            return true;
        });
    }
}
