/*
 * Declares thirty-five empty static nested classes inside one final outer class: ten general
 * groups followed by twenty-five room classes. None holds fields, methods or state, so each class
 * is only a name.
 */
package com.lorrolix;

public final class R$image {

    /**
     * The leading underscore is required because interface is a reserved word in Java and cannot
     * name a class.
     */
    public static final class _interface {
    }

    public static final class animation {
    }

    public static final class common {
    }

    public static final class core {
    }

    public static final class element {
    }

    public static final class game {
    }

    public static final class help {
    }

    public static final class leaderboard {
    }

    public static final class map {
    }

    public static final class menu {
    }

    /**
     * The room classes continue in the same empty form, one per name, with numeric suffixes
     * splitting A, C, D and E into several classes each.
     */
    public static final class roomA1 {
    }

    public static final class roomA2 {
    }

    public static final class roomA3 {
    }

    public static final class roomB {
    }

    public static final class roomC1 {
    }

    public static final class roomC2 {
    }

    public static final class roomCommon {
    }

    public static final class roomD1 {
    }

    public static final class roomD2 {
    }

    public static final class roomE1 {
    }

    public static final class roomE2 {
    }

    public static final class roomF {
    }

    public static final class roomG {
    }

    public static final class roomH {
    }

    public static final class roomI {
    }

    public static final class roomJ {
    }

    public static final class roomK {
    }

    public static final class roomL {
    }

    public static final class roomM {
    }

    public static final class roomN {
    }

    public static final class roomO {
    }

    public static final class roomP {
    }

    public static final class roomQ {
    }

    public static final class roomR {
    }

    public static final class roomS {
    }
}
