/*
 * Keeps a stack of Content actors as children of a scene group, focuses the top one, and fires
 * each entry's lifecycle callbacks as entries are pushed, popped, excluded, stored and restored.
 * After delay() sets a positive delay, each of those calls is queued instead as a pooled
 * OperationRunnable, which act() advances every frame and runs once its own time is reached.
 * build() lays every entry out inside the four inset fields. Extensions wrap drawing with before
 * and after hooks, and the request methods hand back, menu, pause and resume events from the top
 * down until one entry accepts them.
 */
package com.pelmenex.x.content;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.pelmenex.x.scene.actors.XGroup;

public class ContentStack extends XGroup implements Disposable {

    /**
     * Hooks called in insertion order around every draw of the stack and its children.
     */
    private final Array<Extension> extensions;
    /**
     * Entries taken out of the stack by store(), kept in bottom-to-top order so restore() can put
     * them back in the same order.
     */
    private final Array<Content> stored;
    /**
     * Pending operations in the order they were queued; act() runs each one once its own delay has
     * elapsed.
     */
    private final Array<OperationRunnable> delayedOperations;
    /**
     * Stack order: index 0 is the bottom and the last index is the focused top. Each entry is also
     * a child actor of this group.
     */
    private final Array<Content> list;
    /**
     * The four spaces are insets used by build(). While operationDelay is above zero, push, pop,
     * exclude, store() and restore() queue an operation with this delay instead of running.
     */
    private float leftSpace, bottomSpace, rightSpace, topSpace, operationDelay;
    private boolean locked;

    /**
     * Takes a runnable from libGDX's shared pool for its class and records that pool, so free()
     * can return it there after it runs or is cancelled.
     */
    private static <T extends OperationRunnable> T obtainOperationRunnable(Class<T> operationClass, Content content, float operationDelay) {
        Pool<T> pool = Pools.get(operationClass);
        T runnable = pool.obtain();
        runnable.setPool(pool);
        runnable.setContent(content);
        runnable.setDelay(operationDelay);
        return runnable;
    }

    public ContentStack() {
        // With transform off, children are drawn without this group's own transform matrix.
        setTransform(false);
        extensions = new Array<Extension>();
        stored = new Array<Content>();
        delayedOperations = new Array<OperationRunnable>();
        list = new Array<Content>(0);
    }

    public void addExtension(Extension extension) {
        extensions.add(extension);
    }

    public void removeExtension(Extension extension) {
        extensions.removeValue(extension, true);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        for (Extension extension : extensions) extension.onBeforeDraw(batch);
        super.draw(batch, parentAlpha);
        for (Extension extension : extensions) extension.onAfterDraw(batch);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        final Array<OperationRunnable> delayedOperations = this.delayedOperations;
        // Index loop, because a finished runnable is removed in place. Stepping i and len back
        // keeps the next entry from being skipped. len is read once, so a runnable added during
        // this pass waits for the next frame. Each delay counts from when its runnable was queued,
        // so delay(0.5f).push(a).push(b) runs both pushes in the same frame, a first.
        for (int i = 0, len = delayedOperations.size; i < len; i++) if (delayedOperations.get(i).update(delta, this)) {
            delayedOperations.removeIndex(i);
            --i;
            --len;
        }
    }

    public void setBottomSpace(float bottomSpace) {
        this.bottomSpace = bottomSpace;
    }

    public float getBottomSpace() {
        return bottomSpace;
    }

    public void setTopSpace(float topSpace) {
        this.topSpace = topSpace;
    }

    public float getTopSpace() {
        return topSpace;
    }

    public void setLeftSpace(float leftSpace) {
        this.leftSpace = leftSpace;
    }

    public float getLeftSpace() {
        return leftSpace;
    }

    public void setRightSpace(float rightSpace) {
        this.rightSpace = rightSpace;
    }

    public float getRightSpace() {
        return rightSpace;
    }

    public ContentStack lock() {
        locked = true;
        return this;
    }

    public ContentStack unlock() {
        locked = false;
        return this;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean hasDelayedOperations() {
        return delayedOperations.size > 0;
    }

    public ContentStack cancelDelayedOperations() {
        for (OperationRunnable operation : delayedOperations) operation.free();
        delayedOperations.clear();
        return this;
    }

    public ContentStack delay(float delay) {
        operationDelay = delay;
        return this;
    }

    public ContentStack flushDelay() {
        operationDelay = 0f;
        return this;
    }

    /**
     * Without a delay, the old top is unfocused and covered before the new entry is sized,
     * prepared, shown and focused. prepare() and complete() get the stack's full size, while
     * rebuild() gives every entry the inset size before the push animation starts.
     */
    public ContentStack push(Content content) {
        if (operationDelay > 0f) delayedOperations.add(obtainOperationRunnable(PushRunnable.class, content, operationDelay));
        else {
            final boolean hadElements = list.size > 0;
            list.add(content);
            addActor(content);
            if (hadElements) {
                // The new entry is already appended, so size - 2 is the previous top.
                final Content previous = list.get(list.size - 2);
                previous.onUnfocused();
                previous.onCovered();
            }
            final float width = getWidth();
            final float height = getHeight();
            content.setSize(width, height);
            content.prepare(width, height);
            content.show();
            content.onFocused();
            rebuild();
            content.animatePush(content.getAppearDelayHint(), false);
            content.complete(width, height);
        }
        return this;
    }

    /**
     * Pops the top after that entry's own disappear hint. The flush before it drops any pending
     * delay, and the flush after it leaves no delay behind. A hint of zero or less pops at once.
     * On an empty stack peek() throws.
     */
    public ContentStack hintedPop() {
        final Content lastContent = list.peek();
        flushDelay().delay(lastContent.getDisappearDelayHint()).pop().flushDelay();
        return this;
    }

    public ContentStack pop() {
        if (operationDelay > 0f) {
            // Several pops queued in a row each animate a different entry: the count of pops
            // already queued is skipped. With three entries and one pop pending, index 3 - 1 - 1 =
            // 1 starts animating now. The queued runnable carries no content and pops whatever is
            // on top when it runs.
            list.get(list.size - 1 - getOperationRunnableCount(PopRunnable.class)).animatePop(operationDelay);
            delayedOperations.add(obtainOperationRunnable(PopRunnable.class, null, operationDelay));
        } else {
            // Array.pop() throws on an empty stack. The new top is uncovered before it is focused,
            // which mirrors the order push() uses.
            final Content popedContent = list.pop();
            popedContent.onUnfocused();
            popedContent.remove();
            popedContent.hide();
            if (list.size > 0) {
                final Content current = list.peek();
                current.onUncovered();
                current.onFocused();
            }
        }
        return this;
    }

    private int getOperationRunnableCount(Class<? extends OperationRunnable> cls) {
        int result = 0;
        for (OperationRunnable operation : delayedOperations) if (cls.isInstance(operation)) ++result;
        return result;
    }

    /**
     * Removes an entry from any depth. Only the entry directly above the removed one gets onMoved.
     * If the removed entry was the top and entries remain, the new top is uncovered and focused.
     * An entry that is not in the stack is ignored.
     */
    public ContentStack exclude(Content content) {
        if (operationDelay > 0f) delayedOperations.add(obtainOperationRunnable(ExcludeRunnable.class, content, operationDelay));
        else {
            final int position = list.indexOf(content, true);
            if (position >= 0) {
                final Content popedContent = list.get(position);
                list.removeIndex(position);
                popedContent.onUnfocused();
                popedContent.remove();
                popedContent.hide();
                if (position < list.size) {
                    final Content currentTop = list.get(position);
                    currentTop.onMoved();
                }
                if (position > 0 && position == list.size) {
                    final Content currentTop = list.get(position - 1);
                    currentTop.onUncovered();
                    currentTop.onFocused();
                }
            }
        }
        return this;
    }

    /**
     * Detaches the entry without callbacks or a rebuild, so no other entry is told that it moved
     * or was uncovered.
     */
    public ContentStack silentRemove(Content content) {
        content.remove();
        list.removeValue(content, true);
        return this;
    }

    /**
     * Appends on top and lays the stack out, but fires no focus or cover callbacks for either
     * entry.
     */
    public ContentStack silentAdd(Content content) {
        list.add(content);
        addActor(content);
        rebuild();
        return this;
    }

    /**
     * The top entry's disappear hint delays the store of the whole stack.
     */
    public ContentStack hintedStore() {
        final Content lastContent = list.peek();
        flushDelay().delay(lastContent.getDisappearDelayHint()).store().flushDelay();
        return this;
    }

    /**
     * Runs at once whatever delay is set, and fires no focus callbacks for the entries left
     * behind.
     */
    public ContentStack store(Content content) {
        stored.add(content);
        content.store();
        content.remove();
        list.removeValue(content, true);
        return this;
    }

    public ContentStack store() {
        if (operationDelay > 0f) delayedOperations.add(obtainOperationRunnable(StoreRunnable.class, null, operationDelay));
        else {
            final Array<Content> list = this.list;
            final Array<Content> stored = this.stored;
            // Stores from bottom to top, so restore() re-adds the entries in their original stack
            // order.
            for (int i = 0, n = list.size; i < n; ++i) {
                final Content content = list.get(i);
                stored.add(list.get(i));
                content.store();
                content.remove();
            }
            list.clear();
        }
        return this;
    }

    public ContentStack restore() {
        if (operationDelay > 0f) delayedOperations.add(obtainOperationRunnable(RestoreRunnable.class, null, operationDelay));
        else {
            final Array<Content> list = this.list;
            final Array<Content> stored = this.stored;
            // Stored entries are appended above any current entries. All of them are laid out by
            // rebuild() before any push animation starts, and those animations are flagged as
            // restores.
            for (Content content : stored) {
                list.add(content);
                addActor(content);
                content.restore();
            }
            rebuild();
            for (Content content : stored) content.animatePush(content.getAppearDelayHint(), true);
            stored.clear();
        }
        return this;
    }

    /**
     * Entries get onHidden and are forgotten. They are neither disposed nor detached here.
     */
    public ContentStack deleteStored() {
        final Array<Content> stored = this.stored;
        for (int i = 0, n = stored.size; i < n; ++i) {
            Content content = stored.get(i);
            content.onHidden();
        }
        stored.clear();
        return this;
    }

    public boolean hasStored() {
        return stored.size != 0;
    }

    public int getContentIndex(Content content) {
        return list.indexOf(content, true);
    }

    public Content getContent(int index) {
        return list.get(index);
    }

    public int getContentCount() {
        return list.size;
    }

    public ContentStack clearContent() {
        // n is read once, so n pops are issued. When a delay is set, this queues n pops, each
        // animating the next entry down.
        for (int i = 0, n = list.size; i < n; ++i) pop();
        return this;
    }

    public ContentStack rebuild() {
        return build(getWidth(), getHeight());
    }

    /**
     * For example, 800x480 with left and right 10, bottom 20 and top 0 places every entry at (10,
     * 20) with size 780x460.
     */
    public ContentStack build(float wdt, float hgt) {
        setSize(wdt, hgt);
        final float width = wdt - leftSpace - rightSpace;
        final float height = hgt - bottomSpace - topSpace;
        for (Content content : list) {
            content.setPosition(leftSpace, bottomSpace);
            content.setSize(width, height);
            content.build(width, height);
        }
        return this;
    }

    public void requestBack() {
        final Array<Content> list = this.list;
        // Walks from top to bottom and stops at the first entry whose handler returns true.
        for (int i = list.size - 1; i >= 0; --i) if (list.get(i).onBackRequested()) break;
    }

    public void requestMenu() {
        final Array<Content> list = this.list;
        for (int i = list.size - 1; i >= 0; --i) if (list.get(i).onMenuRequested()) break;
    }

    public void requestPause() {
        final Array<Content> list = this.list;
        for (int i = list.size - 1; i >= 0; --i) if (list.get(i).onPauseRequested()) break;
    }

    public void requestResume() {
        final Array<Content> list = this.list;
        for (int i = list.size - 1; i >= 0; --i) if (list.get(i).onResumeRequested()) break;
    }

    /**
     * The delay is flushed so restore() and the pops run now. restore() first brings stored
     * entries back so they are disposed too. Each entry is read with peek() before pop() removes
     * it.
     */
    @Override
    public void dispose() {
        flushDelay();
        restore();
        for (int i = 0, n = list.size; i < n; ++i) {
            final Content content = list.peek();
            pop();
            content.dispose();
        }
    }

    /**
     * Pooled deferred operation. reset() clears the timer, delay and content when the pool takes
     * it back. The pool reference is set again on every obtain.
     */
    private static abstract class OperationRunnable implements Pool.Poolable {

        private Pool pool;
        private Content content;
        private float delay;
        private float stateTime;

        public void setPool(Pool newPool) {
            pool = newPool;
        }

        public Pool getPool() { return pool; }

        public void setContent(Content content) {
            this.content = content;
        }

        public Content getContent() {
            return content;
        }

        public void setDelay(float delay) {
            this.delay = delay;
        }

        public float getDelay() {
            return delay;
        }

        /**
         * Adds each frame's delta to the elapsed time and runs once that reaches the delay. With
         * delay 0.3f and deltas of 0.16f, the total is 0.16f and then 0.32f, so it runs on the
         * second frame. It then returns to its pool, and true tells act() to drop it.
         */
        public boolean update(float delta, ContentStack stack) {
            if ((stateTime += delta) >= delay) {
                // The stack's delay is lifted while the operation runs, or it would only be queued
                // again.
                final float operationDelay = stack.operationDelay;
                stack.operationDelay = 0f;
                doOperation(stack);
                stack.operationDelay = operationDelay;
                free();
                return true;
            }
            return false;
        }

        public void free() {
            // The pool is only null for a runnable not obtained through obtainOperationRunnable.
            if (pool != null) pool.free(this);
        }

        @Override
        public void reset() {
            stateTime = 0f;
            delay = 0f;
            content = null;
        }

        public abstract void doOperation(ContentStack stack);
    }

    public interface Extension {
        void onBeforeDraw(Batch batch);
        void onAfterDraw(Batch batch);
    }

    public static final class PushRunnable extends OperationRunnable {

        @Override
        public void doOperation(ContentStack stack) {
            final Content content = getContent();
            // A null content makes the queued push do nothing.
            if (content != null) stack.push(content);
        }
    }

    public static final class PopRunnable extends OperationRunnable {

        @Override
        public void doOperation(ContentStack stack) {
            stack.pop();
        }
    }

    public static final class ExcludeRunnable extends OperationRunnable {

        @Override
        public void doOperation(ContentStack stack) {
            final Content content = getContent();
            if (content != null) stack.exclude(content);
        }
    }

    public static final class StoreRunnable extends OperationRunnable {

        @Override
        public void doOperation(ContentStack stack) {
            stack.store();
        }
    }

    public static final class RestoreRunnable extends OperationRunnable {

        @Override
        public void doOperation(ContentStack stack) {
            stack.restore();
        }
    }
}
