package oracle.xml.classgen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

import oracle.xml.parser.v2.DTD;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * CGDocument
 * The base of the class generated for the root element of a DTD: it prints the document.
 */
public abstract class CGDocument extends CGNode
{
  /**
   * The generated class hands in its DTD here and returns the same one from getDTDNode.
   */
  public CGDocument(String doctype, DTD dtd)
  {
    super(doctype);
    setDocument(this);
  }

  /**
   * Prints the document in UTF-8.
   */
  public void print(OutputStream out) throws InvalidContentException
  {
    print(out, "UTF-8");
  }

  /**
   * Prints the document in the given encoding, with its DTD as the internal subset, after
   * validating the whole tree when validating.
   */
  public void print(OutputStream out, String enc) throws InvalidContentException
  {
    // Validation runs before the writer is made, so an invalid tree leaves out with not a byte
    // written.
    if (isValidating)
      validateContent();
    try
    {
      // An unknown encoding name fails here as an IOException and leaves as UncheckedIOException.
      Writer w = new OutputStreamWriter(out, enc);
      // The declaration names enc as given, the same charset that the writer and the encoder use.
      w.write("<?xml version=\"1.0\" encoding=\"" + enc + "\"?>\n");
      DTD dtd = getDTDNode();
      if (dtd != null)
      {
        // The declarations are gathered in a buffer so they can go between the DOCTYPE's brackets.
        ByteArrayOutputStream decls = new ByteArrayOutputStream();
        dtd.printExternalDTD(decls);
        w.write("<!DOCTYPE " + getElementNode().getTagName() + " [\n"
                + decls.toString("UTF-8") + "]>\n");
      }
      // The encoder only decides which characters become references; the writer does the encoding.
      printNode(w, Charset.forName(enc).newEncoder(), getElementNode());
      w.write("\n");
      // Flushed, not closed: out stays open for the caller.
      w.flush();
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Writes node and its subtree; a character that the encoding lacks becomes a character
   * reference.
   */
  private static void printNode(Writer w, CharsetEncoder encoder, Node node) throws IOException
  {
    switch (node.getNodeType())
    {
      case Node.ELEMENT_NODE:
        w.write("<" + node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; i < attrs.getLength(); i++)
          w.write(" " + attrs.item(i).getNodeName() + "=\""
                  + escape(attrs.item(i).getNodeValue(), encoder, true) + "\"");
        // An element with no children prints as "<a/>".
        if (node.getFirstChild() == null)
        {
          w.write("/>");
          break;
        }
        w.write(">");
        for (Node n = node.getFirstChild(); n != null; n = n.getNextSibling())
          printNode(w, encoder, n);
        w.write("</" + node.getNodeName() + ">");
        break;
      case Node.CDATA_SECTION_NODE:
        // A "]]>" in the data would end the section, so it is split over two: "a]]>b" becomes
        // "<![CDATA[a]]]]><![CDATA[>b]]>".
        w.write("<![CDATA[" + node.getNodeValue().replace("]]>", "]]]]><![CDATA[>") + "]]>");
        break;
      case Node.COMMENT_NODE:
        w.write("<!--" + node.getNodeValue() + "-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        w.write("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
        break;
      default:
        w.write(escape(node.getNodeValue(), encoder, false));
    }
  }

  private static String escape(String s, CharsetEncoder encoder, boolean attr)
  {
    StringBuffer buf = new StringBuffer();
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '&')
        buf.append("&amp;");
      else if (c == '<')
        buf.append("&lt;");
      else if (c == '>')
        buf.append("&gt;");
      else if (attr && (c == '"' || c < ' '))
        buf.append("&#" + (int)c + ";");
      else if (Character.isHighSurrogate(c) && i + 1 < s.length()
               && !encoder.canEncode(s.substring(i, i + 2)))
        buf.append("&#" + s.codePointAt(i++) + ";");
      else if (!Character.isSurrogate(c) && !encoder.canEncode(c))
        buf.append("&#" + (int)c + ";");
      else
        buf.append(c);
    }
    return buf.toString();
  }
}
