/*
 * Holds a set of options in one mutable settings object whose fields each have exactly one setter
 * and one getter, usually under different letters, so match them by field and not by method name.
 * Most setters return the same instance so calls can be chained. Three string getters fall back to
 * the shared l2_2.s() instance while their own field is still null. Most accessors lock on the
 * instance. The nested a_2 holds the object stored in s.
 */
package com.tencent.bugly.proguard;

import java.util.Map;

public class b2_2 {
    public String a;
    public String b;
    public String c;
    public long d;
    public String e;
    public String f;
    public String g;
    public a_2 s;
    public boolean h = true;
    public boolean i = true;
    public boolean j = true;
    public boolean k = false;
    public boolean l = true;
    public Class<?> m = null;
    public boolean n = true;
    public boolean o = true;
    public boolean p = true;
    public boolean q = true;
    public boolean r = false;
    /**
     * Stays 31 until a(int) replaces it, and e() returns it.
     */
    public int t = 31;
    public boolean u = false;
    public boolean v = false;

    /**
     * Overloads of a are picked by argument type: a(true) sets n, a(5) goes to a(int) and sets t
     * rather than d, and a(5L) sets d. a(int) returns void, so it ends a call chain.
     */
    public synchronized b2_2 a(boolean n) {
        this.n = n;
        return this;
    }

    // Falls back to the shared app info when no value was set here.
    public synchronized String b() {
        // Only a null field triggers the fallback. The shared value is read on every call rather
        // than stored, so the result follows whatever l2_2.s() holds at that moment.
        String c = this.c;
        return c == null ? l2_2.s().e : c;
    }

    /**
     * Writes a, which d() returns. Passing null brings back the fallback to l2_2.s().F.
     */
    public synchronized b2_2 c(String a) {
        this.a = a;
        return this;
    }

    // Falls back to the shared app info when no value was set here.
    public synchronized String d() {
        String a = this.a;
        return a == null ? l2_2.s().F : a;
    }

    public synchronized b2_2 e(String g) {
        this.g = g;
        return this;
    }

    public synchronized b2_2 f(String e) {
        this.e = e;
        return this;
    }

    public synchronized b2_2 g(boolean l) {
        this.l = l;
        return this;
    }

    public synchronized String h() {
        return f;
    }

    public synchronized b2_2 i(boolean r) {
        this.r = r;
        return this;
    }

    public void j(boolean o) {
        this.o = o;
    }

    public synchronized b2_2 k(boolean p) {
        this.p = p;
        return this;
    }

    public synchronized boolean l() {
        return n;
    }

    public synchronized boolean m() {
        return i;
    }

    public synchronized boolean n() {
        return j;
    }

    public synchronized boolean o() {
        return h;
    }

    public boolean p() {
        return k;
    }

    public synchronized boolean q() {
        return l;
    }

    public boolean r() {
        return v;
    }

    public boolean s() {
        return o;
    }

    public synchronized boolean t() {
        return p;
    }

    public synchronized boolean u() {
        return q;
    }

    public synchronized boolean v() {
        return r;
    }

    public synchronized b2_2 a(Class<?> m) {
        this.m = m;
        return this;
    }

    /**
     * Writes c, which b() returns. Passing null brings back the fallback to l2_2.s().e.
     */
    public synchronized b2_2 b(String c) {
        this.c = c;
        return this;
    }

    public synchronized long c() {
        return d;
    }

    public synchronized b2_2 d(String f) {
        this.f = f;
        return this;
    }

    public synchronized b2_2 e(boolean h) {
        this.h = h;
        return this;
    }

    public void f(boolean k) {
        this.k = k;
    }

    public synchronized a_2 g() {
        return s;
    }

    /**
     * Even though it is deprecated, this still writes v, which r() returns.
     */
    @Deprecated
    public void h(boolean v) {
        this.v = v;
    }

    public synchronized String i() {
        return g;
    }

    public synchronized String j() {
        return e;
    }

    public synchronized Class<?> k() {
        return m;
    }

    public synchronized void l(boolean q) {
        this.q = q;
    }

    // Falls back to the shared app info when no value was set here.
    public synchronized String a() {
        String b = this.b;
        return b == null ? l2_2.s().d() : b;
    }

    public synchronized void b(boolean u) {
        this.u = u;
    }

    public synchronized b2_2 c(boolean i) {
        this.i = i;
        return this;
    }

    public void d(boolean j) {
        this.j = j;
    }

    public synchronized int e() {
        return t;
    }

    public synchronized boolean f() {
        return u;
    }

    /**
     * Writes b, which a() returns. Passing null brings back the fallback to l2_2.s().d().
     */
    public synchronized b2_2 a(String b) {
        this.b = b;
        return this;
    }

    public synchronized b2_2 a(long d) {
        this.d = d;
        return this;
    }

    public synchronized b2_2 a(a_2 s) {
        this.s = s;
        return this;
    }

    public synchronized void a(int t) {
        this.t = t;
    }

    /**
     * Instances are stored with a(a_2) and read back with g(). The class and its methods are
     * public and non-final, so a subclass can override them. As shown, both methods return null
     * for any arguments.
     */
    public static class a_2 {
        /**
         * a and b are 100 and 100000, and c through j count from 0 to 7 in steps of one.
         */
        public static final int a = 100;
        public static final int b = 100000;
        public static final int c = 0;
        public static final int d = 1;
        public static final int e = 2;
        public static final int f = 3;
        public static final int g = 4;
        public static final int h = 5;
        public static final int i = 6;
        public static final int j = 7;

        public synchronized Map<String, String> a(int i, String first, String second, String third) {
            return null;
        }

        public synchronized byte[] b(int i, String first, String second, String third) {
            return null;
        }
    }
}
