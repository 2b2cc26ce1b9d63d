/*
 * Maps int keys to int values using two parallel IntArrays in insertion order, with lookups by a
 * linear scan of the keys or the values. Entries stay paired by index because each insertion and
 * removal touches both arrays. After each change, size is copied from the key array.
 */
package com.pelmenex.x.collections;

import com.badlogic.gdx.utils.IntArray;

public class IntIntArrayMap
{
	private final IntArray keys;
	private final IntArray values;

	public int size;

	public IntIntArrayMap()
	{
		this(0);
	}

	public IntIntArrayMap(int initialCapacity)
	{
		this.keys = new IntArray(initialCapacity);
		this.values = new IntArray(initialCapacity);
	}

	public IntArray getKeys()
	{
		// Returns the live backing array: changes made through it reach the map but do not update
		// size.
		return this.keys;
	}

	public IntArray getValues()
	{
		return this.values;
	}

	public void ensureCapacity(int additionalCapacity)
	{
		this.keys.ensureCapacity(additionalCapacity);
		this.values.ensureCapacity(additionalCapacity);
	}

	public void removeIndex(int index)
	{
		this.keys.removeIndex(index);
		this.values.removeIndex(index);
		this.size = this.keys.size;
	}

	public boolean removeKey(int key)
	{
		boolean result;
		int index = this.keys.indexOf(key);

		if(index > -1)
		{
			this.removeIndex(index);
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	public boolean removeValue(int value)
	{
		boolean result;
		// Removes only the first entry holding this value, so for pairs (1,7) and (2,7),
		// removeValue(7) leaves (2,7).
		int index = this.values.indexOf(value);

		if(index > -1)
		{
			this.removeIndex(index);
			result = true;
		}
		else
		{
			result = false;
		}

		return result;
	}

	public int getValueAt(int index)
	{
		return this.values.get(index);
	}

	public int getKeyAt(int index)
	{
		return this.keys.get(index);
	}

	public void put(int key, int value)
	{
		int index = this.keys.indexOf(key);

		if(index > -1)
		{
			this.values.set(index, value);
		}
		else
		{
			this.keys.add(key);
			this.values.add(value);
		}

		this.size = this.keys.size;
	}

	public int get(int key)
	{
		// Needs the key to be present; use the two-argument form when it may be absent.
		return this.values.get(this.keys.indexOf(key));
	}

	public int get(int key, int defaultValue)
	{
		int result;
		int index = this.keys.indexOf(key);

		if(index > -1)
		{
			result = this.values.get(index);
		}
		else
		{
			result = defaultValue;
		}

		return result;
	}

	public boolean containsKey(int key)
	{
		return this.keys.contains(key);
	}

	public boolean containsValue(int value)
	{
		return this.values.contains(value);
	}

	public void clear()
	{
		this.values.clear();
		this.keys.clear();
		this.size = 0;
	}
}
