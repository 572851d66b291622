/*
 * Mutable box for one value of any type, set at construction and replaceable later.
 */
package unnamed;

public class Holder<T> {

	private T value;

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}

	public Holder(T value) {
		this.value = value;
	}
}
