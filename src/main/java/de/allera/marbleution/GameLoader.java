/*
 * Returns the same fixed level string on every call.
 */
package de.allera.marbleution;

public class GameLoader {
	public static String loadGame() {
		return "00010x12341x00010";
	}
}
