/*
 * Serializable holder pairing a user's state code with a map of network states keyed by integer.
 */
package com.selmelia.android.powersdk.im.bean;

import java.io.Serializable;
import java.util.Map;

public class PwrStateBean implements Serializable{

    /**
     * 用户的状态
     */
    private int userState;

    /**
     * 用户网络状态表集合
     */
    private Map<Integer,Integer> netStateMap;

    /**
     * Keeps the given map reference as is; the no-arg constructor leaves the map null and the
     * state 0, and serializing needs a serializable map instance.
     */
    public PwrStateBean(int userState, Map<Integer, Integer> netStateMap) {
        this.userState = userState;
        this.netStateMap = netStateMap;
    }

    public PwrStateBean() {
    }

    public int getUserState() {
        return userState;
    }

    public void setUserState(int userState) {
        this.userState = userState;
    }

    public Map<Integer, Integer> getNetStateMap() {
        return netStateMap;
    }

    public void setNetStateMap(Map<Integer, Integer> netStateMap) {
        this.netStateMap = netStateMap;
    }
}
