/*
 * Stand-in for the parser's XMLDocument: not the vendor's parser, a small replacement in stubs/
 * built on Xerces' DOM document, whose elements are XMLElements.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.DocumentImpl;
import org.w3c.dom.Element;

public class XMLDocument extends DocumentImpl implements XMLNode
{
  public Element createElement(String tagName)
  {
    return new XMLElement(this, tagName);
  }
}
