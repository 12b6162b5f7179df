/*
 * Sends traffic for chosen hosts through fixed HTTP proxies. The host-to-proxy table is a JSON
 * array kept in persisted app data under Proxy_Store. ProxyStore edits that array, holding one
 * host, ip and port object per normalized host. PWRBaseProxySelector copies the array into a map
 * when constructed and answers OkHttp's select calls from that copy. Writes and lookups both pass
 * hosts through formatHost, so their keys match.
 */
package com.selmelia.android.powersdk.base.util.net;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRDataUtil;
import com.selmelia.android.powersdk.component.util.PWRJsonUtil;
import com.selmelia.android.powersdk.component.util.PWRUrlUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PWRBaseProxySelector extends ProxySelector {

    /**
     * Snapshot taken at construction; this instance never sees later store changes.
     */
    private Map<String, List<Proxy>> proxMap = new ConcurrentHashMap<>();

    public PWRBaseProxySelector() {
        JSONArray array = ProxyStore.get();
        if (array != null && array.length() > 0) {
            try {
                for (int i=0;i<array.length();i++) {
                    JSONObject js = (JSONObject) array.get(i);
                    List<Proxy> proxies = new ArrayList<>();
                    proxies.add(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(js.getString("ip"), js.getInt("port"))));
                    proxMap.put(js.getString("host"), proxies);
                }
            } catch (Exception e) {
                PWRLogUtil.error(e);
            }
        }
    }

    @Override
    public List<Proxy> select(URI uri) {
        // Returns a one-proxy list for mapped hosts and null for any other host.
        return proxMap.get(formatHost(uri.getHost()));
    }

    @Override
    public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {

    }


    /**
     * Every host containing afterclass.example, subdomains included, shares one key. Other hosts,
     * null included, go through PWRUrlUtil.getJustDomain.
     */
    public static String formatHost(String host) {
        if (host != null && host.contains("afterclass.example")) {
            return "afterclass.example";
        }
        return PWRUrlUtil.getJustDomain(host);
    }


    /**
     * 临时代理存储
     */
    public static class ProxyStore {

        public static void put(String url, String ip, int port) {
            String host = PWRBaseProxySelector.formatHost(url);
            // Removing before reading keeps hosts unique. Calling put twice for one host, with
            // ports 80 and 8080, leaves only the 8080 entry.
            remove(host);
            try {
                JSONObject obj = new JSONObject();
                JSONArray array = get();
                if (array == null) {
                    array = new JSONArray();
                }
                obj.put("host", host);
                obj.put("ip", ip);
                obj.put("port", port);
                array.put(obj);
                JSONArray finalArray = array;
                PWRDataUtil.setData("Proxy_Store", finalArray.toString());
            } catch (JSONException e) {
                PWRLogUtil.error(e);
            }
        }

        /**
         * Returns null when the stored text does not parse as a JSON array, and callers treat that
         * like an empty store.
         */
        public static JSONArray get() {
            String data = PWRDataUtil.getData("Proxy_Store");
            try {
                return PWRJsonUtil.parseJsonArray(data);
            } catch (JSONException e) {

            }
            return null;

        }

        /**
         * Returns the first entry whose stored host equals the normalized argument, or null.
         */
        public static JSONObject get(String url) {
            String host = PWRBaseProxySelector.formatHost(url);
            try {
                JSONArray array = get();
                if (array != null && array.length() > 0) {
                    for (int i=0;i<array.length();i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        if (obj.getString("host").equals(host)) {
                            return obj;
                        }
                    }
                }
            } catch (JSONException e) {
                PWRLogUtil.error(e);
            }
            return null;
        }

        public static void remove(String url) {
            String host = PWRBaseProxySelector.formatHost(url);
            try {
                JSONArray array = get();
                if (array != null && array.length() > 0) {
                    JSONArray newarray = new JSONArray();
                    for (int i=0;i<array.length();i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        if (!obj.getString("host").equals(host)) {
                            newarray.put(obj);
                        }
                    }
                    // The store is rewritten only when it held entries; an empty or unreadable
                    // store stays untouched.
                    PWRDataUtil.setData("Proxy_Store", newarray.toString());
                }
            } catch (JSONException e) {
                PWRLogUtil.error(e);
            }
        }
    }
}
