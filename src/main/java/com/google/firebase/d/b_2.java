/*
 * Builds a space-separated string of "a/b" pairs, one pair per set element. The string for the
 * constructor's set is computed once, and a() appends the pairs of the set returned by info's a()
 * when that set is non-empty. b() returns a value built from g.class, e_2.class and the c_2
 * factory.
 */
package com.google.firebase.d;

import com.google.firebase.components.n;

import java.util.Iterator;
import java.util.Set;

public final class b_2 implements g{
    private final String a;
    private final d_2 b;
     
    b_2(Set<e_2> components, d_2 info) {
        a = a(components);
        b = info;
    }

    @Override
    public final String a() {
        // With an empty second set the cached string is returned alone, with no trailing space.
        if (b.a().isEmpty()) {
            return a;
        } else {
            return a + " " + a(b.a());
        }
    }

    /**
     * Order follows the set's iterator: pairs ("x","1") and ("y","2") give "x/1 y/2"; an empty set
     * gives "".
     */
    private static String a(Set<e_2> components) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<e_2> iterator = components.iterator(); iterator.hasNext(); ) {
            e_2 component = iterator.next();
            builder.append(component.a());
            builder.append('/');
            builder.append(component.b());
            if (iterator.hasNext()) {
                builder.append(' ');
            }
        }
        return builder.toString();
    }

     
    public static com.google.firebase.components.b_2<g> b() {
        return com.google.firebase.components.b_2.a(g.class)
                .a(n.b(e_2.class))
                .a(c_2.a())
                .c();
    }
}
