/*
 * Stand-in for the parser's XSDSimpleType: not the vendor's parser, a small replacement in
 * stubs/ over a simple type of Xerces. Values are checked by Xerces' datatype validators
 * (org.apache.xerces.impl.dv): a type made by derivedFrom and setFacet is Xerces' restriction of
 * the built-in type with those facets.
 */
package oracle.xml.parser.schema;

import java.util.Hashtable;
import java.util.Vector;

import org.apache.xerces.impl.dv.DatatypeException;
import org.apache.xerces.impl.dv.SchemaDVFactory;
import org.apache.xerces.impl.dv.ValidatedInfo;
import org.apache.xerces.impl.dv.XSFacets;
import org.apache.xerces.impl.dv.XSSimpleType;
import org.apache.xerces.impl.validation.ValidationState;
import org.apache.xerces.xs.StringList;
import org.apache.xerces.xs.XSSimpleTypeDefinition;
import org.apache.xerces.xs.XSTypeDefinition;

public class XSDSimpleType extends XSDNode
{
  private static final String XSD_NS = "http://www.w3.org/2001/XMLSchema";
  private static final String[] WHITESPACE = { "preserve", "replace", "collapse" };

  private XSSimpleTypeDefinition m_type;
  /** the facets given by setFacet, and which of them were given */
  private XSFacets m_facets = new XSFacets();
  private short m_present = 0;
  private Vector m_enumeration = new Vector();

  XSDSimpleType(XSSimpleTypeDefinition type)
  {
    super(type, SIMPLE_TYPE);
    m_type = type;
  }

  /**
   * The nearest built-in type that this type derives from.
   */
  private XSSimpleTypeDefinition builtIn()
  {
    XSTypeDefinition t = m_type;
    while (!XSD_NS.equals(t.getNamespace()))
      t = t.getBaseType();
    return (XSSimpleTypeDefinition)t;
  }

  /**
   * The index in XSDTypeConstants.sTypes of the nearest built-in type.
   */
  public int getBasicType()
  {
    String name = builtIn().getName();
    for (int i = 0; i < XSDTypeConstants.sTypes.length; i++)
      if (XSDTypeConstants.sTypes[i].equals(name))
        return i;
    return 0;
  }

  /**
   * The facets that this type adds to its nearest built-in type, indexed like
   * XSDTypeConstants.sFacets; null where none is added.
   */
  public XSDConstrainingFacet[] getFacets()
  {
    XSDConstrainingFacet[] facets = new XSDConstrainingFacet[XSDTypeConstants.sFacets.length];
    XSSimpleTypeDefinition base = builtIn();
    for (int i = 0; i < 12; i++)
    {
      short kind = (short)(1 << i);
      if ((m_type.getDefinedFacets() & kind) == 0)
        continue;
      if (kind == XSSimpleTypeDefinition.FACET_ENUMERATION)
      {
        StringList values = m_type.getLexicalEnumeration();
        Vector v = new Vector();
        for (int j = 0; j < values.getLength(); j++)
          v.addElement(values.item(j));
        facets[i] = new XSDConstrainingFacet(null, v);
      }
      else if (kind == XSSimpleTypeDefinition.FACET_PATTERN)
      {
        StringList patterns = m_type.getLexicalPattern();
        if (patterns.getLength() > base.getLexicalPattern().getLength())
          facets[i] = new XSDConstrainingFacet(patterns.item(0), null);
      }
      else
      {
        String value = m_type.getLexicalFacetValue(kind);
        if (value != null && !value.equals(base.getLexicalFacetValue(kind)))
          facets[i] = new XSDConstrainingFacet(value, null);
      }
    }
    return facets;
  }

  /**
   * The built-in types, by name.
   */
  public static Hashtable getBuiltInDatatypes()
  {
    Hashtable types = new Hashtable();
    SchemaDVFactory factory = SchemaDVFactory.getInstance();
    for (int i = 0; i < XSDTypeConstants.sTypes.length; i++)
      types.put(XSDTypeConstants.sTypes[i],
                new XSDSimpleType(factory.getBuiltInType(XSDTypeConstants.sTypes[i])));
    return types;
  }

  /**
   * A new type derived from base by restriction, whose facets setFacet then gives.
   */
  public static XSDSimpleType derivedFrom(XSDSimpleType base, String name, String derivation)
  {
    return new XSDSimpleType(base.m_type);
  }

  /**
   * Adds a facet, named as in XSDTypeConstants.sFacets, with its lexical value.
   */
  public void setFacet(String facet, String value)
  {
    int i = 0;
    while (i < 12 && !XSDTypeConstants.sFacets[i].equals(facet))
      i++;
    if (i == 12)
      throw new IllegalArgumentException("Unknown facet " + facet);
    short kind = (short)(1 << i);
    switch (kind)
    {
      case XSSimpleTypeDefinition.FACET_LENGTH: m_facets.length = Integer.parseInt(value); break;
      case XSSimpleTypeDefinition.FACET_MINLENGTH: m_facets.minLength = Integer.parseInt(value); break;
      case XSSimpleTypeDefinition.FACET_MAXLENGTH: m_facets.maxLength = Integer.parseInt(value); break;
      case XSSimpleTypeDefinition.FACET_PATTERN: m_facets.pattern = value; break;
      case XSSimpleTypeDefinition.FACET_WHITESPACE:
        m_facets.whiteSpace = (short)java.util.Arrays.asList(WHITESPACE).indexOf(value); break;
      case XSSimpleTypeDefinition.FACET_MAXINCLUSIVE: m_facets.maxInclusive = value; break;
      case XSSimpleTypeDefinition.FACET_MAXEXCLUSIVE: m_facets.maxExclusive = value; break;
      case XSSimpleTypeDefinition.FACET_MINEXCLUSIVE: m_facets.minExclusive = value; break;
      case XSSimpleTypeDefinition.FACET_MININCLUSIVE: m_facets.minInclusive = value; break;
      case XSSimpleTypeDefinition.FACET_TOTALDIGITS: m_facets.totalDigits = Integer.parseInt(value); break;
      case XSSimpleTypeDefinition.FACET_FRACTIONDIGITS: m_facets.fractionDigits = Integer.parseInt(value); break;
      default: m_enumeration.addElement(value); break;
    }
    m_present |= kind;
  }

  /**
   * Throws when value is not a value of the type: of its built-in base, or of a facet.
   */
  public void validateValue(String value) throws DatatypeException
  {
    ValidationState context = new ValidationState();
    XSSimpleType type = (XSSimpleType)m_type;
    if (m_present != 0)
    {
      type = SchemaDVFactory.getInstance().createTypeRestriction(null, null, (short)0, type, null);
      m_facets.enumeration = m_enumeration;
      type.applyFacets(m_facets, m_present, (short)0, context);
    }
    type.validate(value, context, new ValidatedInfo());
  }
}
