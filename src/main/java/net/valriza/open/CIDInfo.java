/*
 * Declares an empty public interface that carries no methods or constants.
 */
package net.valriza.open;

public interface CIDInfo
{
}
