/*
 * Implements w1.b_2 with no members of its own; the int argument given to the constructor is
 * ignored.
 */
package ads.appopen;

public final class EmptyTaskHolder implements w1.b_2 {

	public EmptyTaskHolder(int i) {
	}
}
