/*
 * Immutable set of seven delimiter characters that the writer and the parser built in Xpsl read
 * from. The constructor stores them as given, with no checks between them.
 */
package com.pelmenex.x.serialization;

public class XpslSyntax {

    /**
     * indent = .
     * equals = :
     * comment = #
     * textWrapper = '
     * escapeCharacter = \
     * pairEndIndicator = \n
     * contentSeparationIndicator = +
     */
    public static final XpslSyntax DEFAULT = new XpslSyntax(
            '.',
            ':',
            '#',
            '\'',
            '\\',
            '\n',
            '+');

    /**
     * Repeated once per nesting level before each pair the writer emits.
     */
    private final char indent;
    private final char equals;
    private final char comment;
    /**
     * Encloses both keys and values, and is handed to the escaper with each escaped span.
     */
    private final char textWrapper;
    /**
     * Passed to the writer's escaper as its escape indicator.
     */
    private final char escapeCharacter;
    /**
     * Written after each pair's closing wrapper, so with the default it ends each pair's line.
     */
    private final char pairEndIndicator;
    private final char contentSeparationIndicator;

    public XpslSyntax(char indent,
                      char equals,
                      char comment,
                      char textWrapper,
                      char escapeCharacter,
                      char pairEndIndicator,
                      char contentSeparationIndicator) {
        this.indent = indent;
        this.equals = equals;
        this.comment = comment;
        this.textWrapper = textWrapper;
        this.escapeCharacter = escapeCharacter;
        this.pairEndIndicator = pairEndIndicator;
        this.contentSeparationIndicator = contentSeparationIndicator;
    }

    public char getIndent() {
        return indent;
    }

    public char getEquals() {
        return equals;
    }

    public char getComment() {
        return comment;
    }

    public char getTextWrapper() {
        return textWrapper;
    }

    public char getEscapeCharacter() {
        return escapeCharacter;
    }

    public char getPairEndIndicator() {
        return pairEndIndicator;
    }

    public char getContentSeparationIndicator() {
        return contentSeparationIndicator;
    }
}
