/*
 * Holds a fixed property name and value and hands them back unchanged through the NamedValue
 * getters.
 */
package com.intellij.ide.chain;

class PropertyEntry implements NamedValue {
    final String name;
    final Object value;
    PropertyEntry(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String getName() {
        return name;
    }
    @Override
    public Object getValue() {
        return value;
    }

}
