/*
 * Sorts Map.Entry<String,String> items by key in ascending order with String.compareTo;
 * RequestSigner uses it to fix the parameter order before signing.
 */
package com.meltavio.sdk.library.onlinegame.data;

import java.util.Comparator;
import java.util.Map;

/**
 * 键值对Comparator 重写compare方法，将键值对按key值升序排列
 */
class KeyComparator implements Comparator {
    public int compareKeys(Map.Entry<String, String> o1,Map.Entry<String, String> o2) {
        // Compares UTF-16 code units, so "Z" sorts before "a"; a null key throws.
        return ((Map.Entry<String, String>) (o1)).getKey().toString().compareTo(o2.getKey());
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        return compareKeys((Map.Entry<String, String>) arg0, (Map.Entry<String, String>) arg1);
    }
}
