/* Stand-in for VK ID (com.vk.id), which no registry serves: a sign-in SDK is not rebuilt here.
 * The production container; each static accessor is the lazy getter of one named dependency. */
package com.vk.id.internal.di;

/**
 * Each accessor returns the dependency that a provider registered under the same letter makes on
 * first use, or null when none is registered, unlike VK ID's own container, which builds its
 * dependencies itself.
 */
public class VKIDDepsProd extends VKIDDeps {
    public static Object a(VKIDDepsProd deps) {
        return deps.get("a");
    }

    public static Object b(VKIDDepsProd deps) {
        return deps.get("b");
    }

    public static Object d(VKIDDepsProd deps) {
        return deps.get("d");
    }

    public static Object e(VKIDDepsProd deps) {
        return deps.get("e");
    }

    public static Object f(VKIDDepsProd deps) {
        return deps.get("f");
    }

    public static Object g(VKIDDepsProd deps) {
        return deps.get("g");
    }

    public static Object h(VKIDDepsProd deps) {
        return deps.get("h");
    }

    public static Object i(VKIDDepsProd deps) {
        return deps.get("i");
    }

    public static Object j(VKIDDepsProd deps) {
        return deps.get("j");
    }

    public static Object k(VKIDDepsProd deps) {
        return deps.get("k");
    }

    public static Object l(VKIDDepsProd deps) {
        return deps.get("l");
    }

    public static Object m(VKIDDepsProd deps) {
        return deps.get("m");
    }

    public static Object n(VKIDDepsProd deps) {
        return deps.get("n");
    }

    public static Object o(VKIDDepsProd deps) {
        return deps.get("o");
    }

    public static Object q(VKIDDepsProd deps) {
        return deps.get("q");
    }

    public static Object r(VKIDDepsProd deps) {
        return deps.get("r");
    }

    public static Object s(VKIDDepsProd deps) {
        return deps.get("s");
    }

    public static Object t(VKIDDepsProd deps) {
        return deps.get("t");
    }

    public static Object u(VKIDDepsProd deps) {
        return deps.get("u");
    }

    public static Object v(VKIDDepsProd deps) {
        return deps.get("v");
    }

    public static Object x(VKIDDepsProd deps) {
        return deps.get("x");
    }

    public static Object y(VKIDDepsProd deps) {
        return deps.get("y");
    }

    public static Object z(VKIDDepsProd deps) {
        return deps.get("z");
    }

    public static Object A(VKIDDepsProd deps) {
        return deps.get("A");
    }

    public static Object B(VKIDDepsProd deps) {
        return deps.get("B");
    }

}
