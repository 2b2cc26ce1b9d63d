/*
 * Loads named reference systems from JSON and turns each system's stored percentage points into
 * absolute coordinates for a given size. load parses an outer document whose referenceSystems
 * entries are themselves JSON strings. It builds one ReferenceSystem per entry and keys it by its
 * lower-cased name. Callers look up a system, call update with the current width and height, and
 * then read each ReferencePoint's x and y.
 */
package com.pelmenex.x.layout;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Json;

public class Positioneer {
	/**
	 * Stays null after the no-argument constructor, so load must run before any lookup, count or
	 * dispose call.
	 */
	private ArrayMap<String, ReferenceSystem> systems;

	public Positioneer() { }

	public Positioneer(String jsonData) {
		load(jsonData);
	}

	public Positioneer(FileHandle file) {
		load(file.readString());
	}

	/**
	 * Lower-cases the query to match the stored keys, so lookup ignores case; an unknown name
	 * returns null.
	 */
	public ReferenceSystem findSystem(String system) {
		return systems.get(system.toLowerCase());
	}

	public int getSystemCount() {
		return systems.size;
	}

	public ReferenceSystem getSystem(int index) {
		return systems.getValueAt(index);
	}

	public String getSystemName(int index) {
		return systems.getKeyAt(index);
	}

	public Positioneer load(String jsonData) {
		Json json = new Json();
		PositioneerData data = json.fromJson(PositioneerData.class, jsonData);

		systems = new ArrayMap<>(data.referenceSystems.length);

		for(String systemJson : data.referenceSystems) {
			ReferenceSystem system = new ReferenceSystem(json, systemJson);
			// A later system whose lower-cased name repeats an earlier one replaces it in the same
			// slot, because ArrayMap.put overwrites an existing key.
			systems.put(system.name, system);
		}

		return this;
	}

	public Positioneer load(FileHandle file) {
		return load(file.readString());
	}

	/**
	 * Empties every system but leaves each entry in the map, so a name still resolves to an
	 * emptied system afterwards.
	 */
	public void dispose() {
		for(int i = 0, n = systems.size; i < n; i++)
			systems.getValueAt(i).dispose();
	}

	private static final class PositioneerData {
		private String[] referenceSystems;
	}

	public static class ReferenceSystem {
		private float width, height;
		private String name;
		private final ArrayMap<String, ReferencePoint> points;

		public ReferenceSystem(Json json, String jsonData) {
			ReferenceSystemData data = json.fromJson(ReferenceSystemData.class, jsonData);
			points = data.putInto(this);
		}

		public String getName() {
			return name;
		}

		public ReferenceSystem update(Vector2 size) {
			return update(size.x, size.y);
		}

		public ReferenceSystem update(Actor actor) {
			return update(actor.getWidth(), actor.getHeight());
		}

		public ReferenceSystem update(TextureRegion region) {
			return update(region.getRegionWidth(), region.getRegionHeight());
		}

		/**
		 * Each point becomes its fraction times the new size: percentX 0.25 with width 800 gives x
		 * 200. Until the first update, points keep Vector2's zero coordinates, even though width
		 * and height already hold the values read from the data.
		 */
		public ReferenceSystem update(float width, float height) {
			this.width = width;
			this.height = height;

			ArrayMap<String, ReferencePoint> points = this.points;
			for(int i = 0, n = points.size; i < n; i++) {
				ReferencePoint point = points.getValueAt(i);
				point.x = point.percentX * width;
				point.y = point.percentY * height;
			}

			return this;
		}

		public ReferencePoint findPoint(String name) {
			return points.get(name.toLowerCase());
		}

		public int getPointCount() {
			return points.size;
		}

		public ReferencePoint getPoint(int index) {
			return points.getValueAt(index);
		}

		public String getPointName(int index) {
			return points.getKeyAt(index);
		}

		public float getWidth() {
			return width;
		}

		public float getHeight() {
			return height;
		}

		public void dispose() {
			name = null;
			width = height = 0;

			for(int i = 0, n = points.size; i < n; i++)
				points.getValueAt(i).dispose();

			points.clear();
		}

		/**
		 * The x and y inherited from Vector2 hold the absolute position written by update, while
		 * the percentages stay fixed after construction.
		 */
		public static class ReferencePoint extends Vector2 {
			public ReferenceSystem containerSystem;
			private final float percentX, percentY;

			public ReferencePoint(ReferenceSystem system, float percentX, float percentY) {
				if(system == null) throw new IllegalArgumentException("system cannot be null.");

				containerSystem = system;
				this.percentX = percentX;
				this.percentY = percentY;
			}

			public float getPercentX() {
				return percentX;
			}

			public float getPercentY() {
				return percentY;
			}

			public void dispose() {
				containerSystem = null;
			}
		}

		private static final class ReferenceSystemData {
			private int width, height;
			private String name;
			private String[] pointNames;
			private float[] pointXs, pointYs;

			/**
			 * Writes the name and size straight into the system's private fields, and lower-cases
			 * each point name in place. Each name is paired with the coordinates at the same
			 * index, so pointXs and pointYs need at least as many entries as pointNames.
			 */
			public ArrayMap<String, ReferencePoint> putInto(ReferenceSystem system) {
				ArrayMap<String, ReferencePoint> points = new ArrayMap<>(pointNames.length);

				system.name = name.toLowerCase();
				system.width = width;
				system.height = height;

				String[] pointNames = this.pointNames;
				float[] pointXs = this.pointXs;
				float[] pointYs = this.pointYs;
				int n = pointNames.length;
				for(int i = 0; i < n; i++) {
					pointNames[i] = pointNames[i].toLowerCase();
					points.put(pointNames[i], new ReferencePoint(system, pointXs[i], pointYs[i]));
				}

				return points;
			}
		}
	}
}
