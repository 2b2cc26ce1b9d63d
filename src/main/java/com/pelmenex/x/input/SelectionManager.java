/*
 * Splits items into selected and unselected lists and moves them between the lists within a
 * minimum and maximum count, notifying each item as it changes side. Items enter through addItem
 * and change side through select, unselect or touch. Changing a bound through a setter at once
 * selects or unselects items to fit it. A maximum of -1 means no upper limit, and reset returns a
 * pooled instance to an empty, unlimited state.
 */
package com.pelmenex.x.input;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;

/**
 * Selection manager.
 *
 */
public class SelectionManager  implements Pool.Poolable {
    private boolean lockSelection;
    private boolean touchToggle = true;
    private final Array<SelectionItem> selected = new Array<SelectionItem>();
    /**
     * Holds only the unselected items. select moves an item out of this list and unselect moves it
     * back.
     */
    private final Array<SelectionItem> items = new Array<SelectionItem>();
    private int minSelections;
    private int maxSelections;

    public SelectionManager(int minSelections, int maxSelections) {
        this.minSelections = minSelections;
        this.maxSelections = maxSelections;
    }

    public SelectionManager() {
        this(0, 1);
    }

    public void addItem(SelectionItem item) {
        items.add(item);
        // With a minimum of 2 and nothing selected, the first two items added are selected
        // automatically.
        if (selected.size < minSelections) {
            select(item);
        }
    }

    public void setTouchToggle(boolean touchToggle) {
        this.touchToggle = touchToggle;
    }

    public boolean isTouchToggle() {
        return touchToggle;
    }

    public void setLockSelection(boolean lockSelection) {
        this.lockSelection = lockSelection;
    }

    public boolean isLockSelection() {
        return lockSelection;
    }

    public void setMinSelections(int minSelections) {
        if (minSelections > maxSelections && maxSelections != -1) {
            throw new IllegalArgumentException("minSelections cannot be greater than maxSelections.");
        }
        this.minSelections = minSelections;
        manageBounds();
    }

    public void setMaxSelections(int maxSelections) {
        if (maxSelections < minSelections && maxSelections != -1) {
            throw new IllegalArgumentException("maxSelections cannot be less than minSelections.");
        }
        // Accepts -1 for unlimited or any positive value. Zero and values below -1 are rejected.
        if (maxSelections < -1 || maxSelections == 0) {
            throw new IllegalArgumentException("too small value for max selections");
        }
        this.maxSelections = maxSelections;
        manageBounds();
    }

    private void manageBounds() {
        int selectionsLeft;
        if (selected.size < minSelections) {
            selectionsLeft = minSelections - selected.size;
            if (items.size < selectionsLeft) {
                throw new IllegalStateException("Not enought items to select.");
            }
            Array<SelectionItem> items = this.items;
            // Fills the shortfall from the front of the unselected list, which shrinks with each
            // select.
            for (int i = 0, n = selectionsLeft; i < n && items.size > 0; i++) {
                select(items.get(0));
            }
        } else if (maxSelections != -1 && selected.size > maxSelections) {
            selectionsLeft = selected.size - maxSelections;
            Array<SelectionItem> selected = this.selected;
            // Trims from the end, so the most recently selected items are unselected first.
            for (int i = 0, n = selectionsLeft; i < n && selected.size > 0; i++) {
                unselect(selected.peek());
            }
        }
    }

    public void setSelections(int minSelections, int maxSelections) {
        if (maxSelections < -1 || maxSelections == 0) {
            throw new IllegalArgumentException("too small value for max selections");
        }
        // The maximum is stored first so that setMinSelections checks against the new bound. Going
        // from (0, 1) to (2, 3) would otherwise fail, because 2 exceeds the old maximum of 1.
        this.maxSelections = maxSelections;
        setMinSelections(minSelections);
        setMaxSelections(maxSelections);
    }

    public int getMinSelections() {
        return minSelections;
    }

    public int getMaxSelections() {
        return maxSelections;
    }

    public boolean isSelected(SelectionItem item) {
        return selected.contains(item, true);
    }


    public void selectAll() {
    }

    public void unselectAll() {
    }

    /**
     * Returns the live internal list.
     */
    public Array<SelectionItem> getSelected() {
        return selected;
    }

    public void select(SelectionItem item) {
        if (!items.contains(item, true)) return;
        // When the selection is full and unlocked, the most recently selected item is swapped out
        // and the call repeats with room for one more. When locked, the item stays unselected.
        // With a maximum of 1, each select replaces the current choice.
        if (selected.size >= maxSelections && maxSelections != -1) {
            if (!lockSelection) {
                final SelectionItem last = selected.pop();
                items.add(last);
                last.onUnselected(this);
                select(item);
            }
            return;
        }
        items.removeValue(item, true);
        selected.add(item);
        item.onSelected(this);
    }

    public void unselect(SelectionItem item) {
        if (!selected.contains(item, true)) return;
        // Ignored at the minimum, so with a minimum of 1 the last selected item cannot be
        // unselected.
        if (selected.size > minSelections) {
            selected.removeValue(item, true);
            items.add(item);
            item.onUnselected(this);
        }
    }

    public void touch(SelectionItem item) {
        if (isSelected(item)) {
            // With toggle off, touching a selected item leaves it selected.
            if (touchToggle) {
                unselect(item);
            }
        } else {
            select(item);
        }
    }

    /**
     * Clears both lists without calling onUnselected and sets the maximum to -1, so selection
     * becomes unlimited.
     */
    @Override
    public void reset() {
        touchToggle = true;
        lockSelection = false;
        minSelections = 0;
        maxSelections = -1;
        selected.clear();
        items.clear();
    }

    public interface SelectionItem {
        void onSelected(SelectionManager selectionManager);

        void onUnselected(SelectionManager selectionManager);
    }
}
