/*
 * Chooses whether editFragment swaps the container's fragment or adds one over it.
 */
package it.melsavel.androidbase.enums;

public enum FragmentOperations
{
    Replace, Add
}
