/*
 * Writes a nested document with Xpsl's writer, using quotes, backslashes, a newline and arrays,
 * and checks that the parser returns every value unchanged. Malformed inputs must give null when
 * parse's second argument is true and a RuntimeException when it is false, and parseOriginal must
 * not let later parses touch the caller's array.
 */
package com.pelmenex.x.serialization;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;

public class XpslTest {

    @Test
    public void writtenDocumentParsesBackToTheSameValues() {
        final Xpsl xpsl = new Xpsl();
        // sub opens a child with the given value and later pairs go under it until pop; a null sub
        // value reads back as an empty string.
        final String text = xpsl.getWriter()
                .sub("player", "it's \\ me")
                .writePair("name", "O'Neil \\'x'")
                .sub("stats", null)
                .writePair("hp", 12)
                .writePair("quote", '\'')
                .pop()
                .writePair("tags", new String[] {"a'b", "c\nd #.:+"})
                .pop()
                .writePair("key'quoted", "v\\")
                .writePair("nums", new int[] {1, -2, 3})
                .toString();

        final XpslParser.Root root = xpsl.getParser().parse(text);
        // Three top-level children: player, key'quoted and nums, since tags is written after stats
        // is popped and so belongs to player.
        assertEquals(3, root.getChildCount());
        final XpslParser.Pair player = root.getChild("player");
        assertEquals("it's \\ me", player.getValue());
        assertEquals("O'Neil \\'x'", player.getChildValue("name"));
        assertEquals("", player.getChild("stats").getValue());
        assertEquals(12, player.getChild("stats").getChildIntValue("hp"));
        assertEquals('\'', player.getChild("stats").getChild("quote").getCharValue());
        assertArrayEquals(new String[] {"a'b", "c\nd #.:+"}, player.getChild("tags").getStringArray());
        // Array elements are children keyed by their index as text, so "1" is the second element.
        assertEquals("c\nd #.:+", player.getChild("tags").getChildValue("1"));
        assertEquals("v\\", root.getChild("key'quoted").getValue());
        assertArrayEquals(new int[] {1, -2, 3}, root.getChild("nums").getIntArray());
        assertEquals(-2, root.getChild("nums").getChildIntValue("1"));
        root.free();
    }

    @Test
    public void unparsableInputGivesNullWhenUncertainAndThrowsOtherwise() {
        final XpslParser parser = new XpslParser();
        for (String bad : new String[] {"...'deep':'1'\n", "..'deep':'1'\n", ".'a':'open\n", ".'a\\'", ".'cut'"}) {
            assertNull(bad, parser.parse(bad, true));
            try {
                parser.parse(bad, false);
                fail(bad);
            } catch (RuntimeException expected) {
                // syntax error
            }
        }
        // nothing of the failed parses reaches the next one
        assertEquals("a", parser.parse(".'a':'1'\n").getChildAt(0).getKey());
    }

    @Test
    public void parseOriginalLeavesTheCallersArrayToItself() {
        final XpslParser parser = new XpslParser();
        final char[] original = ".'a':'1'\n".toCharArray();
        assertEquals("1", parser.parseOriginal(original).getChildValue("a"));
        // A later parse on the same parser must not write into the array given to parseOriginal.
        parser.parse(".'b':'2'\n");
        assertArrayEquals(".'a':'1'\n".toCharArray(), original);
    }
}
