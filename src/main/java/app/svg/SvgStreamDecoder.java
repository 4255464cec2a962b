package app.svg;

import app.imageload.core.DecodeOptions;
import app.imageload.core.StreamDecoder;

import com.bumptech.glide.load.engine.Resource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;

public final class SvgStreamDecoder implements StreamDecoder {

  @Override
  public Resource decode(Object source, int width, int height,
      DecodeOptions options) throws IOException {

    // Any source that is not an InputStream throws ClassCastException here, since handles
    // accepts everything.
    InputStream is = (InputStream) source;
    try {
      SVG svg = SVG.getFromInputStream(is);
      return new SimpleResource<>(svg);
    } catch (SVGParseException ex) {
      // Parse errors become IOException with the cause kept, so callers handle them like other
      // stream failures.
      throw new IOException("Cannot load SVG from stream", ex);
    }
  }

  @Override
  public boolean handles(Object source, DecodeOptions options) throws IOException {
    return true;
  }
}
