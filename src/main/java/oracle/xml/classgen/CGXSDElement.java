package oracle.xml.classgen;

import java.io.IOException;
import java.util.Vector;

import oracle.xml.parser.v2.XMLOutputStream;

/**
 * CGXSDElement
 * The base of the classes generated from an XML Schema. An element object holds its type; a
 * type object holds its attributes and its content: child element objects and text, in the
 * order added, or the value of a simple type.
 */
public class CGXSDElement
{
  /** a String or other wrapper, a generated type object, or the XSDSimpleType of a simple type */
  protected Object type;

  private String m_nodeValue = null;
  private Vector m_children = new Vector();
  private Vector m_attrNames = new Vector();
  private Vector m_attrValues = new Vector();

  public CGXSDElement()
  {
  }

  public Object getType()
  {
    return type;
  }

  public void setNodeValue(String value)
  {
    m_nodeValue = value;
  }

  public String getNodeValue()
  {
    return m_nodeValue;
  }

  /**
   * Adds a child element object, or text as a String.
   */
  public void addElement(Object elem)
  {
    m_children.addElement(elem);
  }

  /**
   * Sets an attribute; value is printed as its String form.
   */
  public void addAttribute(String name, Object value)
  {
    // Setting a name again replaces its value in place, so attributes print in the order first
    // set.
    int i = m_attrNames.indexOf(name);
    if (i >= 0)
      m_attrValues.setElementAt(value, i);
    else
    {
      m_attrNames.addElement(name);
      m_attrValues.addElement(value);
    }
  }

  public Vector getChildElements()
  {
    // The Vector itself is returned; changes to it change what print writes.
    return m_children;
  }

  /**
   * Writes the children: elements, and text.
   */
  public void print(XMLOutputStream out) throws IOException
  {
    // Only the content is written; the tags come from printAttributes.
    for (int i = 0; i < m_children.size(); i++)
    {
      Object child = m_children.elementAt(i);
      if (child instanceof CGXSDElement)
        ((CGXSDElement)child).print(out);
      else
        out.writeChars(escape(String.valueOf(child)));
    }
  }

  /**
   * Writes the element name in namespace (none when ""), with the attributes and the content
   * of its type.
   */
  public void printAttributes(XMLOutputStream out, String name, String namespace)
    throws IOException
  {
    // xmlns is always written: "" gives xmlns="", no namespace, which also clears an inherited
    // default.
    out.writeChars("<" + name + " xmlns=\"" + escape(namespace) + "\"");
    if (type instanceof CGXSDElement)
    {
      CGXSDElement t = (CGXSDElement)type;
      for (int i = 0; i < t.m_attrNames.size(); i++)
        out.writeChars(" " + t.m_attrNames.elementAt(i) + "=\""
                       + escape(String.valueOf(t.m_attrValues.elementAt(i))) + "\"");
      out.writeChars(">");
      // The node value is printed before the child elements and text.
      if (t.m_nodeValue != null)
        out.writeChars(escape(t.m_nodeValue));
      t.print(out);
    }
    else
    {
      out.writeChars(">");
      // A simple type prints by its toString; a null type leaves the element empty.
      if (type != null)
        out.writeChars(escape(type.toString()));
    }
    out.writeChars("</" + name + ">");
  }

  private static String escape(String s)
  {
    // '&' goes first, or the '&' of the entities added after would be escaped again: "<&" gives
    // "&lt;&amp;".
    return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
            .replace("\"", "&quot;");
  }
}
