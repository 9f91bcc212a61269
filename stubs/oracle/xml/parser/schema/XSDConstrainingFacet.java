/*
 * Stand-in for the parser's XSDConstrainingFacet: not the vendor's parser, a small replacement in stubs/
 * that holds the lexical value of one facet.
 */
package oracle.xml.parser.schema;

import java.util.Vector;

public class XSDConstrainingFacet
{
  private String m_value;
  private Vector m_enumeration;

  XSDConstrainingFacet(String value, Vector enumeration)
  {
    m_value = value;
    m_enumeration = enumeration;
  }

  public String getLexicalValue()
  {
    return m_value;
  }

  /**
   * The values of an enumeration facet.
   */
  public Vector getLexicalEnumeration()
  {
    return m_enumeration;
  }
}
