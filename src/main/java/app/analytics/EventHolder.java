/*
 * Plain holder pairing an AiheadlineInfoDao with a Context, without behaviour.
 */
package app.analytics;

import android.content.Context;

import com.brilatia.aegon.db.dao.AiheadlineInfoDao;

public final class EventHolder {
    public AiheadlineInfoDao dao;
    public Context context;
}
