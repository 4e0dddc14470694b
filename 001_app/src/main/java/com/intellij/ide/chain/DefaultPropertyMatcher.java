/*
 * Remembers one property value. It starts from a default, and when the name matcher accepts a
 * property name it keeps that property's value and returns false to stop. Null names are passed
 * over, no object is ever rejected, and nulls are accepted only when the value itself is null.
 */
package com.intellij.ide.chain;

class DefaultPropertyMatcher implements PropertyFilter {
    /**
     * Holds the default until a matching name is seen; each later match overwrites it, even with
     * null.
     */
    String currentValue;

    final String defValue;
    final PropertyNameMatcher propNameMatcher;

    DefaultPropertyMatcher(String defValue, PropertyNameMatcher propNameMatcher) {
        this.defValue = defValue;
        this.propNameMatcher = propNameMatcher;
        this.currentValue = defValue;
    }

    // Stores the value of a property whose name matches and returns false to stop; otherwise returns true to continue.
    @Override
    public boolean matches(int scope, String name, int scopeIndex, short childrenCount, String valueAsString) {
        if (name == null) {
            return true;
        }
        if (propNameMatcher.matches(name)) {
            currentValue = valueAsString;
            return false;
        }
        return true;
    }

    @Override
    public boolean rejects(String objectName, int scope, int instance, short childrenCount) {
        return false;
    }

    @Override
    public boolean acceptsNull(int scope, int instance, String valueAsString, short childrenCount) {
        return (valueAsString == null);
    }
}
