/*
 * Stand-in for the parser's XMLObjectOutput: not the vendor's parser, a small replacement in
 * stubs/ that wraps the ObjectOutput of writeExternal and writes through to it.
 */
package oracle.xml.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

public class XMLObjectOutput extends DataOutputStream implements ObjectOutput
{
  private ObjectOutput m_out;

  public XMLObjectOutput(final ObjectOutput out)
  {
    super(new OutputStream()
    {
      public void write(int b) throws IOException
      {
        out.write(b);
      }

      public void write(byte[] b, int off, int len) throws IOException
      {
        out.write(b, off, len);
      }

      public void flush() throws IOException
      {
        out.flush();
      }
    });
    m_out = out;
  }

  public void writeObject(Object obj) throws IOException
  {
    m_out.writeObject(obj);
  }
}
