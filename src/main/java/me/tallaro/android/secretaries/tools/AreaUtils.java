/*
 * Looks up area records in the app's greenDAO session. One method lists every record whose type is
 * "city", and two others fetch a single record by id or by code. When more than one row matches,
 * the single-record lookups fall back to scanning the duplicates. The nested callback interface
 * carries either a loaded AreaListEntify or a failure back to whoever loads area lists.
 */
package me.tallaro.android.secretaries.tools;

import android.text.TextUtils;

import java.util.List;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.dialog.entity.AreaListEntify;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.entity.AreaEntityDao;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;

/**
 * <des>城市辅助操作类</des>
 */
public class AreaUtils {
    /**
     * 获取所有的城市列表
     */
    public static List<AreaEntity> getCityAreas() {
        // Builds a fresh query on each call and returns every matching row, as an empty list
        // rather than null when none match.
        return SecretariesApp.getInstance()
                .getDaoSession().getAreaEntityDao()
                .queryBuilder()
                .where(AreaEntityDao.Properties.Type.eq("city"))
                .build().list();
    }


    /**
     * 通过id查询相关的地区
     */
    public static AreaEntity findById(String id) {
        // A null or empty id skips the query entirely and yields null.
        if(TextUtils.isEmpty(id)){
            return null;
        }

        Query<AreaEntity> areaDTOQuery = SecretariesApp.getInstance()
                .getDaoSession().getAreaEntityDao()
                .queryBuilder()
                .where(AreaEntityDao.Properties.Id.eq(id))
                .build();

        try {
            // unique() returns null when no row matches and throws DaoException when more than one
            // does, which sends control to the fallback below.
            return areaDTOQuery.unique();
        } catch (DaoException e) {
            // With duplicate ids, the first row with a non-empty parent id wins, so if the first
            // duplicate has no parent id and the second has one, the second is returned. If none
            // has one, the method falls through to null.
            for (AreaEntity dto : areaDTOQuery.list()) {
                if (!TextUtils.isEmpty(dto.getParentId())) {
                    return dto;
                }
            }
        }

        return null;
    }

    /**
     * 通过编码查询相关地区
     */
    public static AreaEntity findByCode(String code) {
        if(TextUtils.isEmpty(code)){
            return null;
        }

        Query<AreaEntity> areaDTOQuery = SecretariesApp.getInstance()
                .getDaoSession().getAreaEntityDao()
                .queryBuilder()
                .where(AreaEntityDao.Properties.Code.eq(code))
                .build();

        try {
            // Same unique-then-fallback pattern as findById, keyed on the code column instead.
            return areaDTOQuery.unique();
        } catch (DaoException e) {
            for (AreaEntity dto : areaDTOQuery.list()) {
                if (!TextUtils.isEmpty(dto.getParentId())) {
                    return dto;
                }
            }
        }

        return null;
    }


    /**
     * Reports either the loaded AreaListEntify or the Throwable that stopped loading.
     */
    public interface AreaLoadCallback {
        void loadSuccess(AreaListEntify entify);
        void loadFail(Throwable e);
    }
}
