package com.pelmenex.x.utils;

import com.badlogic.gdx.utils.StringBuilder;

/** Escapes and unescapes characters in place in a libGDX StringBuilder, with one escape indicator char. */
public class StringEscapeUtil {

    private char escapeIndicator = '\\';

    public void setEscapeIndicator(char c) {
        this.escapeIndicator = c;
    }

    /** Puts the indicator before every toEscape and every indicator in sb[start, start + length). */
    public void escape(StringBuilder sb, char toEscape, int start, int length) {
        for (int i = start, end = start + length; i < end; i++) {
            final char c = sb.chars[i];
            if (c == toEscape || c == escapeIndicator) {
                sb.insert(i, escapeIndicator);
                i++;
                end++;
            }
        }
    }

    /**
     * Finds the first unescaped terminator from start, deleting the indicators before it (each escaped char
     * stays). Returns its index in the shortened sb, or -1 when sb ends first.
     */
    public int searchUnescape(StringBuilder sb, int start, char terminator) {
        for (int i = start; i < sb.length; i++) {
            final char c = sb.chars[i];
            if (c == escapeIndicator) {
                sb.deleteCharAt(i);
            } else if (c == terminator) {
                return i;
            }
        }
        return -1;
    }
}
