/*
 * Copies elements from one Object array into another and returns the destination; the shorter
 * overloads fill in defaults and delegate to the five-argument form.
 */
package it.melsavel.androidbase.collections;

public class DPArrays
{
    public static Object[] copyArray(Object[] source, Object[] destination)
    {
        return copyArray(source, destination, 0, destination.length, 0);
    }

    public static Object[] copyArray(Object[] source, Object[] destination, int to)
    {
        return copyArray(source, destination, to, destination.length, 0);
    }

    public static Object[] copyArray(Object[] source, Object[] destination, int to, int length)
    {
        return copyArray(source, destination, to, length, 0);
    }

    /**
     * length is an end index in the source, not a count: from=2, length=5, to=0 copies source[2],
     * source[3] and source[4] into destination[0] to destination[2].
     */
    public static Object[] copyArray(Object[] source, Object[] destination, int to, int length, int from)
    {
        if (source.length < length)
        {
            // Don't go past the end of the source
            length = source.length;
        }

        // Source index x goes to destination index to + x - from
        for (int x = from; x < length; x++)
        {
            destination[to + x - from] = source[x];
        }

        return destination;
    }
}
