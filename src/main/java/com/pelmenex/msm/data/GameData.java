/*
 * Read-only list of the game's sections, which must be non-null. Sections are looked up by
 * position, or by identity to get their position.
 */
package com.pelmenex.msm.data;

import com.badlogic.gdx.utils.Array;

public final class GameData {

    private final Array<SectionData> sections;

    public GameData(Array<SectionData> sections) {
        if (sections == null) {
            throw new IllegalArgumentException("sections cannot be null.");
        }

        this.sections = sections;
    }

    public int getSectionCount() {
        return sections.size;
    }

    public SectionData getSectionData(int index) {
        return sections.get(index);
    }

    /**
     * Compares by reference and returns -1 when the section is not in the list.
     */
    public int getSectionIndex(SectionData sectionData) {
        return sections.indexOf(sectionData, true);
    }
}
