/*
 * Runs the area queries on a background thread through TaskExecutor. Province rows become a flat
 * list, and city and country rows become lists grouped by parent id. On the main thread a new
 * SelectAddressDialog is filled with these lists and passed to the callback. Any exception in the
 * background step, including the empty-province check, goes to onError on the main thread instead.
 * The callback gets one of the two calls and must not be null.
 */
package me.tallaro.android.secretaries.dialog.tools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.dialog.SelectAddressDialog;
import me.tallaro.android.secretaries.dialog.entity.AreaEntify;
import me.tallaro.android.secretaries.dialog.entity.AreaListEntify;
import me.tallaro.android.secretaries.entity.AreaEntity;
import me.tallaro.android.secretaries.entity.AreaEntityDao;

/**
 * Builds the address picker from the areas stored on the device (provinces, their cities and the
 * cities' areas), off the main thread, and hands the dialog over on the main thread.
 */
public class SelectAddressUtils {

    public interface DialogCallback {
        void onDialogCreate(SelectAddressDialog dialog);

        void onError(Exception e);
    }

    public static void showAddressDialog(DialogCallback callback) {
        // Requests all three wheels.
        buildAddressDialog(true, true, callback);
    }

    /**
     * @param withCity whether the city wheel is shown
     * @param withArea whether the area wheel is shown
     */
    public static void buildAddressDialog(final boolean withCity, final boolean withArea, final DialogCallback callback) {
        TaskExecutor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    AreaEntityDao dao = SecretariesApp.getInstance().getDaoSession().getAreaEntityDao();
                    // The TYPE values matched are province, city and country; rows of any other
                    // type are never read.
                    final List<AreaEntify> provinces = toEntifies(query(dao, "province"));
                    final List<AreaListEntify> cities = withCity ? group(query(dao, "city")) : null;
                    // Areas need the city wheel too: withCity false with withArea true leaves both
                    // lists null, so the dialog gets null rather than empty lists for skipped
                    // levels.
                    final List<AreaListEntify> areas = withCity && withArea ? group(query(dao, "country")) : null;
                    // The check comes after the queries, so an empty table still runs the city and
                    // country queries before failing into the catch below.
                    if (provinces.isEmpty()) {
                        throw new IllegalStateException("暂无地区数据");
                    }
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SelectAddressDialog dialog = new SelectAddressDialog();
                            dialog.setProvinceList(provinces);
                            dialog.setCityList(cities);
                            dialog.setAreaList(areas);
                            callback.onDialogCreate(dialog);
                        }
                    });
                } catch (final Exception e) {
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(e);
                        }
                    });
                }
            }
        });
    }

    /**
     * No order clause is set, so the wheels follow whatever order the database returns.
     */
    private static List<AreaEntity> query(AreaEntityDao dao, String type) {
        return dao.queryBuilder().where(AreaEntityDao.Properties.Type.eq(type)).build().list();
    }

    private static List<AreaEntify> toEntifies(List<AreaEntity> list) {
        List<AreaEntify> result = new ArrayList<>();
        for (AreaEntity entity : list) {
            result.add(new AreaEntify(entity.getId(), entity.getCode(), entity.getName()));
        }
        return result;
    }

    private static List<AreaListEntify> group(List<AreaEntity> list) {
        // LinkedHashMap keeps the groups in the order in which each parent id first appears: rows
        // A(p1), B(p2), C(p1) give [p1: A, C] and [p2: B]. Rows with a null parent id form one
        // group, because the map accepts a null key.
        Map<String, AreaListEntify> groups = new LinkedHashMap<>();
        for (AreaEntity entity : list) {
            AreaListEntify group = groups.get(entity.getParentId());
            if (group == null) {
                group = new AreaListEntify(entity.getParentId());
                groups.put(entity.getParentId(), group);
            }
            group.getAreaList().add(new AreaEntify(entity.getId(), entity.getCode(), entity.getName()));
        }
        return new ArrayList<>(groups.values());
    }
}
