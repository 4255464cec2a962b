/*
 * Glide ResourceDecoder that parses an InputStream with AndroidSVG and wraps the SVG in a
 * SimpleResource. handles() accepts every stream, so this decoder is tried for any InputStream it
 * is registered for.
 */
package app.svg;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

public final class SvgStreamDecoder implements ResourceDecoder<InputStream, SVG> {

  @Override
  public Resource<SVG> decode(InputStream source, int width, int height,
      Options options) throws IOException {

    InputStream is = source;
    try {
      SVG svg = SVG.getFromInputStream(is);
      return new SimpleResource<>(svg);
    } catch (SVGParseException ex) {
      // Rethrowing as IOException with the parse error as cause lets Glide treat it as a failed
      // decode.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }

  @Override
  public boolean handles(InputStream source, Options options) throws IOException {
    return true;
  }
}
