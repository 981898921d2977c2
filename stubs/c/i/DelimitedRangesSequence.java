package c.i;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import kotlin.sequences.Sequence;

/**
 * Stand-in for the Kotlin standard library's DelimitedRangesSequence (not public in the library, so not
 * reachable from here), for the split copy in c/i/p.kt: the ranges of input between the matches that
 * nextMatch (from an index to the match's index and length, or null) finds; an empty match moves on by one.
 */
public final class DelimitedRangesSequence implements Sequence<IntRange> {

    private final CharSequence input;
    private final Function1<? super Integer, Pair<Integer, Integer>> nextMatch;

    public DelimitedRangesSequence(CharSequence input, Function1<? super Integer, Pair<Integer, Integer>> nextMatch) {
        this.input = input;
        this.nextMatch = nextMatch;
    }

    @Override
    public Iterator<IntRange> iterator() {
        return new Iterator<IntRange>() {
            private int start;
            private int searchFrom;
            private boolean done;

            @Override
            public boolean hasNext() {
                return !done;
            }

            @Override
            public IntRange next() {
                if (done) {
                    throw new NoSuchElementException();
                }
                Pair<Integer, Integer> match = searchFrom > input.length() ? null : nextMatch.invoke(searchFrom);
                if (match == null) {
                    done = true;
                    return new IntRange(start, input.length() - 1);
                }
                int index = match.getFirst();
                int length = match.getSecond();
                IntRange range = new IntRange(start, index - 1);
                start = index + length;
                searchFrom = start + (length == 0 ? 1 : 0);
                return range;
            }
        };
    }
}
