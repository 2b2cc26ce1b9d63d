/*
 * Times two ways of adding the same pair of doubles, 100000 calls each, and prints the elapsed
 * nanoseconds and which one was faster. main first runs both loops untimed, then repeats them
 * between three timestamps. The summed results are printed, so the loops produce output.
 */
package com.pelmenex.x;

import com.badlogic.gdx.utils.TimeUtils;

public class QuickTest {

    public static void main(String[] args) {
        final QuickTest test = new QuickTest();
        double val1 = 0, val2 = 0;
        // Untimed first pass; its totals are printed and then discarded before the measured runs.
        for (int i = 0; i < 100000; i++) {
            val1 += test.simpleAddition();
        }
        for (int i = 0; i < 100000; i++) {
            val2 += test.nonSimpleAddition();
        }
        System.out.println(val1 + val2);

        // The sums are reset so the final print covers only the timed runs.
        val1 = 0;
        val2 = 0;
        final long startTime = TimeUtils.nanoTime();
        for (int i = 0; i < 100000; i++) {
            val1 += test.simpleAddition();
        }
        final long midTime = TimeUtils.nanoTime();
        for (int i = 0; i < 100000; i++) {
            val2 += test.nonSimpleAddition();
        }
        final long endTime = TimeUtils.nanoTime();

        // Differences between the three timestamps give each loop's elapsed time in nanoseconds.
        final long first = midTime - startTime;
        final long second = endTime - midTime;
        System.out.println("First: " + first);
        System.out.println("Second: " + second);

        // Equal times take the else branch and report Second faster by 0.0. The value is the
        // fraction saved, not a percentage: first 200 and second 400 give 1 - 0.5 = 0.5.
        if (first < second) {
            System.out.println("First is faster by: " + (1 - ((double) first / (double) second)));
        } else {
            System.out.println("Second is faster by: " + (1 - ((double) second / (double) first)));
        }

        // print adds no trailing newline.
        System.out.print(val1 + val2);
    }

    /**
     * Both locals are fixed, so every call returns the same sum.
     */
    public double simpleAddition() {
        double a = 123.123, b = 123.123;
        return a + b;
    }

    public double nonSimpleAddition() {
        double a = 123.123, b = 123.123;
        // Every branch returns a + b whether its test passes or not, so both methods return the
        // same value and only the chain of comparisons differs.
        if (a == 123.123) {
            if (a - 123 == 0.123) {
                if (a - 123 == 0.123) {
                    if (a - 123 == 0.123) {
                        if (a - 123 == 0.123) {
                            if (a - 123 == 0.123) {
                                if (a - 123 == 0.123) {
                                    if (a - 123 == 0.123) {
                                        if (a - 123 == 0.123) {
                                            if (a - 123 == 0.123) {
                                                if (a - 123 == 0.123) {
                                                    if (a - 123 == 0.123) {
                                                        if (a - 123 == 0.123) {
                                                            if (a - 123 == 0.123) {
                                                                return a + b;
                                                            }
                                                            return a + b;
                                                        }
                                                        return a + b;
                                                    }
                                                    return a + b;
                                                }
                                                return a + b;
                                            }
                                            return a + b;
                                        }
                                        return a + b;
                                    }
                                    return a + b;
                                }
                                return a + b;
                            }
                            return a + b;
                        }
                        return a + b;
                    }
                    return a + b;
                }
                return a + b;
            }
            return a + b;
        }
        return a + b;
    }
}
