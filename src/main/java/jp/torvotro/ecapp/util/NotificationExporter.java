package jp.torvotro.ecapp.util;

import android.text.TextUtils;

import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.torvotro.ecapp.api.model.notification.ArrivalNotice;
import jp.torvotro.ecapp.api.model.notification.BrandCategoryNotification;
import jp.torvotro.ecapp.database.model.Notification;

/**
 * 端末に保存した入荷通知条件を、API に送る JSON の形にする.
 */
public final class NotificationExporter {

    private NotificationExporter() {
    }

    /**
     * The request body {"arrival_notice": [ArrivalNotice, ...]}: one entry per Notification row
     * that stays after the edit is confirmed (temp_delete false; temp_add rows included), oldest
     * first. A level with neither ids nor a name is left out of its entry.
     */
    public static Map<String, ArrayList<ArrivalNotice>> exportNotifications() {
        List<Notification> rows = new Select()
                .from(Notification.class)
                .where("temp_delete = ?", false)
                .orderBy("created_on")
                .execute();

        ArrayList<ArrivalNotice> notices = new ArrayList<>();
        for (Notification row : rows) {
            ArrivalNotice notice = new ArrivalNotice();
            notice.setBrand(toNotification(row.brandIds, row.brandName));
            notice.setSeries(toNotification(row.seriesIds, row.seriesName));
            notice.setCategory(toNotification(row.categoryIds, row.categoryName));
            notice.setSubCategory(toNotification(row.category2Ids, row.category2Name));
            notice.setType(toNotification(row.typeIds, row.typeName));
            notices.add(notice);
        }

        Map<String, ArrayList<ArrivalNotice>> body = new HashMap<>();
        body.put("arrival_notice", notices);
        return body;
    }

    private static BrandCategoryNotification toNotification(ArrayList<String> ids, String name) {
        if ((ids == null || ids.isEmpty()) && TextUtils.isEmpty(name)) {
            return null;
        }
        BrandCategoryNotification notification = new BrandCategoryNotification();
        notification.setIdList(ids);
        notification.setName(name);
        return notification;
    }
}
