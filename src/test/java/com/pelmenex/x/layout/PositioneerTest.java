/*
 * Checks that Positioneer reads named reference systems from a JSON-like string, finds systems and
 * points by name in any case, and turns each point's fractions into coordinates for the size given
 * to update.
 */
package com.pelmenex.x.layout;

import static org.junit.Assert.*;

import com.pelmenex.x.layout.Positioneer.ReferenceSystem;
import org.junit.Test;

public class PositioneerTest {
    private static String system(String name, String xs) {
        // Every system gets the points Play and Exit with ys 0.5 and 1; only the xs vary.
        return "\"{name:" + name + ",width:800,height:600,pointNames:[Play,Exit],pointXs:" + xs + ",pointYs:[0.5,1]}\"";
    }

    @Test
    public void pointsScaleTheirFractionsToTheSizeGiven() {
        Positioneer positioneer = new Positioneer("{referenceSystems:[" + system("Menu", "[0.25,0.5]") + "]}");
        ReferenceSystem menu = positioneer.findSystem("MENU");
        assertEquals(0f, menu.findPoint("play").x, 0f);
        // For 400 x 200: Play x = 0.25 * 400 = 100, Play y = 0.5 * 200 = 100, Exit y = 1 * 200 =
        // 200.
        menu.update(400, 200);
        assertEquals(100f, menu.findPoint("PLAY").x, 0f);
        assertEquals(100f, menu.findPoint("Play").y, 0f);
        assertEquals(200f, menu.findPoint("exit").y, 0f);
        positioneer.dispose();
        // After dispose, a system still held gives null for its points.
        assertNull(menu.findPoint("play"));
    }

    @Test
    public void sameNamedSystemReplacesTheEarlierAndShortPointArraysThrow() {
        Positioneer positioneer = new Positioneer(
                "{referenceSystems:[" + system("Menu", "[0.25,0.5]") + "," + system("menu", "[1,1]") + "]}");
        assertEquals(1, positioneer.getSystemCount());
        // The later "menu" wins: its Play x fraction of 1 times 800 gives 800; update returns the
        // system, so lookups chain.
        assertEquals(800f, positioneer.findSystem("menu").update(800, 600).findPoint("play").x, 0f);
        // Two point names with only one x throws while parsing.
        assertThrows(ArrayIndexOutOfBoundsException.class,
                () -> new Positioneer("{referenceSystems:[" + system("Menu", "[0.25]") + "]}"));
    }
}
