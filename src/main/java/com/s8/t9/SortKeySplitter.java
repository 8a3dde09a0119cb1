package com.s8.t9;

import java.util.ArrayList;

/**
 * Cuts a sort key into the parts that start at each word, so a T9 query can match the start of
 * any word: "GOOGLE PLAY STORE" gives "GOOGLE PLAY STORE", "PLAY STORE" and "STORE".
 */
public final class SortKeySplitter {

    public static ArrayList<String> split(String sortKey) {
        ArrayList<String> parts = new ArrayList<>();
        for (int i = 0; i < sortKey.length(); i++) {
            // A word starts at a letter or digit that follows the start or a separator.
            if (Character.isLetterOrDigit(sortKey.charAt(i))
                    && (i == 0 || !Character.isLetterOrDigit(sortKey.charAt(i - 1)))) {
                parts.add(sortKey.substring(i));
            }
        }
        return parts;
    }
}
