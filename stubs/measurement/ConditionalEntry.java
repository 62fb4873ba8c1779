// Stand-in for the measurement library's conditional user property parcel.
package measurement;

public final class ConditionalEntry {
    public final PropertyValue property;

    public ConditionalEntry(PropertyValue property) {
        this.property = property;
    }
}
