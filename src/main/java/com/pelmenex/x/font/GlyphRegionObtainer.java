/*
 * Builds, once at construction, a lookup from characters to texture regions cut from a
 * BitmapFont's page textures using each glyph's UV coordinates, then serves those regions by
 * character.
 */
package com.pelmenex.x.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.IntMap;

/**
 * Utility for obtaining Region for BitmapFont glyph.
 */
public class GlyphRegionObtainer {
    public static final CharSequence DEFAULT_CHARSET = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u007f";
    private final BitmapFont font;
    private final IntMap<TextureRegion> regions;


    public GlyphRegionObtainer(BitmapFont font) {
        this(font, DEFAULT_CHARSET);
    }

    public GlyphRegionObtainer(BitmapFont font, CharSequence charset) {
        this.font = font;
        int charsetLength = charset.length();
        BitmapFont.BitmapFontData fontData = font.getData();
        CharArray tmpGlyphs = new CharArray(charsetLength);
        // The region is flipped vertically exactly when the font data is not flipped.
        boolean flip = !fontData.flipped;
        regions = new IntMap<TextureRegion>(charsetLength);
        for (int i = 0, n = charsetLength; i < n; i++) {
            char glyphChar = charset.charAt(i);
            // A character repeated in the charset yields one region. A character the font lacks is
            // still recorded here, so it is looked up only once.
            if (tmpGlyphs.contains(glyphChar)) continue;
            BitmapFont.Glyph glyph = fontData.getGlyph(glyphChar);
            if (glyph != null) {
                TextureRegion region = new TextureRegion(font.getRegion(glyph.page).getTexture());
                region.setRegion(glyph.u, glyph.v, glyph.u2, glyph.v2);
                region.flip(false, flip);
                regions.put(glyphChar, region);
            }
            tmpGlyphs.add(glyphChar);
        }
    }

    public BitmapFont getFont() {
        return font;
    }


    public TextureRegion getRegion(char glyph) {
        // Returns null for characters absent from the charset or from the font.
        return regions.get(glyph);
    }
}
