/*
 * Empty package-private layer between CollectionsBase and MapUtils that declares no members.
 */
package util.collect;

abstract class MapUtilsBase extends CollectionsBase {
}
