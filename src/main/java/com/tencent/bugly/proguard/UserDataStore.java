/*
 * Contract for a store of string values with single and bulk set and remove operations plus
 * clearAll; the shown code gives no meaning to the three string arguments of setValue.
 */
package com.tencent.bugly.proguard;

import java.util.List;
import java.util.Map;

public interface UserDataStore {
    void clearAll();

    Map<String, String> getValues(String str);

    void removeKeys(List<String> list);

    void removeValue(String str);

    void setValue(String str, String str2, String str3);

    void setValues(String str, Map<String, String> map);
}
