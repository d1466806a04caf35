package util.collect;

/**
 * Root of the map helpers; holds no members.
 */
abstract class CollectionsBase {
}
