/*
 * Stand-in for the parser's XSDDataValue: not the vendor's parser, a small replacement in stubs/
 * that holds a value in its lexical form.
 */
package oracle.xml.parser.schema;

public class XSDDataValue
{
  private String m_value;

  public XSDDataValue(String value)
  {
    m_value = value;
  }

  public String getLexicalValue()
  {
    return m_value;
  }
}
