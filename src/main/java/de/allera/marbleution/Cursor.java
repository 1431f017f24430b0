/*
 * Holds a mutable x/y grid position; copy() returns an independent snapshot of it.
 */
package de.allera.marbleution;

public class Cursor {

	public int x;
	public int y;
	
	public Cursor copy()
	{
		Cursor returnMe = new Cursor();
		returnMe.x = x;
		returnMe.y = y;
		
		return returnMe;
	}
}
