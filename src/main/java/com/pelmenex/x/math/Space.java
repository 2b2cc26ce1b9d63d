package com.pelmenex.x.math;

/**
 * Class base calculated about a reference size. This class turns out useful to develop any type of scales, from very small to very large units.
 */
public class Space {

	/**
	 * Holds the same twelve values as the fields below, in the slots named by the *_INDEX
	 * constants, so getSpace(int) can pick a scale by number. calculate writes both. A new scale
	 * therefore needs a field, an index constant and a slot here, and this length must grow with
	 * it.
	 */
	private final float[] list = new float[12];
	
	private float picospace;
	private float nanospace;
	private float microspace;
	private float milispace;
	private float centispace;
	private float decispace;
	private float space;
	private float decaspace;
	private float hectospace;
	private float kilospace;
	private float megaspace;
	private float gigaspace;
	
	/**
	 * Only returned by getReferenceSize. Every derived value is computed once in calculate and is
	 * not recomputed on read.
	 */
	private float referenceSize;
	
	/**
	 * A standard proportion. Indicate 1/8 of total size.
	 */
	public static final int SPACE_PROPORTION = 8;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e-12 proportion
	 */
	public static final int PICOSPACE_INDEX = 0;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e-9 proportion
	 */
	public static final int NANOSPACE_INDEX = 1;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e-6 proportion
	 */
	public static final int MICROSPACE_INDEX = 2;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e-3 proportion
	 */
	public static final int MILISPACE_INDEX = 3;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e-2 proportion
	 */
	public static final int CENTISPACE_INDEX = 4;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 0.1 proportion
	 */
	public static final int DECISPACE_INDEX = 5;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1/8 proportion
	 */
	public static final int SPACE_INDEX = 6;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 10 proportion
	 */
	public static final int DECASPACE_INDEX = 7;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e2 proportion
	 */
	public static final int HECTOSPACE_INDEX = 8;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e3 proportion
	 */
	public static final int KILOSPACE_INDEX = 9;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e6 proportion
	 */
	public static final int MEGASPACE_INDEX = 10;
	
	/**
	 * Index used by {@link #getSpace(int)} to get {@link #space} with 1e9 proportion
	 */
	public static final int GIGASPACE_INDEX = 11;
	
	
	/**
	 * Instantiates and calculate all parameters for a standard space proportion based on specified referenceSize
	 * @param referenceSize The size of reference used to calculate all proportions
	 */
	public Space(float referenceSize) {
		// The reference is stored before calculate runs, so getReferenceSize agrees with the
		// derived values from construction on.
		this.referenceSize = referenceSize;
		this.calculate(referenceSize);
	}
	
	/**
	 * Instantiates and calculate all parameters for a space without parameter. This is the same of {@link #Space(float) Space(0.0f)}
	 */
	public Space() {
		// With a reference of zero every derived value is zero. Each multiplier call then returns
		// zero, or NaN for an infinite or NaN multiplier.
		this(0.0f);
	}
	
	/**
	 * Set the current reference size. From this size, the Space immediately recalculates all subspaces.
	 * @param size The new size that will serve as the basis for all space
	 */
	public void setReferenceSize(float size) {
		// Recalculating here keeps the fields and the index array in step with the reference. This
		// and the constructor are the only places that change them.
		this.referenceSize = size;
		this.calculate(this.referenceSize);
	}
	
	/**
	 * Returns the current size used as reference for calculate the proportions of Space
	 * @return The current reference size
	 */
	public float getReferenceSize() {
		return this.referenceSize;
	}
	
	/**
	 * Calculate and prepare all proportions and references arrays, indexes and functions to be accessed
	 * @param size the reference size the proportions are based on
	 */
	private void calculate(float size) {
		// space is derived first because every other scale multiplies it. With a reference of 800:
		// space 100, decispace 10, decaspace 1000, kilospace 100000, gigaspace 1e11. Constants
		// like 1e-12f are not exact in float, so the small scales are close approximations.
		// gigaspace becomes Infinity once the reference passes about 2.7e30. picospace becomes
		// zero for a space far below 1e-33.
		this.space = size / Space.SPACE_PROPORTION;
		this.picospace = this.space * 1e-12f;
		this.nanospace = this.space * 1e-9f;
		this.microspace = this.space * 1e-6f;
		this.milispace = this.space * 1e-3f;
		this.centispace = this.space * 1e-2f;
		this.decispace = this.space * 0.1f;
		this.decaspace = this.space * 10;
		this.hectospace = this.space * 100;
		this.kilospace = this.space * 1e3f;
		this.megaspace = this.space * 1e6f;
		this.gigaspace = this.space * 1e9f;
		
		// The slot order must match the index constants. Otherwise getSpace returns a different
		// scale than the named accessor of the same name.
		this.list[Space.PICOSPACE_INDEX] = this.picospace;
		this.list[Space.NANOSPACE_INDEX] = this.nanospace;
		this.list[Space.MICROSPACE_INDEX] = this.microspace;
		this.list[Space.MILISPACE_INDEX] = this.milispace;
		this.list[Space.CENTISPACE_INDEX] = this.centispace;
		this.list[Space.DECISPACE_INDEX] = this.decispace;
		this.list[Space.SPACE_INDEX] = this.space;
		this.list[Space.DECASPACE_INDEX] = this.decaspace;
		this.list[Space.HECTOSPACE_INDEX] = this.hectospace;
		this.list[Space.KILOSPACE_INDEX] = this.kilospace;
		this.list[Space.MEGASPACE_INDEX] = this.megaspace;
		this.list[Space.GIGASPACE_INDEX] = this.gigaspace;
	}
	
	/**
	 * Returns the current picospace of {@code 1e-12} of {@link #space space}
	 * @return current picospace value
	 */
	public float picospace() {
		// Multiplying by 1.0f is exact, so each no-argument accessor returns its stored value
		// unchanged.
		return this.picospace(1.0f);
	}
	
	/**
	 * Returns the current picospace of {@code 1e-12} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current picospace value
	 */
	public float picospace(float value) {
		// The multiplier applies to the already rounded field, not to the reference size.
		return this.picospace * value;
	}

	/**
	 * Returns the current nanospace of {@code 1e-9} of {@link #space space}
	 * @return current nanospace value
	 */
	public float nanospace() {
		return this.nanospace(1.0f);
	}

	/**
	 * Returns the current nanospace of {@code 1e-9} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current nanospace value
	 */
	public float nanospace(float value) {
		return this.nanospace * value;
	}
	
	/**
	 * Returns the current microspace of {@code 1e-6} of {@link #space space}
	 * @return current microspace value
	 */
	public float microspace() {
		return this.microspace(1.0f);
	}

	/**
	 * Returns the current microspace of {@code 1e-6} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current microspace value
	 */
	public float microspace(float value) {
		return this.microspace * value;
	} 
	
	/**
	 * Returns the current milispace of {@code 1e-3} of {@link #space space}
	 * @return current milispace value
	 */
	public float milispace() {
		return this.milispace(1.0f);
	}

	/**
	 * Returns the current milispace of {@code 1e-3} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current milispace value
	 */
	public float milispace(float value) {
		return this.milispace * value;
	}
	
	/**
	 * Returns the current centispace of {@code 1e-2} of {@link #space space}
	 * @return current centispace value
	 */
	public float centispace() {
		return this.centispace(1.0f);
	}

	/**
	 * Returns the current centispace of {@code 1e-2} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current centispace value
	 */
	public float centispace(float value) {
		return this.centispace * value;
	}
	
	/**
	 * Returns the current decispace of {@code 0.1} of {@link #space space}
	 * @return current decispace value
	 */
	public float decispace() {
		return this.decispace(1.0f);
	}

	/**
	 * Returns the current decispace of {@code 0.1} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current decispace value
	 */
	public float decispace(float value) {
		return this.decispace * value;
	}
	
	/**
	 * Returns the current space of {@link #SPACE_PROPORTION 1/8} of {@link #referenceSize}
	 * @return current space value
	 */
	public float space() {
		return this.space(1.0f);
	}

	/**
	 * Returns the current space of {@link #SPACE_PROPORTION 1/8} of {@link #referenceSize} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current space value
	 */
	public float space(float value) {
		return this.space * value;
	}
	
	/**
	 * Returns the current decaspace of {@code 10} of {@link #space space}
	 * @return current decaspace value
	 */
	public float decaspace() {
		return this.decaspace(1.0f);
	}

	/**
	 * Returns the current decaspace of {@code 10} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current decaspace value
	 */
	public float decaspace(float value) {
		return this.decaspace * value;
	}
	
	/**
	 * Returns the current hectospace of {@code 1e2} of {@link #space space}
	 * @return current hectospace value
	 */
	public float hectospace() {
		return this.hectospace(1.0f);
	}

	/**
	 * Returns the current hectospace of {@code 1e2} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current hectospace value
	 */
	public float hectospace(float value) {
		return this.hectospace * value;
	}
	
	/**
	 * Returns the current kilospace of {@code 1e3} of {@link #space space}
	 * @return current kilospace value
	 */
	public float kilospace() {
		return this.kilospace(1.0f);
	}

	/**
	 * Returns the current kilospace of {@code 1e3} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current kilospace value
	 */
	public float kilospace(float value) {
		return this.kilospace * value;
	}
	
	/**
	 * Returns the current megaspace of {@code 1e6} of {@link #space space}
	 * @return current megaspace value
	 */
	public float megaspace() {
		return this.megaspace(1.0f);
	}

	/**
	 * Returns the current megaspace of {@code 1e6} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current megaspace value
	 */
	public float megaspace(float value) {
		return this.megaspace * value;
	}
	
	/**
	 * Returns the current gigaspace of {@code 1e9} of {@link #space space}
	 * @return current gigaspace value
	 */
	public float gigaspace() {
		return this.gigaspace(1.0f);
	}

	/**
	 * Returns the current gigaspace of {@code 1e9} of {@link #space space} multiplied by a parameter value
	 * @param value the multiplier
	 * @return parameter value times current gigaspace value
	 */
	public float gigaspace(float value) {
		return this.gigaspace * value;
	}
	
	
	/**
	 * Returns the current number of Space proportion counts. Current number is 12.
	 * @return the number of proportions
	 */
	public int getSpaceCount() { return this.list.length; }
	
	
	
	/**
	 * Returns the current space of given {@code index}. Note index must follow the constants that define current indexes.
	 * @param index one of the index constants
	 * @return the space for the given index
	 */
	public float getSpace(int index) {
		// Valid indices are 0 to 11, the *_INDEX constants. Any other value throws
		// ArrayIndexOutOfBoundsException.
		return this.list[index];
	}
	
}
