/*
 * Keeps one shared, ordered record of selected media paths. selectedMap holds the paths in
 * selection order, each with a 1-based order number and the caller's index, and add, remove and
 * replaceKey keep those numbers running 1..n. init must run before add, remove or replaceKey,
 * because they use the map without creating it; only getSelectedMap creates it on demand.
 * replaceKey also records each swap in operatedPath, which keeps it until clearOperateMap empties
 * it.
 */
package com.selmelia.android.media.seletion;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class Selection {

    private static Selection selection;
    private LinkedHashMap<String, SelectedNode> selectedMap, preSelectedMap;
    private LinkedHashMap<String, MediaNode> operatedPath;

    public LinkedHashMap<String, MediaNode> getOperatedPath() {
        return operatedPath;
    }

    public LinkedHashMap<String, SelectedNode> getSelectedMap() {
        if (selectedMap == null) {
            init();
        }

        return selectedMap;
    }

    private Selection() {
    }

    public static Selection getInstance() {
        if (selection == null) {
            selection = new Selection();
        }
        return selection;
    }

    public void init() {
        selectedMap = new LinkedHashMap<>(20);
    }

    public void init(int maxSelectCount) {
        selectedMap = new LinkedHashMap<>(maxSelectCount);
    }

    /**
     * A path that is already present is ignored; a new path gets order size+1, so the third pick
     * gets 3.
     */
    public void add(String path, int index) {
        if (!selectedMap.containsKey(path)) {

            PWRLogUtil.debug(">>>>>add", index + "###" + path);
            selectedMap.put(path, new SelectedNode(selectedMap.size() + 1, index));
        }
    }

    /**
     * Removal is followed by renumbering, so removing the second of three paths makes the third
     * one 2.
     */
    public void remove(String path) {
        if (selectedMap.containsKey(path)) {
            selectedMap.remove(path);
            resetMap();
        }
    }

    // need speed up
    private void resetMap() {
        Set<String> keys = selectedMap.keySet();
        int i = 0;
        for (String p : keys) {
            i++;
            selectedMap.get(p).setSelectedIndex(i);
        }
    }

    /**
     * Rebuilds the map in its old order with key in oldKey's place, so the index and position
     * carry over and add renumbers the entries. If key is already selected, only one entry
     * survives, at whichever of the two positions comes first.
     */
    public void replaceKey(int index, String oldKey, String key) {
        operateMap(index, oldKey, key);
        if (preSelectedMap == null) {
            preSelectedMap = new LinkedHashMap<>(selectedMap.size());
        } else {
            preSelectedMap.clear();
        }

        preSelectedMap.putAll(selectedMap);
        selectedMap.clear();
        Set<String> keys = preSelectedMap.keySet();
        for (String k : keys) {
            if (Objects.equals(k, oldKey)) {
                add(key, preSelectedMap.get(k).getIndex());
            } else {
                add(k, preSelectedMap.get(k).getIndex());
            }
        }
    }

    private void operateMap(int index, String oldKey, String newValue) {
        if (operatedPath == null) {
            operatedPath = new LinkedHashMap<>(selectedMap.size());
        }
        // A later swap of the same oldKey overwrites the earlier record.
        operatedPath.put(oldKey, new MediaNode(index, newValue));
    }

    public void clearOperateMap() {//清空缓存
        if (null != operatedPath)
            operatedPath.clear();
    }

    /**
     * Returns an empty list when init was never called.
     */
    public List<MediaNode> toArray() {
        List<MediaNode> list = new ArrayList<>();
        if (selectedMap == null) {
            return list;
        }
        Set<String> set = selectedMap.keySet();
        for (String key : set) {
            list.add(new MediaNode(selectedMap.get(key).getIndex(), key));
        }
        return list;
    }

    public ArrayList getSelectArray() {
        ArrayList list = new ArrayList();
        if (selectedMap == null) {
            return list;
        }
        Set<String> set = selectedMap.keySet();
        for (String key : set) {
            PWRLogUtil.debug(">>>>>key", key);
            list.add(key);
        }
        return list;
    }

}
