/*
 * Holds per-user values in memory and turns them into JSON: numeric values, two groups of string
 * lists and two th_2 caches. addToList, putUserData and removeUserData hand a change to the
 * optional reporter, then call notifyChanged. notifyChanged bumps version and passes it to every
 * registered listener. toJson merges all sections into one object, while buildReport holds only
 * the a11 and a12 lists.
 */
package app.data;

import android.text.TextUtils;

import strings.StringConcat;

import com.tencent.bugly.proguard.i2_2;
import com.tencent.bugly.proguard.r9_2;
import com.tencent.bugly.proguard.th_2;
import com.tencent.bugly.proguard.q8_2;

import java.util.concurrent.ConcurrentHashMap;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserDataStore implements ErrorNotifier, DataConstants {
    public static final String[] trackedKeys = new String[]{"a11", "a12", "a13"};

    public final CopyOnWriteArraySet<q8_2> listeners;
    public final th_2 primaryCache;
    public final th_2 userDataCache;
    public final ConcurrentHashMap<String, Double> numericValues;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> stringLists;
    public final ConcurrentHashMap<String, CopyOnWriteArrayList<String>> trackedLists;

    /**
     * Bumped by each notifyChanged and passed to listeners; a clone starts again from 0.
     */
    public long version = 0L;
    /**
     * When null, changes are still counted and announced to listeners but not reported.
     */
    public r9_2 reporter = null;

    public UserDataStore() {
        this.numericValues = new ConcurrentHashMap<>(10);
        this.stringLists = new ConcurrentHashMap<>(10);
        this.trackedLists = new ConcurrentHashMap<>(3);

        // The loop reads presetKeys[0] to [9], so that array needs at least 10 entries; e.g. a
        // longest key of 7 characters gives an eventWidth of 8.
        int eventWidth = 0;
        for (int index = 0; index < 10; index++) {
            eventWidth = Math.max(ErrorNotifier.presetKeys[index].length(), eventWidth);
        }
        eventWidth += 1;
        this.primaryCache = new th_2(eventWidth, 10);
        this.userDataCache = new th_2(200, 100);

        this.listeners = new CopyOnWriteArraySet<>();
    }

    public static JSONArray toJsonArray(List<String> list) {
        // Returning null for an empty list lets callers skip the key instead of writing an empty
        // array.
        if (list == null || list.isEmpty()) {
            return null;
        }
        JSONArray array = new JSONArray();
        for (String s : list) {
            array.put(s);
        }
        return array;
    }

    public static void copyLists(ConcurrentHashMap<String, CopyOnWriteArrayList<String>> src, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> dst) {
        for (String key : src.keySet()) {
            CopyOnWriteArrayList<String> list = src.get(key);
            if (list != null && !list.isEmpty()) {
                // Each list is copied into a new one so the two stores share no list objects;
                // empty lists are left out.
                dst.put(key, new CopyOnWriteArrayList<>(list));
            }
        }
    }

    public static void putLists(JSONObject out, ConcurrentHashMap<String, CopyOnWriteArrayList<String>> src) throws JSONException {
        for (Map.Entry<String, CopyOnWriteArrayList<String>> entry : src.entrySet()) {
            String key = entry.getKey();
            JSONArray array = toJsonArray(entry.getValue());
            if (array != null) {
                out.put(key, array);
            }
        }
    }

    public void saveList(String key, List<String> list) {
        r9_2 sink = this.reporter;
        if (sink != null) {
            sink.a(key, list);
            sink.a();
        }

        notifyChanged();
    }

    public void notifyChanged() {
        // version goes up before listeners run, so each sees the new count; a listener that throws
        // stops the ones after it, since the catch wraps the whole loop.
        version++;
        try {
            for (q8_2 listener : this.listeners) {
                listener.a(version);
            }
        } catch (Throwable ignored) {
        }
    }

    @Override
    public UserDataStore clone() {
        // Listeners, reporter and version are not copied, so the clone starts with none of them.
        UserDataStore copy = new UserDataStore();
        copy.numericValues.putAll(this.numericValues);
        copy.primaryCache.a(this.primaryCache);
        copy.userDataCache.a(this.userDataCache);
        copyLists(this.stringLists, copy.stringLists);
        copyLists(this.trackedLists, copy.trackedLists);
        return copy;
    }

    public List<String> getList(String key){
        List<String> list = null;
        if (i2_2.a(trackedKeys, key))
            list = trackedLists.get(key);
        // Callers get a read-only view; a key failing the i2_2.a check or with no list yet gives
        // the shared empty list.
        return Collections.unmodifiableList(list == null ? emptyList : list);
    }

    public void addToList(String key, String value){
        // Empty values and values over 1024 characters are dropped without notice.
        if (TextUtils.isEmpty(value) || value.length() > 1024){
            return;
        }
        boolean changed = false;
        List<String> list = null;
        if (i2_2.a(trackedKeys, key)) {
            list = getOrCreateList(key);
            // Duplicates are ignored and a list holds at most 30 items: a 31st distinct value is
            // dropped and nothing is saved or announced.
            if (!list.contains(value) && list.size() < 30) {
                list.add(value);
                changed = true;
            }
        }

        if (changed) {
            saveList(key, list);
        }
    }

    public CopyOnWriteArrayList getOrCreateList(String key) {
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> map = null;
        // listKeys is checked first, so a key passing both checks lands in stringLists; a key
        // passing neither gets a fresh list that is stored nowhere.
        if (i2_2.a(ErrorNotifier.listKeys, key)) map = this.stringLists;
        else if (i2_2.a(trackedKeys, key)) map = this.trackedLists;

        CopyOnWriteArrayList list = map != null ? (CopyOnWriteArrayList) map.get(key) : null;
        if (list == null) {
            list = new CopyOnWriteArrayList();
            if (map != null) map.put(key, list);
        }
        return list;
    }

    public boolean putUserData(String key, String val) {
        // Reporting and notifying happen only when the cache's putUserData returns true, under
        // user_data_ plus the key.
        if (this.userDataCache.putUserData(key, val)) {
            String userDataKey = StringConcat.concat("user_data_", key);
            r9_2 sink = this.reporter;
            if (sink != null) {
                sink.a(userDataKey, val);
                sink.a();
            }
            notifyChanged();
            return true;
        }
        return false;
    }

    public String removeUserData(String key) {
        String oldValue = this.userDataCache.b(key);
        // A null or empty old value reports nothing; otherwise an empty string is reported under
        // the user_data_ key. The old value is returned either way.
        if (!TextUtils.isEmpty(oldValue)) {
            String userDataKey = StringConcat.concat("user_data_", key);
            r9_2 sink = this.reporter;
            if (sink != null) {
                sink.a(userDataKey, "");
                sink.a();
            }
            notifyChanged();
        }
        return oldValue;
    }

    public JSONObject buildReport() {
        JSONObject report = null;
        try {
            JSONArray a11Array = toJsonArray(this.trackedLists.get("a11"));
            JSONArray a12Array = toJsonArray(this.trackedLists.get("a12"));
            // a13 is never part of this report; with a11 and a12 both empty the result is null.
            if (a11Array == null && a12Array == null) {
                return null;
            }

            report = new JSONObject();
            if (a11Array != null) {
                report.put("a11", a11Array);
            }
            if (a12Array != null) {
                report.put("a12", a12Array);
            }
            return report;
        } catch (Throwable ignored) {
            return report;
        }
    }

    public JSONObject toJson() {
        JSONObject json = null;
        try {
            // primaryCache.b() seeds the object unless primaryCache.a() returns true.
            if (!this.primaryCache.a()) {
                json = this.primaryCache.b();
            }
        } catch (Throwable ignored) {
            return json;
        }
        // Each section has its own try, and a failure returns what was built so far, skipping the
        // later sections.
        try {
            if (!this.numericValues.isEmpty()) {
                if (json == null)json = new JSONObject();
                for (Map.Entry<String, Double> entry : this.numericValues.entrySet()) {
                    String key = entry.getKey();
                    Double value = entry.getValue();
                    if (value != null) {
                        json.put(key,value);
                    }
                }
            }
        } catch (Throwable ignored) {
            return json;
        }
        try {
            if (!this.stringLists.isEmpty()) {
                if (json == null)json = new JSONObject();
                // Keys already put by earlier sections are replaced, since JSONObject.put
                // overwrites; with every section empty, null is returned.
                putLists(json, this.stringLists);
            }
        } catch (Throwable ignored) {
            return json;
        }
        try {
            if (!this.trackedLists.isEmpty()) {
                if (json == null)json = new JSONObject();
                putLists(json, this.trackedLists);
            }
        } catch (Throwable ignored) {
        }
        return json;
    }
}
