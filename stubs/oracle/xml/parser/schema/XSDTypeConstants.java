/*
 * Stand-in for the parser's XSDTypeConstants: not the vendor's parser, a small replacement in stubs/
 * that names the built-in types and the facets.
 */
package oracle.xml.parser.schema;

public class XSDTypeConstants
{
  /** the built-in simple types of XML Schema 1.0 */
  public static final String[] sTypes = {
    "anySimpleType", "string", "boolean", "float", "double", "decimal", "duration", "dateTime",
    "time", "date", "gYearMonth", "gYear", "gMonthDay", "gDay", "gMonth", "hexBinary",
    "base64Binary", "anyURI", "QName", "NOTATION", "normalizedString", "token", "language",
    "NMTOKEN", "NMTOKENS", "Name", "NCName", "ID", "IDREF", "IDREFS", "ENTITY", "ENTITIES",
    "integer", "nonPositiveInteger", "negativeInteger", "long", "int", "short", "byte",
    "nonNegativeInteger", "unsignedLong", "unsignedInt", "unsignedShort", "unsignedByte",
    "positiveInteger" };

  /**
   * The facets; facet i is Xerces' facet (1 &lt;&lt; i). The last, of XML Schema 1.1, is never
   * set by Xerces 2.12.2, which reads XML Schema 1.0.
   */
  public static final String[] sFacets = {
    "length", "minLength", "maxLength", "pattern", "whiteSpace", "maxInclusive", "maxExclusive",
    "minExclusive", "minInclusive", "totalDigits", "fractionDigits", "enumeration",
    "explicitTimezone" };
}
