package com.brilatia.aegon.helper.glide;

import ge.h_2;
import ge.p_2;
import ge.q_2;
import ge.t_2;

import java.io.InputStream;
import java.util.regex.Pattern;

public final class WinudfUrlModelLoader extends he.a_2 {

    public WinudfUrlModelLoader(p_2 concreteLoader) {
        super(concreteLoader);
    }

    public static final class WinudfUrlLoaderFactory implements q_2<String, InputStream> {

        @Override
        public final p_2<String, InputStream> b(t_2 registry) {
            // Wraps whatever loader the registry holds for h_2 to InputStream.
            return new WinudfUrlModelLoader(registry.b(h_2.class, InputStream.class));
        }




    }

    // Only image CDN URLs are handled by this loader
    @Override
    public final boolean a(Object model) {
        // This cast assumes the factory registers only String models.
        String s = (String) model;
        // find() matches the path anywhere in the string, not only at the start.
        boolean matches = Pattern.compile("image\\.imagecdn\\.example/v2").matcher(s).find();
        return matches;
    }
}
