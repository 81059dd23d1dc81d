/*
 * Maps a character sequence and an Integer to a TextMatch.
 */
package unnamed;

public interface TextIndexMapper<P1, P2, R> {
	public TextMatch apply(CharSequence text, Integer match);
}
