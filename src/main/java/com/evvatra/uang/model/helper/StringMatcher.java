/*
 * Reports whether pattern appears in src as a contiguous run, scanning src once from the left. A
 * null argument gives false, and an empty pattern gives true when src is not null. Both Korean
 * hooks return false, so every character pair is compared by plain equality.
 */
package com.evvatra.uang.model.helper;

public class StringMatcher {

    public static boolean match(final String src, final String pattern) {

        boolean match = false;

        if ((src != null) && (pattern != null)) {

            // A pattern longer than src cannot fit, so this fails without scanning.
            if (pattern.length() > src.length()) {

                return false;

            }

            if (pattern.length() == 0) {

                return true;

            }

            int i = 0;
            int j = 0;

            // Skip leading characters of src until the pattern starts matching,
            // then stop at the first mismatch
            do {

                // Matching starts at the first src position holding pattern's first character, and
                // earlier positions are not retried after a mismatch: "ab" in "aab" matches 'a' at
                // 0, fails 'a' against 'b' at 1, breaks with j = 1 and returns false. If both
                // hooks ever returned true for the same pair, neither index would move in that
                // pass.
                if (!isKorean(src.charAt(i)) || !isInitialSound(pattern.charAt(j))) {

                    if (pattern.charAt(j) == src.charAt(i)) {

                        i++;
                        j++;

                    } else {

                        if (j > 0) {

                            break;

                        }

                        i++;

                    }

                }

            } while ((i < src.length()) && (j < pattern.length()));

            // j only reaches pattern.length when every pattern character matched in a row; for
            // "bc" in "ab", the scan runs out of src with j = 1, so the result is false.
            if (j == pattern.length()) {

                match = true;

            }

        }

        return match;

    }

    // Korean initial sound matching is disabled
    private static boolean isInitialSound(final char searchar) {

        return false;

    }

    private static boolean isKorean(final char ch) {

        return false;

    }
}
