// Stands in for support-v4's LRU cache under the shrunk name android.support.v4.b.g:
// a(key) gets, a(key, value) puts, b(value) sizes an entry; android.util.LruCache does the work.
package android.support.v4.b;

import android.util.LruCache;

public abstract class g<K, V> extends LruCache<K, V> {
	public g(int maxSize) {
		super(maxSize);
	}

	public final V a(K key) {
		return get(key);
	}

	public final V a(K key, V value) {
		return put(key, value);
	}

	protected abstract int b(V value);

	@Override
	protected final int sizeOf(K key, V value) {
		return b(value);
	}
}
