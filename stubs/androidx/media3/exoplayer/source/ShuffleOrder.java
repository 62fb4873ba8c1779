// Stand-in for media3 ShuffleOrder: the order in which a shuffled playlist plays.
package androidx.media3.exoplayer.source;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public interface ShuffleOrder {
    final class DefaultShuffleOrder implements ShuffleOrder {
        public final int[] shuffled;
        public final Random random;

        public DefaultShuffleOrder(int[] shuffled, Random random) {
            this.shuffled = shuffled;
            this.random = random;
        }

        /** The new indices go to random places; those from insertionIndex on move up by count. */
        public DefaultShuffleOrder cloneAndInsert(int insertionIndex, int count) {
            List<Integer> order = new ArrayList<>();
            for (int index : shuffled) {
                order.add(index >= insertionIndex ? index + count : index);
            }
            for (int index = insertionIndex; index < insertionIndex + count; index++) {
                order.add(random.nextInt(order.size() + 1), index);
            }
            return new DefaultShuffleOrder(order.stream().mapToInt(Integer::intValue).toArray(),
                    new Random(random.nextLong()));
        }
    }
}
