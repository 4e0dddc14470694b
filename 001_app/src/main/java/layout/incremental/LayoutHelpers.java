/*
 * Has no members, and its private constructor blocks outside instantiation.
 */
package layout.incremental;

class LayoutHelpers {

  private LayoutHelpers() {
  }
}
