/*
 * Empty package-private abstract class with no members or behavior.
 */
package util.collect;

abstract class EmptyMapBase {
}
