/*
 * Routes calls from a WebView page into static Java methods. Config holds the shared state: the
 * protocol name and a map from module name to JsModule class. injectJs defines the page-side
 * object and needs the protocol set first; it must run again after each page load. callJsPrompt
 * decodes one prompt message, finds a matching static method by reflection and returns its result
 * as the prompt's answer. clear drops the protocol, which turns both off.
 */
package com.common.utils.jsbridge;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.common.utils.DLog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;

/**
 * Calls from a page into Java: injectJs gives the page an object named after the protocol whose
 * call(module, method, arg) sends prompt("protocol://module/method?arg"); the host's onJsPrompt
 * passes the message to callJsPrompt, which runs the module's static method with the host and arg
 * and answers its result.
 */
public final class JSBridge {
    private static final Config CONFIG = new Config();

    private JSBridge() {
    }

    public static Config getConfig() {
        return CONFIG;
    }

    public static final class Config {
        private String protocol;
        private final HashMap<String, Class<? extends JsModule>> modules = new HashMap<>();

        public Config setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        public Config registerModule(Class<? extends JsModule> module) {
            try {
                // A throwaway instance supplies the key, so a module needs a public no-argument
                // constructor; a later module with the same name replaces the earlier one.
                modules.put(module.newInstance().getModuleName(), module);
            } catch (Exception e) {
                DLog.e("register module error", e);
            }
            return this;
        }

        public void clear() {
            protocol = null;
            modules.clear();
        }
    }

    public static void injectJs(WebView view) {
        String p = CONFIG.protocol;
        if (p == null) {
            return;
        }
        view.loadUrl("javascript:window." + p + "={call:function(m,f,a){return prompt('" + p
                + "://'+m+'/'+f+'?'+encodeURIComponent(a==null?'':String(a)));}};"
                + "if(window.onBridgeReady){window.onBridgeReady();}");
    }

    /** Null when the message is no call of the current protocol. */
    public static String callJsPrompt(Activity activity, WebView view, Object host, String message) {
        // The prefix check keeps ordinary prompt() calls out of the bridge; null means the message
        // was not handled here.
        if (message == null || CONFIG.protocol == null || !message.startsWith(CONFIG.protocol + "://")) {
            return null;
        }
        try {
            Uri uri = Uri.parse(message);
            Class<? extends JsModule> module = CONFIG.modules.get(uri.getHost());
            // Slashes are removed, not split on, so the path /a/b names the method "ab".
            String name = uri.getPath() == null ? "" : uri.getPath().replace("/", "");
            // getQuery returns the decoded query, which undoes the encodeURIComponent applied on
            // the page.
            String arg = uri.getQuery() == null ? "" : uri.getQuery();
            if (module == null) {
                return null;
            }
            for (Method method : module.getMethods()) {
                Class<?>[] types = method.getParameterTypes();
                // The first parameter must accept the given host and the second must be String;
                // the first public static method that matches in reflection order is run.
                if (method.getName().equals(name) && Modifier.isStatic(method.getModifiers()) && types.length == 2
                        && types[0].isInstance(host) && types[1] == String.class) {
                    Object result = method.invoke(null, host, arg);
                    // A void or null result answers "", which the page can tell apart from the
                    // null returned when nothing matched.
                    return result == null ? "" : String.valueOf(result);
                }
            }
        } catch (Exception e) {
            DLog.e("js call error " + message, e);
        }
        return null;
    }
}
