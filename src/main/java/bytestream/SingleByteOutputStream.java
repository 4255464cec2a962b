/*
 * Turns every single-byte write into a one-byte array write through a reused buffer, which
 * subclasses implement.
 */
package bytestream;

import java.io.IOException;
import java.io.OutputStream;

public abstract class SingleByteOutputStream extends OutputStream {
   public final byte[] buffer = new byte[1];

   @Override
   public final void write(int b) throws IOException {
      buffer[0] = (byte)(b & 255);
      this.write(buffer, 0, 1);
   }
}
