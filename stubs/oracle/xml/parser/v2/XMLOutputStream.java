/*
 * Stand-in for the parser's XMLOutputStream: not the vendor's parser, a small replacement in
 * stubs/ that writes the characters it is given to an OutputStream in UTF-8.
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class XMLOutputStream
{
  private Writer m_out;

  public XMLOutputStream(OutputStream out)
  {
    m_out = new OutputStreamWriter(out, java.nio.charset.StandardCharsets.UTF_8);
  }

  public void writeChars(String s) throws IOException
  {
    m_out.write(s);
  }

  public void writeNewLine() throws IOException
  {
    m_out.write(System.getProperty("line.separator"));
  }

  public void flush() throws IOException
  {
    m_out.flush();
  }
}
