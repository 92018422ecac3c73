/*
 * Four-parameter function type with contravariant inputs, covariant result R, no invoke.
 */
package app.function

interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R>
