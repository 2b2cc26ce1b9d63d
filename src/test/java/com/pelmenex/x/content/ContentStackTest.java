/*
 * Checks ContentStack and ContentPool with Screen, a Content that writes "name:event" to a shared
 * log for each callback and answers each request with its answer field. Because the log is static,
 * a test clears it with take() before reading. The tests follow push and pop, the top-down order
 * of back, menu, pause and resume requests, exclusion of a lower content, delayed operations
 * driven by act, and screens returned to a pool on pop.
 */
package com.pelmenex.x.content;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.Pool;
import com.pelmenex.x.utils.PoolContainer;
import org.junit.Test;

public class ContentStackTest {
    /**
     * Static because Screen is a static nested class; it is shared by all tests in this class.
     */
    static final StringBuilder log = new StringBuilder();

    public static class Screen extends Content {
        final String name;
        boolean answer = true;

        /**
         * The no-argument constructor lets a pool's newObject make screens, named "p".
         */
        public Screen() {
            this("p");
        }

        public Screen(String name) {
            this.name = name;
        }

        void on(String event) {
            log.append(name).append(':').append(event).append(' ');
        }

        @Override public void onPrepare(float w, float h) { on("prepare"); }
        @Override public void onBuild(float w, float h) { on("build" + (int) w + "x" + (int) h); }
        @Override public void onCovered() { on("covered"); }
        @Override public void onUncovered() { on("uncovered"); }
        @Override public void onHidden() { on("hidden"); }
        @Override public void onMoved() { on("moved"); }
        @Override public void onDispose() { on("dispose"); }
        /**
         * With answer false a request passes on to the content below.
         */
        @Override public boolean onBackRequested() { on("back"); return answer; }
        @Override public boolean onMenuRequested() { on("menu"); return answer; }
        @Override public boolean onPauseRequested() { on("pause"); return answer; }
        @Override public boolean onResumeRequested() { on("resume"); return answer; }
    }

    static String take() {
        final String s = log.toString().trim();
        log.setLength(0);
        return s;
    }

    @Test
    public void requestsReachTheContentsFromTheTopDown() {
        // Clears what earlier tests left in the shared log.
        take();
        final ContentStack stack = new ContentStack();
        stack.setLeftSpace(10);
        // A left space of 10 out of a width of 100 gives contents built at 90x50 and placed at x
        // 10.
        stack.build(100, 50);
        final Screen a = new Screen("a"), b = new Screen("b");
        stack.push(a);
        stack.push(b);
        // Pushing a prepares and builds it; pushing b covers a, prepares b, builds a again and
        // then builds b.
        assertEquals("a:prepare a:build90x50 a:covered b:prepare a:build90x50 b:build90x50", take());
        assertEquals(10, b.getX(), 0);
        b.answer = false;
        stack.requestBack();
        stack.requestMenu();
        stack.requestPause();
        stack.requestResume();
        // b answers false, so each request goes on to a, always top first.
        assertEquals("b:back a:back b:menu a:menu b:pause a:pause b:resume a:resume", take());
        stack.pop();
        // Pop hides b, uncovers a and detaches b from the stack.
        assertEquals("b:hidden a:uncovered", take());
        assertNull(b.getParent());
        stack.requestBack();
        assertEquals("a:back", take());
        stack.dispose();
        // Dispose builds a once more, hides and disposes it, leaving the stack empty.
        assertEquals("a:build90x50 a:hidden a:dispose", take());
        assertEquals(0, stack.getContentCount());
    }

    @Test
    public void excludingAContentTellsTheOneAboveItMoved() {
        final ContentStack stack = new ContentStack();
        final Screen a = new Screen("a"), b = new Screen("b");
        stack.push(a);
        stack.push(b);
        take();
        // Excluding the bottom content hides it and tells the one above that it moved; b becomes
        // index 0.
        stack.exclude(a);
        assertEquals("a:hidden b:moved", take());
        assertSame(b, stack.getContent(0));
        // a middle content leaves the top focused and the one below covered
        final Screen c = new Screen("c"), d = new Screen("d");
        stack.push(c);
        stack.push(d);
        take();
        stack.exclude(c);
        assertEquals("c:hidden d:moved", take());
    }

    @Test
    public void delayedOperationsRunWhenTheirTimeHasPassed() {
        final ContentStack stack = new ContentStack();
        final Screen a = new Screen("a"), b = new Screen("b");
        stack.push(a);
        // The push and pop are queued 0.5 into the future; at 0.3 nothing has run, and at 0.6 both
        // have, leaving only a and an empty queue.
        stack.delay(0.5f).push(b).pop().flushDelay();
        stack.act(0.3f);
        assertEquals(1, stack.getContentCount());
        stack.act(0.3f);
        assertEquals(1, stack.getContentCount());
        assertSame(a, stack.getContent(0));
        assertFalse(stack.hasDelayedOperations());
        // Cancelling drops the queued pop, so even after 2 of act the count stays 1.
        stack.delay(1f).pop().cancelDelayedOperations();
        stack.act(2f);
        assertEquals(1, stack.getContentCount());
        // a delay left in force still lets the queued push run when due
        stack.delay(0.5f).push(b);
        stack.act(0.6f);
        assertEquals(2, stack.getContentCount());
        assertFalse(stack.hasDelayedOperations());
    }

    @Test
    public void poolHandsOutAndTakesBackScreens() {
        final PoolContainer pools = new PoolContainer();
        pools.addPool(Screen.class, new Pool<Screen>() {
            @Override
            protected Screen newObject() {
                return new Screen();
            }
        });
        // Caching 2 fills the pool with two free screens in advance.
        pools.cache(2);
        assertEquals(2, pools.getPool(Screen.class).getFree());
        final ContentPool contentPool = new ContentPool(pools);
        final ContentStack stack = new ContentStack();
        final Screen s = contentPool.obtain(Screen.class);
        s.clearExtensions();
        // The pool stays attached as an extension even after clearExtensions.
        assertTrue(s.hasExtension(contentPool));
        stack.push(s);
        // Pop returns the screen to its pool, so the free count is back to 2 and the next obtain
        // hands out the same instance.
        stack.pop();
        assertEquals(2, pools.getPool(Screen.class).getFree());
        assertSame(s, contentPool.obtain(Screen.class));
        pools.dispose();
        assertNull(pools.getPool(Screen.class));
    }

    @Test
    public void poolBuildsMissingPoolsOnlyFromAConstructorPattern() {
        final PoolContainer pools = new PoolContainer();
        final ContentPool contentPool = new ContentPool(pools);
        // With no pool and no constructor pattern, obtain is an argument error; a String pattern
        // alone still fails until arguments are given, after which a pool is built through
        // Screen(String) with "made".
        assertThrows(IllegalArgumentException.class, () -> contentPool.obtain(Screen.class));
        contentPool.setContructorPattern(new Class<?>[] { String.class });
        assertThrows(IllegalArgumentException.class, () -> contentPool.obtain(Screen.class));
        contentPool.setConstructorPatternArguments(new Object[] { "made" });
        assertEquals("made", contentPool.obtain(Screen.class).name);
        contentPool.setContructorPattern(new Class<?>[] { Integer.class });
        // No Screen constructor takes an Integer, so building a pool from that pattern is an
        // argument error, as is a null pool container.
        assertThrows(IllegalArgumentException.class, () -> contentPool.createPoolForType(Screen.class));
        assertThrows(IllegalArgumentException.class, () -> new ContentPool(null));
    }
}
