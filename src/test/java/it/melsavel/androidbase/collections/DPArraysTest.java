/*
 * Checks the copyArray overloads by the array each returns. With two arguments the whole source is
 * copied from index 0, and destination slots past its end stay untouched. A third argument sets
 * where in the destination copying starts. Further arguments limit which source items are taken.
 */
package it.melsavel.androidbase.collections;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;

public class DPArraysTest
{
    @Test
    public void copiesTheWholeSourceAndStopsAtItsEnd()
    {
        assertArrayEquals(new Object[] { "a", "b" }, DPArrays.copyArray(new Object[] { "a", "b" }, new Object[2]));
        assertArrayEquals(new Object[] { "a", "b", null }, DPArrays.copyArray(new Object[] { "a", "b" }, new Object[] { null, null, null }));
    }

    @Test
    public void copiesToADestinationIndex()
    {
        assertArrayEquals(new Object[] { null, null, "a", "b", "c" }, DPArrays.copyArray(new Object[] { "a", "b", "c" }, new Object[5], 2));
        // Destination start 1 with a 2 as fourth argument yields [null, a, b, null]. Source start
        // 1 in the next test yields [b, c, null].
        assertArrayEquals(new Object[] { null, "a", "b", null }, DPArrays.copyArray(new Object[] { "a", "b", "c" }, new Object[4], 1, 2));
    }

    @Test
    public void copiesFromASourceIndex()
    {
        assertArrayEquals(new Object[] { "b", "c", null }, DPArrays.copyArray(new Object[] { "a", "b", "c" }, new Object[3], 0, 3, 1));
    }
}
