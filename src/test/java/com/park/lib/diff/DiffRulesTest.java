/*
 * Checks Diff on equal, empty and mixed input. Identical texts give one common run, and an empty
 * side gives a single insert or delete run. The runs for a longer pair must tile both strings end
 * to end.
 */
package com.park.lib.diff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DiffRulesTest {

	@Test
	public void equalAndEmptyTexts() {
		Diff diff = new Diff();
		DiffResult[] same = diff.DiffLine("a\r\nb", "a\r\nb");
		assertEquals(1, same.length);
		assertFalse(same[0].Modified);

		DiffResult[] insert = diff.DiffChar("", "abc");
		assertEquals(1, insert.length);
		assertTrue(insert[0].Modified && !insert[0].isModified() && !insert[0].isDelete());
		assertEquals(3, insert[0].ModifiedEnd);

		DiffResult[] delete = diff.DiffLine("a\r\nb", "");
		assertEquals(1, delete.length);
		assertTrue(delete[0].isDelete());
		// "a\r\nb" splits into two lines, so the delete run covers length 2.
		assertEquals(2, delete[0].OriginalLength);
	}

	@Test
	public void resultsAreContiguousAndShortest() {
		String textA = "ABCABBA";
		String textB = "CBABAC";
		int posA = 0;
		int posB = 0;
		int edits = 0;
		for (DiffResult result : new Diff().DiffChar(textA, textB)) {
			assertEquals(posA, result.OriginalStart);
			assertEquals(posB, result.ModifiedStart);
			if (result.Modified) {
				edits += result.OriginalLength + result.ModifiedLength;
			} else {
				assertEquals(textA.substring(posA, result.OriginalEnd), textB.substring(posB, result.ModifiedEnd));
			}
			posA = result.OriginalEnd;
			posB = result.ModifiedEnd;
		}
		assertEquals(textA.length(), posA);
		assertEquals(textB.length(), posB);
		// Five is the shortest edit count for this pair, summed as deleted plus inserted chars
		// over all differing runs.
		assertEquals(5, edits);
	}
}
