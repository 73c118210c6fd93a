/*
 * Keeps a two-way mapping between Priority constants and the ints 0–2, filled once in the static
 * block; toValue and fromValue each look up one direction and throw for anything unmapped, so
 * fromValue(2) gives HIGHEST and fromValue(3) throws.
 */
package app.scan.priority;

import android.util.SparseArray;

import java.util.HashMap;

import formatting.StringFormatter;
import transport.Priority;

public abstract class PriorityMapping {

    public static final HashMap<Priority, Integer> valueByPriority;
    public static final SparseArray<Priority> priorityByValue;

    static {
        priorityByValue = new SparseArray<>();
        valueByPriority = new HashMap<>();
        valueByPriority.put(Priority.DEFAULT, 0);
        valueByPriority.put(Priority.VERY_LOW, 1);
        valueByPriority.put(Priority.HIGHEST, 2);

        // The reverse map is built from the forward one; SparseArray.append accepts keys in any
        // order, which matters because HashMap iteration order is not fixed.
        for (Priority priority : valueByPriority.keySet()) {
            priorityByValue.append(valueByPriority.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Integer value = valueByPriority.get(priority);
        // A null priority also lands here, since this map holds no null key and get returns null.
        if (value == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return value;
    }

    public static Priority fromValue(int value) {
        Priority priority = priorityByValue.get(value);
        if (priority == null) {
            throw new IllegalArgumentException(StringFormatter.append(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
