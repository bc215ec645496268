package com.jalvotec;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the TextDrawable library's colour list (not served by a registry): a fixed set of
 * strong colours that keep white letters readable, from which a title's hash picks one.
 */
public final class ColorGenerator {
    public static final ColorGenerator MATERIAL = new ColorGenerator(Arrays.asList(
            0xFFE53935, 0xFFD81B60, 0xFF8E24AA, 0xFF5E35B1, 0xFF3949AB, 0xFF1E88E5,
            0xFF00897B, 0xFF43A047, 0xFF6D4C41, 0xFFF4511E, 0xFF546E7A, 0xFF00838F));

    public final List<Integer> colors;

    public ColorGenerator(List<Integer> colors) {
        this.colors = colors;
    }
}
