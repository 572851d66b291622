/*
 * Callback interface that reports a selection to its implementer as an integer id.
 */
package net.valriza.open.components;

public interface SelectionListener {
	public void onSelected(int id);
}
