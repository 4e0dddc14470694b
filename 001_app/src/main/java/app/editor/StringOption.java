/*
 * Option item whose values set through setValue are turned into text by the item's converter, or
 * by the default converter when none is set. Changing the converter fires a property change event.
 * The String and Object class objects are looked up once and cached in static fields.
 */
package app.editor;

public class StringOption extends ValueOptionItem {
    
    public static final String CONVERTER_PROPERTY = "converter";
        
    public static final String CONVERTER_KEY = "StringBasedOptionItem.converter";
        
    static final String ALLOW_COMPONENT_POPUP_KEY = "StringBasedOptionItem.allowComponentPopup";
    
    app.util.StringConverter converter;
         
    static Class stringClass, objectClass;
    
    public StringOption(String name,  Object initialValue) {
        super(name, initialValue);
        setValueType(stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
        converter = null;
    }
    
    public String getTypeName() {
        return "String";
    }
    
    public void setValue(Object newValue) {
        super.setValue( formatValue(newValue) );
    }
    
    // same as getValue, but avoids cast at use site
    public String getStringValue() {
        return (String) value;
    }

    public void setStringValue(String newValue) {
        // Goes through setValue, so the converter still runs on the text.
        setValue(newValue);
    }
    
    public app.util.StringConverter getConverter() {
        return converter;
    }
    
    public void setConverter( app.util.StringConverter value ) {
        app.util.StringConverter oldValue = converter;
        // No event fires when OptionUtil.differs judges the new converter equal to the old one.
        if (OptionUtil.differs(oldValue, value)) {
            converter=value;
            firePropertyChange(CONVERTER_PROPERTY, oldValue, value);
        }
    }
    
    private String formatValue( Object value ) {
        // A null value has no class to report, so Object is passed as its type.
        return (converter != null ? converter : app.util.Converters.getDefault() ).convertToString(value, value != null ? value.getClass() : (objectClass == null ?
            objectClass = classForName("java.lang.Object") : objectClass));
    }
    
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch(  ClassNotFoundException e) {
            // Rethrows as an unchecked error that carries the original message, so callers need no
            // checked handling.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
