/*
 * Pair of a key and a value in public mutable fields; UsageLog updates value in place.
 */
package unnamed;

public class Pair<K, V> {
	public V value;
	public K key;

	public Pair(K key, V value) {
		this.key = key;
		this.value = value;
	}
}
