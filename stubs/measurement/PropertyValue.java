// Stand-in for the measurement library's user property parcel.
package measurement;

public final class PropertyValue {
    public final String name;
    private final Object value;

    public PropertyValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
