/*
 * Defines the in-app purchase contract, together with SkuList and SkuListBuilder for the product
 * ids given to boot, and IapUniversal, which only logs and keeps two flags. IapUniversal enforces
 * an order: boot exactly once with a non-null list, then restore, buyNonConsumable or consumeAll,
 * each of which throws IllegalStateException if boot has not run. consumeAll only raises a flag
 * that the next restore logs and clears. IapUniversal calls the delegate synchronously, inside the
 * same call.
 */
package com.pelmenex.x.app.backend;

import com.badlogic.gdx.utils.Array;
import com.pelmenex.x.debug.Log;

public interface IapInterface {

	/**
	 * Every callback is an empty method, so a caller overrides only the events it handles.
	 */
	public static class Delegate {

		public void onBootFinished(IapInterface iap, boolean available) {
		}

		public void onNonConsumablePurchaseFailed(IapInterface iap, String sku) {
		}

		public void onNonConsumablePurchased(IapInterface iap, String sku) {
		}

		public void onSkuCancelled(IapInterface iap, String sku) {
		}

		public void onSkuRestored(IapInterface iap, String sku) {
		}

	}

	/**
	 * A parametrization list of skus easy to work with. Useful for the
	 * {@link IapInterface#boot(SkuList, Delegate)} method .
	 */
	public static class SkuList {

		private final String[] skus;

		/**
		 * The array is kept as given, not copied; SkuListBuilder.build() always passes a freshly
		 * made array.
		 */
		protected SkuList(String[] skus) {

			if (skus == null) {
				throw new IllegalArgumentException("skus cannot be null.");
			}

			this.skus = skus;
		}

		/**
		 * An index outside 0 to getSkuCount()-1 throws ArrayIndexOutOfBoundsException.
		 */
		public String getSkuAt(int index) {
			return this.skus[index];
		}

		public int getSkuCount() {
			return this.skus.length;
		}

	}

	public static class SkuListBuilder {

		private final Array<String> list = new Array<String>();

		public SkuListBuilder() {

		}

		/**
		 * Null and duplicate ids are accepted as they are.
		 */
		public SkuListBuilder addSku(String sku) {

			this.list.add(sku);

			return this;
		}

		public SkuListBuilder removeSku(String sku) {

			// Matches by equals() and removes only the first match, so [a, b, a] with
			// removeSku("a") becomes [b, a].
			this.list.removeValue(sku, false);

			return this;
		}

		public SkuListBuilder clearSkus() {

			this.list.clear();

			return this;
		}

		/**
		 * Copies into a new array so later builder changes don't reach the built list; an empty
		 * builder yields a zero-length list.
		 */
		public SkuList build() {

			String[] list = new String[this.list.size];

			for (int i = 0, n = list.length; i < n; i++) {

				list[i] = this.list.get(i);
			}

			return new SkuList(list);
		}

	}

	public void boot(SkuList skuList, Delegate delegate);

	public void restore(Delegate delegate);

	public void buyNonConsumable(String sku, Delegate delegate);

	public void consumeAll();

	public static class IapUniversal implements IapInterface {

		private boolean booted;

		private boolean consumeAllRequested;

		public IapUniversal() {

		}

		@Override
		public void boot(SkuList skuList, Delegate delegate) {

			if (skuList == null)
				throw new IllegalArgumentException("skuList cannot be null.");

			// booted is never reset in this class, so any second boot throws.
			if (this.booted)
				throw new IllegalStateException("iap already booted");

			Log.trace(this, "Booting");

			this.booted = true;

			if ( delegate != null ) {
				// Always reports the store as available.
				delegate.onBootFinished(this, true);
			}
		}

		@Override
		public void restore(Delegate delegate) {
			if (!this.booted)
				throw new IllegalStateException("iap not booted.");

			// Two consumeAll calls before one restore still log a single consume, because the flag
			// is a boolean.
			if (this.consumeAllRequested) {
				Log.trace(this, "Consuming all purchases");

				this.consumeAllRequested = false;
			}

			Log.trace(this, "Restoring");

		}

		@Override
		public void buyNonConsumable(String sku, Delegate delegate) {
			if (!this.booted)
				throw new IllegalStateException("iap not booted");

			if (sku == null)
				throw new IllegalArgumentException("sku cannot be null");

			Log.trace(this, "Buying non consumable");

			if ( delegate != null ) {
				// Always reports success; this class never calls onNonConsumablePurchaseFailed.
				delegate.onNonConsumablePurchased(this, sku);
			}
		}

		@Override
		public void consumeAll() {
			if (!this.booted)
				throw new IllegalStateException("iap not booted");

			Log.trace(this, "Consume request received.");
			this.consumeAllRequested = true;
		}

	}

}
