/*
 * Holds an int priority set at construction; the public field stays writable.
 */
package com.weather.forecast;

public class PriorityHolder {
    public int priority;

    public PriorityHolder(int priority) {
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }
}
