// Stand-in for Glide DownsampleStrategy under its short name (only the constant the code reads).
package R1;

public class SampleStrategy {
    public static final SampleStrategy CENTER_OUTSIDE = new SampleStrategy();
}
