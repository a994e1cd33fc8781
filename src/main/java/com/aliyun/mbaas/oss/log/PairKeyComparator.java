/*
 * Orders string pairs by their first element alone, using lexicographic order, and ignores the
 * second element, so a null first throws.
 */
package com.aliyun.mbaas.oss.log;

import android.util.Pair;

import java.util.Comparator;

final class PairKeyComparator
        implements Comparator<Pair<String, String>> {

    @Override
    public int compare(Pair<String, String> lhs, Pair<String, String> rhs) {
        return lhs.first.compareTo(rhs.first);
    }
}
