package com.s8.launcher.util;

import java.util.Locale;

/**
 * Sort keys of app labels. Latin letters are upper-cased; letters of other scripts are kept as
 * they are (no transliteration).
 */
public final class WordLocaleUtils {
    private static final WordLocaleUtils INSTANCE = new WordLocaleUtils();

    public static WordLocaleUtils getIntance() {
        return INSTANCE;
    }

    public String getSortKey(String label) {
        StringBuilder key = new StringBuilder(label.length());
        label.codePoints().forEach(cp -> key.appendCodePoint(
                Character.UnicodeScript.of(cp) == Character.UnicodeScript.LATIN ? Character.toUpperCase(cp) : cp));
        return key.toString();
    }

    /** The first letter of the label's sort key, or "#" when it does not start with a letter. */
    public String getFirstLetter(String label) {
        String key = getSortKey(label.trim());
        if (key.isEmpty() || !Character.isLetter(key.codePointAt(0))) {
            return "#";
        }
        return new String(Character.toChars(key.codePointAt(0))).toUpperCase(Locale.ROOT);
    }
}
