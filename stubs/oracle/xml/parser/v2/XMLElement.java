/*
 * Stand-in for the parser's XMLElement: not the vendor's parser, a small replacement in stubs/
 * built on Xerces' DOM element. writeExternal and readExternal carry the element's tree (its
 * attributes, elements, text, CDATA sections, comments and processing instructions).
 */
package oracle.xml.parser.v2;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.dom.NamedNodeMapImpl;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class XMLElement extends ElementImpl implements XMLNode
{
  public XMLElement(CoreDocumentImpl owner, String tagName)
  {
    super(owner, tagName);
  }

  /**
   * No attribute is added from the DTD's declarations: the parser already reported the
   * defaulted ones, and an AttrDecl is no default attribute.
   */
  protected NamedNodeMapImpl getDefaultAttributes()
  {
    return null;
  }

  /**
   * Writes the element's tag, attributes and children.
   */
  public void writeExternal(ObjectOutput out) throws IOException
  {
    out.writeUTF(getTagName());
    NamedNodeMap attrs = getAttributes();
    out.writeInt(attrs.getLength());
    for (int i = 0; i < attrs.getLength(); i++)
    {
      out.writeUTF(attrs.item(i).getNodeName());
      out.writeObject(attrs.item(i).getNodeValue());
    }
    int count = 0;
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
      count++;
    out.writeInt(count);
    for (Node n = getFirstChild(); n != null; n = n.getNextSibling())
    {
      out.writeShort(n.getNodeType());
      if (n.getNodeType() == Node.ELEMENT_NODE)
        ((XMLElement)n).writeExternal(out);
      else
      {
        out.writeUTF(n.getNodeName());
        out.writeObject(n.getNodeValue());
      }
    }
  }

  /**
   * Replaces the element's tag, attributes and children with the ones writeExternal wrote.
   */
  public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
  {
    Document doc = getOwnerDocument();
    name = in.readUTF();
    while (getAttributes().getLength() > 0)
      removeAttribute(getAttributes().item(0).getNodeName());
    while (getFirstChild() != null)
      removeChild(getFirstChild());
    int count = in.readInt();
    for (int i = 0; i < count; i++)
      setAttribute(in.readUTF(), (String)in.readObject());
    count = in.readInt();
    for (int i = 0; i < count; i++)
    {
      short type = in.readShort();
      if (type == Node.ELEMENT_NODE)
      {
        XMLElement child = (XMLElement)doc.createElement("x");
        child.readExternal(in);
        appendChild(child);
        continue;
      }
      String nodeName = in.readUTF();
      String value = (String)in.readObject();
      if (type == Node.CDATA_SECTION_NODE)
        appendChild(doc.createCDATASection(value));
      else if (type == Node.COMMENT_NODE)
        appendChild(doc.createComment(value));
      else if (type == Node.PROCESSING_INSTRUCTION_NODE)
        appendChild(doc.createProcessingInstruction(nodeName, value));
      else
        appendChild(doc.createTextNode(value));
    }
  }
}
