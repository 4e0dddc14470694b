/*
 * Package-private class with no members.
 */
package app.layout.force.engine;

class LayoutHelpers {
}
