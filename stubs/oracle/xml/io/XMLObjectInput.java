/*
 * Stand-in for the parser's XMLObjectInput: not the vendor's parser, a small replacement in
 * stubs/ that wraps the ObjectInput of readExternal and reads through from it.
 */
package oracle.xml.io;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

public class XMLObjectInput extends DataInputStream implements ObjectInput
{
  private ObjectInput m_in;

  public XMLObjectInput(final ObjectInput in)
  {
    super(new InputStream()
    {
      public int read() throws IOException
      {
        return in.read();
      }

      public int read(byte[] b, int off, int len) throws IOException
      {
        return in.read(b, off, len);
      }
    });
    m_in = in;
  }

  public Object readObject() throws ClassNotFoundException, IOException
  {
    return m_in.readObject();
  }
}
