/*
 * Plain holder for three public strings, each null until assigned.
 */
package unnamed;

public class Tuple3 {
	public String first;
	public String second;
	public String third;
}
