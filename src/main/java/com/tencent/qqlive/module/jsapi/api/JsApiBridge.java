/*
 * Exposes the public, annotated methods of a JsApi object to page JavaScript and runs calls that
 * arrive as JSON strings. The constructor builds a signature-keyed method table through
 * collectMethods, stores it in handlerMethods, and fills the asset script template with the
 * injected name and the generated function list, leaving the result in jsScript. handleCall checks
 * that the host's activity is still usable, parses the JSON and hands it to dispatchCall.
 * dispatchCall rebuilds the same signature key from the declared argument types, converts the
 * arguments and invokes the match. Each outcome is returned as a code/result JSON string built by
 * buildResult.
 */
package com.tencent.qqlive.module.jsapi.api;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.google.gson.Gson;

import app.assets.AssetReader;
import reporting.JsCallReporter;
import webview.WebViewBridge;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsApiBridge implements JsApiInterface {
    /**
     * Maps a class name to its method table and function-name list; collectMethods reuses an entry
     * when the class name is present, and because the map is static it is shared by every bridge.
     */
    public static final HashMap<String, Pair<HashMap<String, Method>, String>> classMethodCache = new HashMap<>();
    public final Context context;
    public Gson gson;
    public final JsApi host;
    public final String injectedName;
    public String jsScript;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by JsApi instance, each value being the signature-to-method map from collectMethods;
     * insertion order decides which instance wins when dispatchCall finds the same key in more
     * than one.
     */
    public final LinkedHashMap handlerMethods = new LinkedHashMap();
    public String scriptTemplate = null;

    /**
     * Any failure, including an empty injectedName, is only logged and leaves jsScript null; an
     * empty name also stops before collectMethods runs, so no methods are registered for dispatch.
     */
    public JsApiBridge(Context context, String injectedName, JsApi jsApi) {
        this.host = jsApi;
        this.context = context;
        this.injectedName = injectedName;
        try {
            if (TextUtils.isEmpty(injectedName)) {
                throw new Exception("injected name can not be null");
            }
            Class<?> cls = jsApi.getClass();
            StringBuilder funcNames = collectMethods(jsApi, cls.getName());
            String script;
            if (!TextUtils.isEmpty(this.scriptTemplate)) {
                script = this.scriptTemplate;
            } else {
                String loadAsString = AssetReader.readAssetText(context, "jsapi/qqlivejs.js");
                this.scriptTemplate = loadAsString;
                script = loadAsString;
            }
            if (!TextUtils.isEmpty(script)) {
                // Substitutes the bridge name and the generated function list into the script
                // text; an empty or missing asset leaves the script unchanged.
                script = script.replace("${injectedName}", injectedName).replace("${allFuncName}", funcNames.toString());
            }
            this.jsScript = script;
        } catch (Exception e) {
            log("init js error:" + e.getMessage());
        }
    }

    /**
     * Serializes result as a JSON value: null becomes null, strings are quoted and escaped, boxed
     * numbers, booleans and JSONObject use their own text, and anything else goes through a lazily
     * created Gson. For code 200 and result "ok" the output is {"code": 200, "result": "ok"}; the
     * json argument only appears in the log line.
     */
    public final String buildResult(int code, Object result, String json) {
        String value;
        if (result == null) {
            value = "null";
        } else if (result instanceof String) {
            value = JSONObject.quote((String) result);
        } else if ((result instanceof Integer) || (result instanceof Long) || (result instanceof Boolean) || (result instanceof Float) || (result instanceof Double) || (result instanceof JSONObject)) {
            value = String.valueOf(result);
        } else {
            if (this.gson == null) {
                this.gson = new Gson();
            }
            value = this.gson.toJson(result);
        }
        String format = String.format("{\"code\": %d, \"result\": %s}", new Object[]{Integer.valueOf(code), value});
        StringBuilder sb = new StringBuilder();
        sb.append(this.injectedName).append(" call json: ").append(json).append(" result:");
        log(sb.append(format).toString());
        return format;
    }

    /**
     * Scans each public method of the JsApi's class and keeps those annotated WebApi, AndroidApi
     * or UnicomApi, checked in that order, keying each by its name plus one suffix per parameter.
     * For share(String, int, JsCallback) the key is share_S_N_F, which is exactly what
     * dispatchCall builds from the types string, number, function. int and long both give _N, so
     * two such overloads share one key and whichever getMethods lists later overwrites the other.
     * The returned builder holds one prefixed name= entry per kept method plus a trailing stub
     * entry.
     */
    public final StringBuilder collectMethods(JsApi jsApi, String className) {
        HashMap hashMap = new HashMap();
        StringBuilder sb = new StringBuilder(10240);
        HashMap<String, Pair<HashMap<String, Method>, String>> cache = classMethodCache;
        // A cached class reuses its stored map and builder instead of scanning again; the map is
        // still registered in handlerMethods for this instance.
        if (cache.containsKey(className)) {
            Pair pair = cache.get(className);
            hashMap = (HashMap) pair.first;
            sb = (StringBuilder) pair.second;
        } else {
            for (Method method : jsApi.getClass().getMethods()) {
                if ((method.getModifiers() & Modifier.PUBLIC) != 0) {
                    // signature key: method name followed by one type suffix per parameter
                    StringBuilder signature = new StringBuilder(method.getName());
                    for (Class cls : method.getParameterTypes()) {
                        if (cls == String.class) {
                            signature.append("_S");
                        } else if (cls == Integer.TYPE || cls == Long.TYPE || cls == Float.TYPE || cls == Double.TYPE) {
                            signature.append("_N");
                        } else if (cls == Boolean.TYPE) {
                            signature.append("_B");
                        } else if (cls == JSONObject.class) {
                            signature.append("_O");
                        } else if (cls == JsCallback.class) {
                            signature.append("_F");
                        } else {
                            // Any other parameter type, including boxed types and short, is keyed
                            // _P; dispatchCall produces _P only for an unrecognized JSON type
                            // name, and it leaves that argument null.
                            signature.append("_P");
                        }
                    }
                    String key = signature.toString();
                    if (key != null) {
                        if (method.getAnnotation(WebApi.class) != null) {
                            hashMap.put(key, method);
                            sb.append("a.");
                            sb.append(method.getName());
                            sb.append("=");
                        } else if (method.getAnnotation(AndroidApi.class) != null) {
                            hashMap.put(key, method);
                            sb.append("Android.");
                            sb.append(method.getName());
                            sb.append("=");
                        } else if (method.getAnnotation(UnicomApi.class) != null) {
                            hashMap.put(key, method);
                            sb.append("Unicom.");
                            sb.append(method.getName());
                            sb.append("=");
                        }
                    }
                }
            }
            sb.append("a.extraMethodStub=");
        }
        this.handlerMethods.put(jsApi, hashMap);
        return sb;
    }

    /**
     * Checks the host before dispatching. If its activity is gone and the WebView is destroyed, it
     * answers 204. Otherwise it rebinds the host to the Activity unwrapped from this bridge's
     * context; if the activity still isn't alive, it refuses with 500 unless the call text
     * contains onDestoryWebView. Empty input gives 500 with call data empty.
     */
    @Override // com.tencent.qqlive.module.jsapi.api.JsApiInterface
    public final String handleCall(WebViewBridge webViewBridge, String str) {
        log(str);
        if (this.host != null && !this.host.isAttachedActivityAlive()) {
            if (this.host.isWebViewDestroy()) {
                Log.d("JSAPI-CALL", "normal case\uff1a user turns to another page");
                return buildResult(204, "normal case\uff1a user turns to another page", str);
            }
            try {
                throw null;
            } catch (Exception ignored) {
                StringBuilder sb = new StringBuilder();
                sb.append("rebindActivity");
                Context context = this.context;
                sb.append(findActivity(context));
                Log.i("JSAPI-CALL", sb.toString());
                this.host.rebindAttachedContext(findActivity(context));
            }
        }
        if (this.host != null && !this.host.isAttachedActivityAlive() && !str.contains("onDestoryWebView")) {
            Log.i("JSAPI-CALL", "isAttachedActivityAlive false");
            JsCallReporter.report("JsCallJava_call", "method execute error: activity not longer exist", str);
            return buildResult(500, "method execute error: activity not longer exist", str);
        }
        if (!TextUtils.isEmpty(str)) {
            try {
                JSONObject jsonObject = new JSONObject(str);
                return dispatchCall(webViewBridge, str, jsonObject, jsonObject.optString("from"));
            } catch (Exception e) {
                Log.e("JSAPI-CALL", Log.getStackTraceString(e));
                // Reflection wraps exceptions thrown by the target method in
                // InvocationTargetException, so the cause's message is the useful one when it
                // exists.
                if (e.getCause() != null) {
                    JsCallReporter.report("JsCallJava_call", "method execute error:" + e.getCause().getMessage(), str);
                    return buildResult(500, "method execute error:" + e.getCause().getMessage(), str);
                }
                JsCallReporter.report("JsCallJava_call", "method execute error:" + e, str);
                return buildResult(500, "method execute error:" + e.getMessage(), str);
            }
        }
        return buildResult(500, "call data empty", str);
    }

    /**
     * Returns 100 unless the JSON's from field is qqlive. Otherwise it walks types and args in
     * parallel, appending one suffix per type to the method name so the key matches
     * collectMethods, then searches handlerMethods for it and answers 500 when nothing matches. A
     * missing string or object argument becomes null, while a missing boolean or number argument
     * throws JSONException, which handleCall reports as 500.
     */
    public final String dispatchCall(WebViewBridge webViewBridge, String json, JSONObject jsonObject, String from)
            throws JSONException, IllegalAccessException, InvocationTargetException {
        if ("qqlive".equals(from)) {
            String methodKey = jsonObject.getString("method");
            JSONArray typesArray = jsonObject.getJSONArray("types");
            JSONArray argsArray = jsonObject.getJSONArray("args");
            // optInt yields 0 when pageSize is absent, so callbacks then get page size 0; only a
            // negative value falls back to 131072.
            int pageSize = jsonObject.optInt("pageSize");
            int length = typesArray.length();
            Object[] args = new Object[length];
            int i = 0;
            // indexes of "number" arguments, converted once the target method is known
            ArrayList<Integer> numberIndexes = new ArrayList<>();
            while (i < length) {
                String type = typesArray.optString(i);
                if ("string".equals(type)) {
                    methodKey = methodKey + "_S";
                    args[i] = argsArray.isNull(i) ? null : argsArray.getString(i);
                } else if ("number".equals(type)) {
                    methodKey = methodKey + "_N";
                    numberIndexes.add(i);
                } else if ("boolean".equals(type)) {
                    methodKey = methodKey + "_B";
                    args[i] = Boolean.valueOf(argsArray.getBoolean(i));
                } else if ("object".equals(type)) {
                    methodKey = methodKey + "_O";
                    args[i] = argsArray.isNull(i) ? null : argsArray.getJSONObject(i);
                } else if ("function".equals(type)) {
                    methodKey = methodKey + "_F";
                    // Without a bridge the callback argument stays null, yet the key still gets
                    // _F, so the method is still found.
                    if (webViewBridge != null) {
                        int callbackId = argsArray.getInt(i);
                        JsCallback jsCallback = new JsCallback();
                        jsCallback.pageSize = 131072;
                        jsCallback.pendingList = new ArrayList<>();
                        jsCallback.active = true;
                        // The callback holds the bridge only weakly, so it does not keep the
                        // bridge reachable on its own.
                        jsCallback.bridgeRef = new WeakReference<>(webViewBridge);
                        jsCallback.injectedName = this.injectedName;
                        jsCallback.callbackId = callbackId;
                        jsCallback.pageSize = pageSize;
                        if (pageSize < 0) {
                            jsCallback.pageSize = 131072;
                        }
                        args[i] = jsCallback;
                    }
                } else {
                    methodKey = methodKey + "_P";
                }
                i++;
            }
            // Linear search in insertion order; the first instance whose table holds the key
            // becomes the invocation target.
            Iterator it = this.handlerMethods.entrySet().iterator();
            Pair pair;
            while (true) {
                if (!it.hasNext()) {
                    pair = new Pair(null, null);
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                HashMap hashMap = (HashMap) entry.getValue();
                if (hashMap != null && hashMap.get(methodKey) != null) {
                    pair = new Pair(entry.getKey(), hashMap.get(methodKey));
                    break;
                }
            }
            JsApi target = (JsApi) pair.first;
            Method method = (Method) pair.second;
            if (method == null) {
                JsCallReporter.report("JsCallJava_call", "not found method(" + methodKey + ") with valid parameters", json);
                return buildResult(500, "not found method(" + methodKey + ") with valid parameters", json);
            }
            // Numbers are converted only now because the JSON type number doesn't say which
            // primitive the parameter needs. With an int parameter, 3.7 is read through getInt and
            // gives 3; a long is parsed from the argument's string form, so text such as 3.5
            // throws NumberFormatException.
            if (!numberIndexes.isEmpty()) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                for (int index : numberIndexes) {
                    Class<?> cls = parameterTypes[index];
                    if (cls == Integer.TYPE) {
                        args[index] = Integer.valueOf(argsArray.getInt(index));
                    } else if (cls == Long.TYPE) {
                        args[index] = Long.valueOf(Long.parseLong(argsArray.getString(index)));
                    } else if (cls == Float.TYPE) {
                        args[index] = Float.valueOf((float) argsArray.getDouble(index));
                    } else if (cls == Double.TYPE || cls == Short.TYPE) {
                        args[index] = Double.valueOf(argsArray.getDouble(index));
                    }
                }
            }
            // Void methods run later on the main thread and the caller gets 200 with null at once,
            // so their exceptions never reach this response; methods with a return value run on
            // the calling thread, and their value goes through buildResult.
            if (method.getReturnType() == Void.TYPE) {
                this.mainHandler.post(new MethodCallTask(method, target, args));
                String result = String.format("{\"code\": %d, \"result\": %s}", Integer.valueOf(200), "null");
                log(this.injectedName + " call json: " + json + " result:" + result);
                return result;
            }
            return buildResult(200, method.invoke(target, args), json);
        }
        JsCallReporter.report("JsCallJava_call", "not from TencentVideo JsBridge", json);
        return buildResult(100, "not from TencentVideo JsBridge", json);
    }

    /**
     * Exceptions from the Android log call are printed instead of propagating to the caller.
     */
    public static void log(String message) {
        try {
            Log.i("JSAPI-CALL", message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows getBaseContext through nested ContextWrappers until an Activity appears; returns
     * null for a null context or for a chain ending in a non-Activity context, such as one ending
     * at the application.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
