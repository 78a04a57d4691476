/*
 * Uses a fresh greenDAO session on an in-memory database to check that inserting a partner twice
 * with the same key 7 leaves one row holding the second insert's logo and nickname. It queries by
 * IM user id after clearing the session.
 */
package me.tallaro.android.base.greendao.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import me.tallaro.android.base.entity.contact.IMUserEntity;

/** The chat partners' cache: a reloaded partner replaces the earlier row, found by IM user id. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IMUserEntityDaoTest {

    @Test
    public void reloadedPartnerReplacesEarlierRow() {
        // A null database name makes Android's SQLiteOpenHelper open an in-memory database, so
        // each run starts empty.
        DaoSession session = new DaoMaster(new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null)
                .getWritableDb()).newSession();
        IMUserEntityDao dao = session.getImUserEntityDao();

        dao.insertOrReplace(new IMUserEntity(7, "im-7", "a.png", "13600000007", "王五", "小五"));
        dao.insertOrReplace(new IMUserEntity(7, "im-7", "b.png", "13600000007", "王五", "五哥"));
        // Clearing the session empties its identity cache, so the query below reads the row from
        // the database and not the entity object kept in memory.
        session.clear();
        IMUserEntity found = dao.queryBuilder().where(IMUserEntityDao.Properties.imUserId.eq("im-7")).unique();

        assertEquals(1, dao.count());
        assertEquals(7, found.getId());
        assertEquals("五哥", found.getNickName());
        assertEquals("b.png", found.getLogo());
    }
}
