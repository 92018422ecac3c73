/*
 * Extends b_2 with n0, which takes two F_2 values, a list and a pair.
 */
package vg;

import ah.F_2;

import java.util.ArrayList;

import kotlin.Pair;

import kg.b_2;

import org.jetbrains.annotations.NotNull;

public interface a_2 extends b_2 {
  @NotNull
  a_2 n0(F_2 firstType, @NotNull ArrayList values, @NotNull F_2 secondType, Pair pair);
}
