/*
 * Splits a rectangle into four pooled child nodes so that retrieve can return the items sharing a
 * node path with a query item. A node must be set up with define before insert, and its children
 * share its Config one level deeper. insert pushes an item into the child quadrant that wholly
 * contains it and keeps items crossing a midpoint at the current node. undefine, or reset through
 * the pool, returns the whole subtree.
 */
package com.pelmenex.x.math;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;

/**
 * This class is a quad division algorithm for spatial units.
 *
 * <p>It is usually a good idea to make the generic class to extend the pool.
 */
@Deprecated
public class QuadTree<T extends QuadTree.Item> implements Pool.Poolable {
	private Config config;
	private final Rectangle bounds = new Rectangle();
	private final QuadTree<T>[] nodes = new QuadTree[4];
	private int level, maxLevels;
	private int maxItems;
	private boolean subdivided;
	private final Array<T> items = new Array<>();

	public QuadTree() {
		undefine();
	}

	/**
	 * Throws if the node is already defined, so a pooled node must be undefined before reuse. The
	 * bounds are copied, so the caller keeps the passed rectangle.
	 */
	public void define(Config config, int level, Rectangle bounds) {
		if(this.config != null) throw new IllegalStateException("QuadTree already defined.");

		this.config = config;
		maxItems = config.maxItems();
		maxLevels = config.maxLevels();
		this.level = level;
		this.bounds.set(bounds);
	}

	public void undefine() {
		items.clear();

		if(subdivided) {
			QuadTree<T>[] nodes = this.nodes;
			// Pools.free calls reset on each child, which runs undefine, so the whole subtree goes
			// back to the pool.
			Pools.free(nodes[0]); nodes[0] = null;
			Pools.free(nodes[1]); nodes[1] = null;
			Pools.free(nodes[2]); nodes[2] = null;
			Pools.free(nodes[3]); nodes[3] = null;
		}

		config = null;
		level = 0;
		maxItems = 0;
		maxLevels = 0;
		subdivided = false;
	}

	private void subdivide() {
		float subWidth = bounds.width / 2f;
		float subHeight = bounds.height / 2f;
		float x = bounds.x;
		float y = bounds.y;

		Config config = this.config;
		// One pooled rectangle serves all four children; define copies it, so it can be freed
		// right afterwards.
		Rectangle nBounds = Pools.obtain(Rectangle.class);
		int nLevel = level + 1;

		QuadTree<T> quadTree = Pools.obtain(QuadTree.class);
		nBounds.set(x + subWidth, y, subWidth, subHeight);
		quadTree.define(config, nLevel, nBounds);
		nodes[0] = quadTree;

		quadTree = Pools.obtain(QuadTree.class);
		nBounds.set(x, y, subWidth, subHeight);
		quadTree.define(config, nLevel, nBounds);
		nodes[1] = quadTree;

		quadTree = Pools.obtain(QuadTree.class);
		nBounds.set(x, y + subHeight, subWidth, subHeight);
		quadTree.define(config, nLevel, nBounds);
		nodes[2] = quadTree;

		quadTree = Pools.obtain(QuadTree.class);
		nBounds.set(x + subWidth, y + subHeight, subWidth, subHeight);
		quadTree.define(config, nLevel, nBounds);
		nodes[3] = quadTree;
		Pools.free(nBounds);

		subdivided = true;
	}

	/**
	 * Returns -1 unless the item lies wholly on one side of both midpoints. With bounds (0, 0,
	 * 100, 100), an item at (60, 10) sized 20 by 20 gets index 0, whose child covers (50, 0, 50,
	 * 50). An item at x 40 with width 20 crosses x 50 and gets -1.
	 */
	private int getIndex(Item item) {
		final boolean isBelow, isAbove;
		int index = -1;

		float verticalMidpoint = bounds.x + bounds.width / 2f;
		float horizontalMidpoint = bounds.y + bounds.height / 2f;

		float itemX = item.getX();
		float itemY = item.getY();
		isAbove = (itemY < horizontalMidpoint && (itemY + item.getHeight() < horizontalMidpoint) ? true : false);
		isBelow = (itemY > horizontalMidpoint);

		if(itemX < verticalMidpoint && (itemX + item.getWidth() < verticalMidpoint))
			if(isAbove)
				index = 1;
			else if(isBelow)
				index = 2;
			else;
		else if(itemX > verticalMidpoint)
			if(isAbove)
				index = 0;
			else if(isBelow)
				index = 3;
			else;

		return index;
	}

	public void insert(T item) {
		int index = -1;

		if(subdivided && (index = getIndex(item)) != -1) {
			nodes[index].insert(item);
			return;
		}

		items.add(item);

		// With maxItems 4, a fifth item kept here triggers the split, below maxLevels only. Every
		// item that fits a quadrant then moves down.
		if(items.size > maxItems && level < maxLevels) {
			if(!subdivided) subdivide();

			Array<T> items = this.items;
			// i only advances when the item stays here; a moved item shifts the next one into slot i
			for(int i = 0, n = items.size; i < n; ) {
				if((index = getIndex(items.get(i))) != -1) {
					nodes[index].insert(items.removeIndex(i));
					n--;
				} else
					i++;
			}
		}
	}

	/**
	 * Appends to the holder without clearing it: the deepest reachable child's items come first,
	 * then each ancestor's own items. A query item crossing a midpoint collects only this node's
	 * items.
	 */
	public Array<T> retrieve(Array<T> itemHolder, Item item) {
		int index = getIndex(item);

		if(index != -1 && subdivided)
			nodes[index].retrieve(itemHolder, item);

		itemHolder.addAll(items);

		return itemHolder;
	}

	@Override
	public void reset() {
		undefine();
	}

	public interface Item {
		public float getWidth();

		public float getHeight();

		public float getX();

		public float getY();
	}

	public static class Config {
		private final int maxItems, maxLevels;

		public Config(int maxItems, int maxLevels) {
			if(maxItems < 1) throw new IllegalArgumentException("maxItems cannot be less than 1.");
			if(maxLevels < 1) throw new IllegalArgumentException("maxLevels cannot be less than 1.");
			this.maxItems = maxItems;
			this.maxLevels = maxLevels;
		}

		public int maxItems() {
			return maxItems;
		}

		public int maxLevels() {
			return maxLevels;
		}
	}
}
