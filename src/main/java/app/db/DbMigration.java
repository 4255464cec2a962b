package app.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * 版本的迁移回调
 */
public abstract class DbMigration {
    public final int endVersion;
    public final int startVersion;

    /**
     * 创建迁移
     *
     * @param startVersion 起始版本号
     * @param endVersion   结束的版本号
     */
    public DbMigration(int startVersion, int endVersion) {
        // Both versions are stored as given; nothing here checks that startVersion is below
        // endVersion.
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * 迁移的时候回调，由实现类执行具体的迁移操作。
     *
     * @param database 要迁移的数据库
     */
    public abstract void migrate(SupportSQLiteDatabase database);
}
