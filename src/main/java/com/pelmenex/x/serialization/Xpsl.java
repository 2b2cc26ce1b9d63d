/*
 * Bundles one XpslSyntax with a writer and a parser built from it, so text from the writer uses
 * the delimiters the parser was given. The writer's buffer starts at 128 characters unless a
 * capacity is passed.
 */
package com.pelmenex.x.serialization;

public class Xpsl {

    private final XpslSyntax syntax;
    private final XpslWriter writer;
    private final XpslParser parser;

    public Xpsl() {
        this(XpslSyntax.DEFAULT, 128);
    }

    public Xpsl(XpslSyntax syntax) {
        this(syntax, 128);
    }

    public Xpsl(int initialWriterCapacity) {
        this(XpslSyntax.DEFAULT, initialWriterCapacity);
    }

    public Xpsl(XpslSyntax syntax, int initialWriterCapacity) {
        this.syntax = syntax;
        this.writer = new XpslWriter(syntax, initialWriterCapacity);
        this.parser = new XpslParser(syntax);
    }

    public XpslSyntax getSyntax() {
        return syntax;
    }

    public XpslWriter getWriter() {
        return writer;
    }

    public XpslParser getParser() {
        return parser;
    }
}
