/*
 * Checks that a Counter adds each count to its total and becomes active only once a positive count
 * arrives, staying active afterwards.
 */
package app.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FlowTest {
    @Test
    public void counterAddsAndStaysActiveOnceAPositiveCountCame() {
        Counter counter = new Counter(null);
        counter.add(0);
        // A zero count leaves it inactive.
        assertFalse(counter.active);
        counter.add(2);
        counter.add(-3);
        assertTrue(counter.active);
        // The total is 0 + 2 - 3 = -1, and the counter is still active although the total went
        // negative.
        assertEquals(-1, counter.total);
    }
}
