/*
 * Functional interface that merges two values into one, as RepeatHelper does.
 */
package app.loop;

@FunctionalInterface
public interface Combiner {
    Object combine(Object o1, Object o2);
}
