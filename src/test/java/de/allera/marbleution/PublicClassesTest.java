/*
 * Plain JUnit tests, with no Robolectric, of the game's small classes. They cover Field's value
 * steps against its solution, with values compared mod 5, and the independence of Cursor's copy.
 * They also check the row pattern GameLoader returns and the distinctness of the Achievements
 * codes.
 */
package de.allera.marbleution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class PublicClassesTest {

	/**
	 * Builds a Field with the given solution and forces its current value, so a test can start a
	 * cell at any value.
	 */
	private static Field field(final int pCurrentValue, final int pSolutionValue) {
		final Field field = new Field(pSolutionValue);
		field.currentValue = pCurrentValue;
		return field;
	}

	@Test
	public void setIsAcceptedOnlyOnMultiplesOfFive() {
		final Field empty = field(0, 1);
		assertTrue(empty.set());
		assertEquals(1, empty.currentValue);

		final Field five = field(5, 1);
		assertTrue(five.set());
		assertEquals(6, five.currentValue);

		final Field three = field(3, 1);
		assertFalse(three.set());
		assertEquals(3, three.currentValue);
	}

	@Test
	public void affectAndUndoRaiseAndLowerOnlyCellsInPlay() {
		// affect() leaves an empty cell at 0 but raises 2 to 3; undoSet() is refused at 0, and 2
		// ends at 1 after affect, undoSet and undoAffect.
		final Field empty = field(0, 0);
		empty.affect();
		assertEquals(0, empty.currentValue);
		empty.undoAffect();
		assertEquals(0, empty.currentValue);
		assertFalse(empty.undoSet());

		final Field two = field(2, 0);
		two.affect();
		assertEquals(3, two.currentValue);
		assertTrue(two.undoSet());
		two.undoAffect();
		assertEquals(1, two.currentValue);
	}

	@Test
	public void solutionStepsRefuseOnlyAtOne() {
		// affectSolution() is refused at 1, leaves 0 at 0 and lowers 3 to 2; solutionSet() then
		// raises 0 to 1 and 2 to 3.
		final Field one = field(1, 0);
		assertFalse(one.affectSolution());
		assertEquals(1, one.currentValue);

		final Field zero = field(0, 0);
		assertTrue(zero.affectSolution());
		assertEquals(0, zero.currentValue);

		final Field three = field(3, 0);
		assertTrue(three.affectSolution());
		assertEquals(2, three.currentValue);

		assertTrue(zero.solutionSet());
		assertEquals(1, zero.currentValue);
		assertTrue(three.solutionSet());
		assertEquals(3, three.currentValue);
	}

	@Test
	public void valuesCompareWithTheSolutionModFive() {
		// getValue() is the current value mod 5, so 7 gives 2 and 5 gives 0; solved() holds when
		// that equals the solution.
		final Field seven = field(7, 2);
		assertEquals(2, seven.getValue());
		assertTrue(seven.solved());

		final Field five = field(5, 0);
		assertEquals(0, five.getValue());
		assertTrue(five.solved());
		assertFalse(field(2, 3).solved());
	}

	@Test
	public void cursorCopyIsIndependent() {
		final Cursor cursor = new Cursor();
		cursor.x = 2;
		cursor.y = 3;
		final Cursor copy = cursor.copy();
		cursor.x = 4;
		copy.y = 0;
		assertEquals(2, copy.x);
		assertEquals(3, cursor.y);
	}

	@Test
	public void loadedGameIsAPatternOfRowsAndAchievementCodesAreDistinct() {
		// The loaded game is rows split on "x", each row five digits from 0 to 4.
		for (final String row : GameLoader.loadGame().split("x")) {
			assertTrue(row, row.matches("[0-4]{5}"));
		}
		final Set<Integer> codes = new HashSet<Integer>();
		for (final Achievements achievement : Achievements.values()) {
			assertTrue(achievement.name(), codes.add(achievement.getCode()));
		}
		assertEquals(1400832, Achievements.MATCHIT_FIRST_LEVEL_AWARD.getCode());
	}
}
