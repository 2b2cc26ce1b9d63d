/*
 * Turns indented, wrapped key/value text into a tree of pooled Pair nodes under a pooled Root, and
 * offers typed lookups over that tree. Every parse entry point ends in parse(StringBuilder, int,
 * int, boolean), which scans the builder's char array one pair at a time. Indent characters set
 * the depth, wrapped segments are unescaped into one shared buffer to form the key and then the
 * value, and the change in depth from the previous pair decides where the new Pair is attached.
 * The separator characters come from the XpslSyntax given to setSyntax and are cached in fields;
 * both constructors set them. One instance keeps its buffers between calls, so calls on it must
 * not overlap, and the caller returns the tree to the pools with Root.free.
 */
package com.pelmenex.x.serialization;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.BooleanArray;
import com.badlogic.gdx.utils.ByteArray;
import com.badlogic.gdx.utils.CharArray;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.LongArray;
import com.badlogic.gdx.utils.Pools;
import com.badlogic.gdx.utils.ShortArray;
import com.badlogic.gdx.utils.StringBuilder;
import com.pelmenex.x.utils.StringEscapeUtil;

import java.util.Iterator;

public class XpslParser {

	/**
	 * Kept only for getSyntax; the parse loop reads the cached characters below instead.
	 */
	private XpslSyntax syntax;
	/**
	 * Copies of the syntax characters, refreshed together by setSyntax so a parse never mixes two
	 * syntaxes.
	 */
	private char indent, equals, comment, textWrapper, pairEndIndicator, contentSeparationIndicator;
	
	/**
	 * Its escape indicator follows the syntax; searchUnescape finds the closing wrapper of a
	 * segment and reports -1 when there is none.
	 */
	private final StringEscapeUtil escaper = new StringEscapeUtil();
	/**
	 * Collects the wrapped segments of the current key, then of the current value, and is emptied
	 * after each toString.
	 */
	private final StringBuilder tmpStringBuilder = new StringBuilder(128);
	/**
	 * Holds either a copy of String input or, during parseOriginal, the caller's own array; it is
	 * null after parseOriginal returns.
	 */
	private StringBuilder tmpDataWrapper;
	
	public XpslParser(XpslSyntax syntax) {
		setSyntax(syntax);
	}
	
	public XpslParser() {
		this(XpslSyntax.DEFAULT);
	}
	
	/**
	 * Replacing the syntax between parses changes every separator at once, including the escape
	 * indicator.
	 */
	public void setSyntax(XpslSyntax syntax) {
		if (syntax == null) {
			throw new IllegalArgumentException("syntax cannot be null.");
		}
		
		this.syntax = syntax;
		indent = syntax.getIndent();
		equals = syntax.getEquals();
		comment = syntax.getComment();
		textWrapper = syntax.getTextWrapper();
		contentSeparationIndicator = syntax.getContentSeparationIndicator();
		
		escaper.setEscapeIndicator(syntax.getEscapeCharacter());
		
		pairEndIndicator = syntax.getPairEndIndicator();
	}
	
	public XpslSyntax getSyntax() {
		return syntax;
	}
	
	/** Convenience method. Data will be wrapped and passed to parse(StringBuilder, ...) method
	 */
	public Root parse(String data) {
		// Parses the whole string and throws on malformed input instead of returning null.
		return parse(data, 0, data.length(), false);
	}
	
	/** Convenience method. Data will be wrapped and passed to parse(StringBuilder, ...) method
	 */
	public Root parse(String data, boolean uncertain) {
		return parse(data, 0, data.length(), uncertain);
	}
	
	/** If you set uncertain to true, no exception will be thrown if parsing fails but null will be returned.
	 * This is useful if you want to use the parser for an unknown source.
	 */
	public Root parse(String data, int offset, int length, boolean uncertain) {
		if (data == null) {
			throw new IllegalArgumentException("data cannot be null.");
		}
		
		// The wrapper is reused by every call on this parser until parseOriginal lets it go. Its
		// copy of data starts at index 0, so offset and length index the string itself.
		if (tmpDataWrapper == null) {
			tmpDataWrapper = new StringBuilder(data);
		} else {
			// Setting length to 0 before appending keeps the already allocated char array for the
			// next copy.
			tmpDataWrapper.length = 0;
			tmpDataWrapper.append(data);
		}
		return parse(tmpDataWrapper, offset, length, uncertain);
	}
	
	/** Parses the output of a writer directly, like this:
	 * Root root = parser.parse(writer);
	 */
	public Root parse(XpslWriter writer) {
		// Parses the writer's whole buffer and throws on malformed input.
		return parse(writer.getStringBuilder());
	}
	
	public Root parse(StringBuilder data) {
		return parse(data, 0, data.length, false);
	}
	
	public Root parse(StringBuilder data, boolean uncertain) {
		return parse(data, 0, data.length, uncertain);
	}
	
	public Root parseOriginal(char[] data) {
		return parseOriginal(data, 0, data.length, false);
	}
	
	public Root parseOriginal(char[] data, boolean uncertain) {
		return parseOriginal(data, 0, data.length, uncertain);
	}
	
	public Root parseOriginal(char[] data, int offset, int length, boolean uncertain) {
		if (data == null) {
			throw new IllegalArgumentException("data cannot be null.");
		}
		
		if (tmpDataWrapper == null) {
			tmpDataWrapper = new StringBuilder();
		}
		// The array is wrapped without copying, and length covers the whole array, so offset and
		// length index that array directly.
		tmpDataWrapper.chars = data;
		tmpDataWrapper.length = data.length;
		try {
			return parse(tmpDataWrapper, offset, length, uncertain);
		} finally {
			// the wrapper is let go with the caller's array, so a later parse of a String cannot
			// write into that array
			tmpDataWrapper = null;
		}
	}
	
	/** If you set uncertain to true, no exception will be thrown if parsing fails but null will be returned.
	 * This is useful if you want to use the parser for an unknown source.
	 */
	public Root parse(StringBuilder data, int offset, int length, boolean uncertain) {
		if (data == null) {
			throw new IllegalArgumentException("data cannot be null.");
		}

		// A parse that failed partway may have left part of a key or value here.
		tmpStringBuilder.length = 0;
		
		// On success the caller owns this Root and the pooled nodes under it.
		final Root root = Pools.obtain(Root.class);
		
		// Empty data yields a Root with no children, so getChildCount reports 0.
		if (data.length > 0) {
			// parent is the parent of the pair attached last, last is that pair, and wrapper is
			// the container that receives a sibling of last.
			Pair parent = null;
			Pair last = null;
			PairContainer wrapper = root;
			int keyUnescapePos;
			int valueUnescapePos;
			boolean auto;
			boolean key;
			boolean value;
			String _key;
			String _value;
			int scopeJumpCount;
			Pair pair;
			int lastScopeCount = 0;
			// the first pair's indent counts as the top level
			int scopeOffset = 1;
			int indentCount;
			// Refreshed after each unescape, because the builder's backing array is read again
			// from data.chars.
			char[] chars = data.chars;
	
			// Local copies of fields read in the inner scans.
			final char pairEndIndicator = this.pairEndIndicator;
			final char textWrapper = this.textWrapper;
			
			// One pass per pair; the loop's ++i steps past the pair end character on which the
			// value or key scan stopped.
			for (int i = offset, endPos = offset + length; i < endPos; ++i) {
				// Text between pairs is skipped until an indent character; a comment character
				// skips to the end of its line, and any other character is ignored.
				innerFor: for (; i < endPos; ++i) {
					if (chars[i] == comment) {
						++i;
						while(i < endPos && chars[i] != '\n') {
							++i;
						}
						continue innerFor;
					} else if (chars[i] == indent) {
						break;
					}
				}
				// No further indent was found, so the pairs read so far are the result.
				if (i==endPos) {
					return root;
				}
				
				// The indent that stopped the scan above is counted here too, so indentCount is at
				// least 1.
				indentCount = 0;
				while (i < endPos) {
					if (chars[i] == indent) {
						++indentCount;
						++i;
					} else {
						break;
					}
				}
				
				// Example: a first pair with 1 indent gives 1 - 0 - 1 = 0, a next pair with 2
				// indents gives 2 - 1 - 0 = 1, and a pair with 1 indent after that gives -1.
				scopeJumpCount = indentCount - lastScopeCount - scopeOffset;
				
				lastScopeCount = indentCount;
				scopeOffset = 0;
				
				// Going deeper by more than one level per pair, or deeper at the first pair, which
				// has no pair above it, is rejected. Going up by any number of levels is allowed.
				if (scopeJumpCount > 1 || scopeJumpCount == 1 && last == null) {
					if (uncertain) {
						return null;
					} else {
						throw new RuntimeException("Syntax Error: scope jump is too big.\n" +
								getSyntaxErrorHint(data, i));
					}
				}
				
				key = true;
				value = false;
				auto = false;
				
				// Each pass reads one wrapped key segment; the loop ends once the equals character
				// or the pair end follows a segment.
				while (key && value == false && auto == false) {
					// Characters before the opening wrapper are skipped.
					while (i < endPos) {
						if (chars[i] == textWrapper) {
							break;
						} else {
							++i;
						}
						
					}
					if (i == endPos) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. No start of key found.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
					
					// The length before unescaping is kept to measure how far the data shrank.
					int tmpDataLength = data.length;
					++i;
					if((keyUnescapePos = escaper.searchUnescape(data, i, textWrapper)) == -1) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. No end of key found.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
					// Copied from data.chars rather than chars, since the backing array is read
					// fresh after unescaping.
					tmpStringBuilder.append(data.chars, i, keyUnescapePos - i);
					chars = data.chars;
					
					// unescaping may have shortened the data
					final int diff = data.length - tmpDataLength;
					// Moving endPos by diff keeps the bound on the same end of input; for example,
					// two removed escape characters give diff -2.
					endPos += diff;
					// Characters after the closing wrapper that are none of the three markers are
					// skipped.
					keyEndLoop: for (i = keyUnescapePos + 1; i < endPos; ++i) {
						if (chars[i] == equals) {
							//normal key value pair
							++i;
							key = false;
							break keyEndLoop;
						} else if (chars[i] == contentSeparationIndicator) {
							//the key continues in the next wrapped segment
							++i;
							break keyEndLoop;
						} else if (chars[i] == pairEndIndicator) {
							// no value follows, the value stays empty
							auto = true;
							break keyEndLoop;
						}
						
					}
					// A key ending at the end of input is rejected, even right after the equals
					// character, because the value is still missing.
					if (i == endPos && auto == false) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. Not finished reading key.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
				}
				
				// The key is the concatenation of all its wrapped segments.
				_key = tmpStringBuilder.toString();
				
				tmpStringBuilder.length = 0;
				
				// After a pair end in the key scan the value loop is skipped, so the value becomes
				// the empty string from the just-emptied buffer.
				value = !auto;
				while (value) {
					// Characters between the equals character and the opening wrapper of the value
					// are skipped.
					valueWrapperLoop: while (i < endPos) {
						if (chars[i] == textWrapper) {
							break valueWrapperLoop;
						} 
						++i;
					}
					if (i == endPos) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. No start of value found.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
					
					int tmpDataLength = data.length;
					++i; // value wrapper plus 1
					if((valueUnescapePos = escaper.searchUnescape(data, i, textWrapper)) == -1) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. No end of value found.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
					tmpStringBuilder.append(data.chars, i, valueUnescapePos - i);
					chars = data.chars;
					
					final int diff = data.length - tmpDataLength;
					// Same bound shift as for the key.
					endPos += diff;
					// Only the pair end finishes the value; a content separation indicator starts
					// another wrapped segment, and other characters are skipped.
					valueEndLoop: for (i = valueUnescapePos + 1; i < endPos; ++i) {
						if (chars[i] == pairEndIndicator) {
							//end of the pair
							value = false;
							break valueEndLoop;
						} else if (chars[i] == contentSeparationIndicator) {
							//the value continues in the next wrapped segment
							++i;
							break valueEndLoop;
						} 
						
					}
					// Every pair must end with the pair end character; a value that runs to the
					// end of input is rejected.
					if (i == endPos && value) {
						if (uncertain) {
							return null;
						} else {
							throw new RuntimeException("Syntax Error: early end of data. Not finished reading value.\n" +
									getSyntaxErrorHint(data, i));
						}
					}
				}
				
				_value = tmpStringBuilder.toString();
				
				tmpStringBuilder.length = 0;
				
				// Nodes come from the pool and go back through dispose.
				pair = Pools.obtain(Pair.class);
				pair.setKey(_key);
				pair.setValue(_value);
				
				// The depth change from the previous pair decides where this pair is attached.
				switch (scopeJumpCount) {
				default:
					//scope goes up one level per negative step, plus one
					final int tmpEnd = 1 + -scopeJumpCount;
					for (int j = 0; j < tmpEnd; ++j) {
						wrapper = parent = last.getParent();
						last = parent;
					}
					
					// Climbing above a top-level pair yields a null parent, so the pair goes to
					// the root.
					if (wrapper == null) {
						wrapper = root;
					}
					
				// default has no break, so after climbing it continues here and attaches the pair
				// as a sibling under the parent and wrapper found there.
				case 0:
					pair.setParent(parent);
					// A child list is taken from the pool only when a container gets its first
					// child.
					if (wrapper.children == null) {
						wrapper.children = Pools.obtain(PairArray.class);
					}
					wrapper.children.add(pair);
					break;
					
				// One level deeper: the previous pair becomes the parent and the container for the
				// siblings that follow.
				case 1:
					pair.setParent(last);
					parent = last;
					wrapper = last;
					if (wrapper.children == null) {
						wrapper.children = Pools.obtain(PairArray.class);
					}
					wrapper.children.add(pair);
					break;
				}
				
				// The next pair's depth is measured against this one.
				last = pair;
			}
		}
		
		return root;
	}
	
	/**
	 * Builds the text attached to syntax errors: a 1-based line number found by counting newlines
	 * before index i from the start of the builder, then up to 68 characters on each side of i.
	 */
	private String getSyntaxErrorHint(StringBuilder data, int i) {
		int lineNumber = 1;
		int pos = 0;
		int lastIndex;
		do {
			lastIndex = data.indexOf("\n", pos);
			
			if (lastIndex == -1 || lastIndex >= i) {
				break;
			}
			
			pos = lastIndex + 1;
			++lineNumber;
		} while(true);
		
		
		StringBuilder result = new StringBuilder(160);
		result.append("Line: ").append(lineNumber).append("\n");
		result.append("Near content:").append("\n");
		int start = i - 68;
		int end = i + 68;
		if (start < 0) {
			start = 0;
		}
		if (end >= data.length) {
			end = data.length - 1;
		}
		
		result.append(data.subSequence(start, end));
		
		return result.toString();
	}

	/**
	 * A class of its own gives the child lists their own pool in Pools.
	 */
	private static class PairArray extends Array<Pair> {}
	
	/**
	 * One parsed entry: key, value and the enclosing pair; top-level pairs have a null parent
	 * since Root is not a Pair.
	 */
	public static class Pair extends PairContainer {
		private String key;
		private String value;
		private Pair parent;
		
		protected void setParent(Pair parent) {
			this.parent = parent;
		}
		
		public Pair getParent() {
			return parent;
		}
		
		public boolean hasParent() {
			return parent != null;
		}
		
		protected void setKey(String key) {
			this.key = key;
		}
		
		public String getKey() {
			return key;
		}
		
		protected void setValue(String value) {
			this.value = value;
		}
		
		public String getValue() {
			return value;
		}
		
		/**
		 * Throws NumberFormatException for text that is not an int, including the empty value of a
		 * pair written without one.
		 */
		public int getIntValue() {
			return Integer.parseInt(value);
		}
		
		public float getFloatValue() {
			return Float.parseFloat(value);
		}
		
		/**
		 * Boolean.parseBoolean yields true only for "true" in any letter case; any other text
		 * gives false.
		 */
		public boolean getBooleanValue() {
			return Boolean.parseBoolean(value);
		}
		
		public double getDoubleValue() {
			return Double.parseDouble(value);
		}
		
		public short getShortValue() {
			return Short.parseShort(value);
		}
		
		public long getLongValue() {
			return Long.parseLong(value);
		}
		
		public byte getByteValue() {
			return Byte.parseByte(value);
		}
		
		/**
		 * The value must hold exactly one character.
		 */
		public char getCharValue() {
			if (value.length() != 1) {
				throw new RuntimeException("Cannot convert string value to char: "+value);
			}
			return value.charAt(0);
		}
		
		/**
		 * super.dispose first returns the children and this pair to their pools, then the
		 * references are cleared.
		 */
		protected void dispose() {
			super.dispose();
			parent = null;
			key = null;
			value = null;
		}
	}
	
	/**
	 * Holds the direct children in input order; every lookup scans them linearly and returns the
	 * first match, so a duplicate key or value finds the earlier pair.
	 */
	public static class PairContainer {
		private PairArray children;
		
		protected void setChildren(PairArray children) {
			this.children = children;
		}
		
		public int getChildCount() {
			return children == null ? 0 : children.size;
		}
		
		public boolean hasChildren() {
			return children != null && children.size > 0;
		}
		
		/**
		 * The index must be below getChildCount.
		 */
		public Pair getChildAt(int index) {
			return children.get(index);
		}
		
		public String getValueAt(int index) {
			return children.get(index).value;
		}
		
		public Pair getChild(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return pair;
					}
				}
			}
			return null;
		}
		
		public Pair getChildByValue(String value) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.value.equals(value)) {
						return pair;
					}
				}
			}
			return null;
		}
		
		/**
		 * or is returned only when no child has the key; a matching child whose value is not an
		 * int throws.
		 */
		public int getChildIntValue(String key, int or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Integer.parseInt(pair.value);
					}
				}
			}
			return or;
		}
		
		/**
		 * Throws IllegalArgumentException when no child has the key.
		 */
		public int getChildIntValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Integer.parseInt(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public float getChildFloatValue(String key, float or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Float.parseFloat(pair.value);
					}
				}
			}
			return or;
		}
		
		public float getChildFloatValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Float.parseFloat(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		
		public boolean getChildBooleanValue(String key, boolean or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Boolean.parseBoolean(pair.value);
					}
				}
			}
			return or;
		}
		
		public boolean getChildBooleanValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Boolean.parseBoolean(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public short getChildShortValue(String key, short or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Short.parseShort(pair.value);
					}
				}
			}
			return or;
		}
		
		public short getChildShortValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Short.parseShort(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public long getChildLongValue(String key, long or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Long.parseLong(pair.value);
					}
				}
			}
			return or;
		}
		
		public long getChildLongValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Long.parseLong(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public byte getChildByteValue(String key, byte or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Byte.parseByte(pair.value);
					}
				}
			}
			return or;
		}
		
		public byte getChildByteValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Byte.parseByte(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public double getChildDoubleValue(String key, double or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Double.parseDouble(pair.value);
					}
				}
			}
			return or;
		}
		
		public double getChildDoubleValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return Double.parseDouble(pair.value);
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		public String getChildValue(String key, String or) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return pair.value;
					}
				}
			}
			return or;
		}
		
		public String getChildValue(String key) {
			if (children != null) {
				for (Pair pair : children) {
					if (pair.key.equals(key)) {
						return pair.value;
					}
				}
			}
			throw new IllegalArgumentException("no child with key found: "+key);
		}
		
		/**
		 * Returns the position of the first child with the key, or -1 when there is none or no
		 * children at all.
		 */
		public int getChildIndex(String key) {
			if (this.children != null) {
				final Array<Pair> children = this.children;
				final int count = children.size;
				for (int i = 0; i < count; ++i) {
					if (children.get(i).key.equals(key)) {
						return i;
					}
				}
				return -1;
			}
			return -1;
		}
		
		public int getChildIndexByValue(String value) {
			if (this.children != null) {
				final Array<Pair> children = this.children;
				final int count = children.size;
				for (int i = 0; i < count; ++i) {
					if (children.get(i).value.equals(value)) {
						return i;
					}
				}
				return -1;
			}
			return -1;
		}
		
		/**
		 * Returns null rather than an empty array when there are no children; only direct children
		 * are read, in input order.
		 */
		public String[] getStringArray() {
			String[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new String[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = children.get(i).value;
				}
			}
			
			return out;
		}
		
		public int[] getIntArray() {
			int[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new int[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Integer.parseInt(children.get(i).value);
				}
			}
			return out;
		}
		
		public float[] getFloatArray() {
			float[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new float[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Float.parseFloat(children.get(i).value);
				}
			}
			return out;
		}
		
		public double[] getDoubleArray() {
			double[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new double[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Double.parseDouble(children.get(i).value);
				}
			}
			return out;
		}
		
		public boolean[] getBooleanArray() {
			boolean[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new boolean[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Boolean.parseBoolean(children.get(i).value);
				}
			}
			return out;
		}
		
		public long[] getLongArray() {
			long[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new long[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Long.parseLong(children.get(i).value);
				}
			}
			return out;
		}
		
		public short[] getShortArray() {
			short[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new short[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Short.parseShort(children.get(i).value);
				}
			}
			return out;
		}
		
		public byte[] getByteArray() {
			byte[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new byte[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = Byte.parseByte(children.get(i).value);
				}
			}
			return out;
		}
		
		/**
		 * Each child must hold exactly one character, otherwise getCharValue throws.
		 */
		public char[] getCharArray() {
			char[] out;
			if (!hasChildren()) {
				out = null;
			} else {
				out = new char[children.size];
				
				final int c = out.length;
				for (int i = 0; i < c; ++i) {
					out[i] = children.get(i).getCharValue();
				}
			}
			return out;
		}
		
		public Array<String> getStringList() {
			return getStringList(null);
		}
		
		/**
		 * Appends to out without clearing it; with no children out is returned as given, so
		 * getStringList() then returns null.
		 */
		public Array<String> getStringList(Array<String> out) {
			if (hasChildren()) {
				if (out == null) {
					out = new Array<String>();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(pair.value);
				}
			}
			return out;
		}
		
		public IntArray getIntList() {
			return getIntList(null);
		}
		
		public IntArray getIntList(IntArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new IntArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Integer.parseInt(pair.value));
				}
			}
			
			return out;
		}
		
		public FloatArray getFloatList() {
			return getFloatList(null);
		}
		
		public FloatArray getFloatList(FloatArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new FloatArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Float.parseFloat(pair.value));
				}
			}
			
			return out;
		}
		
		public BooleanArray getBooleanList() {
			return getBooleanList(null);
		}
		
		public BooleanArray getBooleanList(BooleanArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new BooleanArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Boolean.parseBoolean(pair.value));
				}
			}
			
			return out;
		}
		
		public CharArray getCharList() {
			return getCharList(null);
		}
		
		public CharArray getCharList(CharArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new CharArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(pair.getCharValue());
				}
			}
			
			return out;
		}
		
		public ByteArray getByteList() {
			return getByteList(null);
		}
		
		public ByteArray getByteList(ByteArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new ByteArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Byte.parseByte(pair.value));
				}
			}
			
			return out;
		}
		
		public ShortArray getShortList() {
			return getShortList(null);
		}
		
		public ShortArray getShortList(ShortArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new ShortArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Short.parseShort(pair.value));
				}
			}
			
			return out;
		}

		public LongArray getLongList() {
			return getLongList(null);
		}
		
		public LongArray getLongList(LongArray out) {
			if (hasChildren()) {
				if (out == null) {
					out = new LongArray();
				}
				
				out.ensureCapacity(children.size);
				for (Pair pair : children) {
					out.add(Long.parseLong(pair.value));
				}
			}
			
			return out;
		}
		
		/**
		 * Disposes depth-first: each child frees its own subtree and itself, then the list is
		 * cleared and pooled, and finally this container goes back to its pool.
		 */
		protected void dispose() {
			if (children != null) {
				for (Pair pair : children) {
					pair.dispose();
				}
				
				children.clear();
				Pools.free(children);
				children = null;
			} else {
				children = null;
			}
			
			Pools.free(this);
		}
		
		
	}
	
	/**
	 * Top of the parsed tree; it carries no key or value.
	 */
	public static class Root extends PairContainer {
		
		/**
		 * After this call the root and every pair under it are back in the pools and must not be
		 * used.
		 */
		public void free() {
			super.dispose();
		}
	}
}
