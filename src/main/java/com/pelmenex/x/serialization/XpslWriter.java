/*
 * Builds indented key/value text in one growing buffer according to an XpslSyntax. Each pair is
 * written as the indent character repeated per level, then the key and the value, each in the text
 * wrapper and joined by the equals character, then the pair-end character. With the default syntax
 * a root pair "a" = 5 becomes .'a':'5' followed by a newline. sub writes a header pair and raises
 * the level, and pop lowers it, so calls must balance. toString returns the text so far, and clear
 * resets the writer for reuse.
 */
package com.pelmenex.x.serialization;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.ShortArray;
import com.badlogic.gdx.utils.StringBuilder;
import com.pelmenex.x.utils.StringEscapeUtil;

public class XpslWriter {

    private XpslSyntax syntax;

    /**
     * Copies of the syntax characters, refreshed together by setSyntax. A change affects only text
     * written afterwards.
     */
    private char indent;
    private char equals;
    private char textWrapper;
    private char comment;
    private char pairEndIndicator;

    private final StringEscapeUtil escaper = new StringEscapeUtil();
    /**
     * Holds the whole document and is emptied only by clear. getStringBuilder exposes this same
     * live buffer.
     */
    private final StringBuilder sb;
    /**
     * Number of indent characters before each pair. It is 1 at the root, raised by sub and lowered
     * by pop, and never goes below 1.
     */
    private int currentIndents;

    public XpslWriter(XpslSyntax syntax, int initialCapacity) {
        // Set before setSyntax so the root always starts at one indent. The buffer is created
        // afterwards, which works because setSyntax does not touch it.
        this.currentIndents = 1;
        setSyntax(syntax);
        sb = new StringBuilder(initialCapacity);
    }

    public XpslWriter() {
        this(XpslSyntax.DEFAULT, 128);
    }

    public XpslWriter(int initialCapacity) {
        this(XpslSyntax.DEFAULT, initialCapacity);
    }

    public XpslWriter(XpslSyntax syntax) {
        this(syntax, 128);
    }

    /**
     * Rejects null, then caches each character the writer emits and hands the escape character to
     * the escaper. Calling it between writes switches the delimiters for later output.
     */
    public void setSyntax(XpslSyntax syntax) {
        if (syntax == null) {
            throw new IllegalArgumentException("syntax cannot be null.");
        }
        this.syntax = syntax;
        this.indent = syntax.getIndent();
        this.equals = syntax.getEquals();
        this.textWrapper = syntax.getTextWrapper();
        this.comment = syntax.getComment();
        this.pairEndIndicator = syntax.getPairEndIndicator();
        this.escaper.setEscapeIndicator(syntax.getEscapeCharacter());
    }

    public XpslSyntax getSyntax() {
        return syntax;
    }

    public StringBuilder getStringBuilder() {
        return sb;
    }

    /**
     * Depth counted from zero: the root, with one indent, is scope 0, and after one sub it is 1.
     */
    public int getCurrentScope() {
        return currentIndents - 1;
    }

    /**
     * Appends a literal newline whatever the syntax's pair-end character is.
     */
    public XpslWriter writeNewLine() {
        sb.append('\n');
        return this;
    }

    /**
     * Integer keys are appended as digits without the escaper. Array elements are written through
     * this path, so their keys are their indices.
     */
    private void writeUntilValue(int key) {
        for (int i = 0, n = currentIndents; i < n; ++i) {
            sb.append(indent);
        }

        sb.append(textWrapper)
                .append(key)
                .append(textWrapper)
                .append(equals)
                .append(textWrapper);
    }

    private void writeUntilValue(String key) {
        for (int i = 0, n = currentIndents; i < n; ++i) {
            sb.append(indent);
        }
        sb.append(textWrapper);

        // Records where the key starts, so the escaper works only on the key's own characters and
        // not on the indent or opening wrapper.
        final int escapeStart = sb.length;
        sb.append(key);
        escaper.escape(sb, textWrapper, escapeStart, key.length());
        sb.append(textWrapper)
                .append(equals)
                .append(textWrapper);
    }

    private void writeAfterValue() {
        sb.append(textWrapper)
                .append(pairEndIndicator);
    }

    /**
     * A null value leaves nothing between the wrappers, and the escaper gets a length of 0.
     * Otherwise the value's toString text is escaped in place over exactly the span it occupies.
     */
    public XpslWriter writePair(String key, Object value) {
        writeUntilValue(key);

        final int sbLenBeforeValue = sb.length;
        if (value != null) {
            sb.append(value.toString());
        }
        escaper.escape(sb, textWrapper, sbLenBeforeValue, sb.length - sbLenBeforeValue);

        writeAfterValue();
        return this;
    }

    /**
     * The int, float, short, boolean, long and double overloads append the value's text directly
     * and do not call the escaper.
     */
    public XpslWriter writePair(String key, int value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(String key, float value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(String key, short value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(String key, boolean value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(String key, long value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(String key, double value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    /**
     * Escapes only the single character just appended.
     */
    public XpslWriter writePair(String key, char value) {
        writeUntilValue(key);

        sb.append(value);
        escaper.escape(sb, textWrapper, sb.length - 1, 1);

        writeAfterValue();
        return this;
    }

    /**
     * The span is measured as the length before and after appending, because a byte's text runs
     * from one character for 0 to four for -128.
     */
    public XpslWriter writePair(String key, byte value) {
        writeUntilValue(key);

        final int sbLenBeforeValue = sb.length;
        sb.append(value);
        escaper.escape(sb, textWrapper, sbLenBeforeValue, sb.length - sbLenBeforeValue);

        writeAfterValue();
        return this;
    }

    /**
     * Index-keyed twin of the Object overload. Elements of Object arrays and of Array come through
     * here.
     */
    public XpslWriter writePair(int key, Object value) {
        writeUntilValue(key);

        final int sbLenBeforeValue = sb.length;
        if (value != null) {
            sb.append(value.toString());
        }
        escaper.escape(sb, textWrapper, sbLenBeforeValue, sb.length - sbLenBeforeValue);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, int value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, float value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, short value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, boolean value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, long value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, double value) {
        writeUntilValue(key);

        sb.append(value);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, char value) {
        writeUntilValue(key);

        sb.append(value);
        escaper.escape(sb, textWrapper, sb.length - 1, 1);

        writeAfterValue();
        return this;
    }

    public XpslWriter writePair(int key, byte value) {
        writeUntilValue(key);

        final int sbLenBeforeValue = sb.length;
        sb.append(value);
        escaper.escape(sb, textWrapper, sbLenBeforeValue, sb.length - sbLenBeforeValue);

        writeAfterValue();
        return this;
    }

    /**
     * A non-null array becomes a header pair whose value is the length, then one child pair per
     * element keyed 0 to n-1 one level deeper, and pop restores the level. For two elements under
     * "xs" at the root this gives .'xs':'2', then ..'0':… and ..'1':…. A null array is written as
     * one pair whose value is the character '0', with no children and no level change.
     */
    public XpslWriter writePair(String key, Object[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    /**
     * The primitive-array overloads below use the same layout, with each element going through the
     * matching index-key overload.
     */
    public XpslWriter writePair(String key, int[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, short[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, long[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, float[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, double[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, boolean[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, char[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, byte[] array) {
        if (array != null) {
            sub(key, array.length);
            for (int i = 0, n = array.length; i < n; ++i) {
                writePair(i, array[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    /**
     * libGDX collections are walked only up to size, since items can hold more slots than there
     * are elements. The header value is size, not items.length.
     */
    public XpslWriter writePair(String key, Array array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, IntArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, FloatArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, ShortArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, LongArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, CharArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, BooleanArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    public XpslWriter writePair(String key, ByteArray array) {
        if (array != null) {
            sub(key, array.size);
            for (int i = 0, n = array.size; i < n; ++i) {
                writePair(i, array.items[i]);
            }
            pop();
        } else {
            writePair(key, '0');
        }
        return this;
    }

    /**
     * A pair with children becomes a sub block whose header value is the pair's own value. Its
     * children are written recursively one level deeper, so the nesting follows the tree. A leaf
     * is written as a single pair.
     */
    public XpslWriter writePair(XpslParser.Pair pair) {
        if (pair.hasChildren()) {
            sub(pair.getKey(), pair.getValue());
            for (int i = 0, n = pair.getChildCount(); i < n; ++i) {
                writePair(pair.getChildAt(i));
            }
            pop();
        } else {
            writePair(pair.getKey(), pair.getValue());
        }
        return this;
    }

    /**
     * Writes each top-level child at the current level, with no header pair of its own. An empty
     * container writes nothing.
     */
    public XpslWriter writeContainer(XpslParser.PairContainer pairContainer) {
        if (pairContainer.hasChildren()) {
            for (int i = 0, n = pairContainer.getChildCount(); i < n; ++i) {
                writePair(pairContainer.getChildAt(i));
            }
        }
        return this;
    }

    /**
     * Prefixes one space per current level instead of the indent character, then writes the
     * comment character, the text unescaped and a newline.
     */
    public XpslWriter writeComment(String comment) {
        for (int i = 0, n = currentIndents; i < n; ++i) {
            sb.append(' ');
        }
        sb.append(this.comment)
                .append(comment)
                .append('\n');

        return this;
    }

    /**
     * Writes the header at the current level before raising it, so the header sits one level above
     * its children. Each sub needs a matching pop.
     */
    public XpslWriter sub(String key, Object value) {
        writePair(key, value);
        currentIndents++;
        return this;
    }

    /**
     * Throws at the root instead of letting the count fall below 1, so an extra pop fails at the
     * call that caused it.
     */
    public XpslWriter pop() {
        if (currentIndents == 1) {
            throw new IllegalStateException("Cannot perform pop. Writer is already at the root level.");
        }
        currentIndents--;
        return this;
    }

    /**
     * Resets both the buffer and the level, so the writer starts again from a clean root with the
     * same syntax.
     */
    public XpslWriter clear() {
        currentIndents = 1;
        sb.setLength(0);
        return this;
    }

    /**
     * Returns the text written so far as a new String and leaves the buffer unchanged, so writing
     * can continue afterwards.
     */
    @Override
    public String toString() {
        return sb.toString();
    }
}
