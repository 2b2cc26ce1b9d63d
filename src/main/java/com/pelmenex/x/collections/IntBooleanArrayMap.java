/*
 * Maps int keys to boolean values with two parallel arrays kept in insertion order and searched
 * linearly. Each mutating call keeps both arrays the same length and copies that length into size.
 */
package com.pelmenex.x.collections;

import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.IntArray;

public class IntBooleanArrayMap
{
	private final IntArray keys;
	private final BooleanArray values;

	/**
	 * Public copy of the entry count, refreshed by each mutation; writing to it does not resize
	 * the map.
	 */
	public int size;

	public IntBooleanArrayMap()
	{
		this(0);
	}

	public IntBooleanArrayMap(int initialCapacity)
	{
		this.keys = new IntArray(initialCapacity);
		this.values = new BooleanArray(initialCapacity);
	}

	public int[] keysToArray()
	{
		return this.keys.toArray();
	}

	public boolean[] valuesToArray()
	{
		return this.values.toArray();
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
		// The index must be in 0..size-1. Later entries shift down by one in both arrays, so pairs
		// stay matched.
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

	public boolean getValueAt(int index)
	{
		return this.values.get(index);
	}

	public int getKeyAt(int index)
	{
		return this.keys.get(index);
	}

	public void put(int key, boolean value)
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

	public boolean get(int key)
	{
		// The key must be present: a missing key gives index -1, which the value array cannot
		// fetch.
		return this.values.get(this.keys.indexOf(key));
	}

	public boolean containsKey(int key)
	{
		return this.keys.contains(key);
	}

	public void clear()
	{
		this.keys.clear();
		this.values.clear();
		this.size = 0;
	}
}
