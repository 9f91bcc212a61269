/*
 * Generates Java source files from a parsed XML Schema, one per top-level element, simple type,
 * complex type and attribute in each target namespace other than XML Schema's own. generate first
 * fills three tables that map schema local names to Java class names. It then walks the namespaces
 * again and calls createSchemaClass for each node. That method opens a file through CGUtil, writes
 * the package and imports, and dispatches to printConstructors, printComplexTypeClass or
 * printElementClass, which recurse into nested classes. All text goes through CGUtil.tabPrint at
 * depth m_indent, shared state that every nested body raises and lowers in pairs. The package map
 * is read during generate, so setJavaPackage must come first.
 */
package oracle.xml.classgen;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import oracle.xml.parser.schema.XMLSchema;
import oracle.xml.parser.schema.XMLSchemaNode;
import oracle.xml.parser.schema.XSDComplexType;
import oracle.xml.parser.schema.XSDConstrainingFacet;
import oracle.xml.parser.schema.XSDElement;
import oracle.xml.parser.schema.XSDGroup;
import oracle.xml.parser.schema.XSDNode;
import oracle.xml.parser.schema.XSDSimpleType;
import oracle.xml.parser.schema.XSDTypeConstants;

public class SchemaClassGenerator
{
	/**
	 * When true, a javadoc block is written before each generated member and class;
	 * setGenerateComments changes it.
	 */
	boolean m_bComments = true;
	/**
	 * Output root handed to CGUtil.openFile together with the package name; null until
	 * setOutputDirectory is called.
	 */
	String  m_dirName = null;
	boolean m_bSerialize = false;
	/**
	 * Maps target namespace URI to Java package name; filled by setJavaPackage and read whenever a
	 * class name or package line is derived.
	 */
	private Hashtable m_packages = new Hashtable();	

	/**
	 * Top-level element local name to class name, prefixed with the namespace's package if it has
	 * one, e.g. "order" in a namespace mapped to "po" gives "po." plus CGUtil.className("order").
	 * Created on first put, so it stays null for a schema with no elements. Keys carry no
	 * namespace, so a name declared in two namespaces keeps whichever value was put last.
	 */
	private Hashtable elemClassTable = null;
	/**
	 * Type local name to class name in the "types" subpackage, e.g. "po.types.X" or plain
	 * "types.X" when the namespace has no package; created on first put.
	 */
	private Hashtable typeClassTable = null;
	/**
	 * Attribute local name to class name in the "attributes" subpackage, built the same way as the
	 * type names; created on first put.
	 */
	private Hashtable attrClassTable = null;
	
	private String m_fileName;	
	/**
	 * Current indentation depth passed to tabPrint; each increment below is matched by a
	 * decrement, so it is back to 0 when a file is closed.
	 */
	private int m_indent = 0;
	    
	/**
	 * Kind codes passed to generateClassNames and createSchemaClass; they pick the name table and
	 * the subpackage.
	 */
	static final int ELEMENT = 1;
	static final int TYPE = 2;
	static final int ATTRIBUTE = 3;       


	/**
	 * Values compared with XSDElement.getRefState(); only REF_RESOLVED is compared in this class.
	 */
	static final int REF_RESOLVED = 0;
	static final int REF_UNRESOLVED = 1;
	static final int TYPE_RESOLVED = 2;
	static final int TYPE_UNRESOLVED = 3;       		


	/**
	 * Names of group members already emitted by printAddGroup or printInnerClassGroup. It is
	 * shared by both methods and by every file of one generator, and it is never cleared, so a
	 * name written once is skipped for every later group.
	 */
	private Vector groupElemVector = new Vector();

	public SchemaClassGenerator()
	{

	}
	
	public SchemaClassGenerator(String fileName)
	{
		m_fileName = fileName;		
	}
	
	/**
	 * Writes one complete source file for a top-level node. The node's name must already be in the
	 * table chosen by type, which generateClassNames ensures during the first pass of generate.
	 * The class declared uses CGUtil.getInnerClassName of the table value as its name.
	 */
	private void createSchemaClass(XSDNode xnode, int type)
	{
		String packageName  = ""; 
		String className = "";
		String tns = xnode.getTargetNS();
		String pack = (String)m_packages.get(tns);
        
		if (pack != null)
		{			
			packageName = pack;
		}                	
		
		if (type == ELEMENT)
		{			
			className  =  CGUtil.getInnerClassName((String)elemClassTable.get(xnode.getName()));									
		}
		else if (type == TYPE)
		{
			// Types and attributes go into a subpackage: with package "po" this gives "po.types".
			// With no package it gives ".types", which the check below turns into "package
			// types;".
			packageName = packageName+".types";			
			className = CGUtil.getInnerClassName((String)typeClassTable.get(xnode.getName()));			
		}
		else if (type == ATTRIBUTE)
		{			
			packageName = packageName+".attributes";						
			className =  CGUtil.getInnerClassName((String)attrClassTable.get(xnode.getName()));						
		}		
		
		try
		{
			// A failure to open the file only prints a message; the rest of this method still runs
			// and writes through CGUtil.
			CGUtil.openFile(m_dirName, packageName, className);			
		}
		catch (Exception e)
		{
			System.out.println("Error in creating java class file");
		}

		// When the node is an element whose namespace has no package, packageName is still the
		// initial empty literal and no package statement is written.
		if (packageName != "")
		{
			if (packageName.equals(".types"))			
				CGUtil.tabPrint(m_indent, "package types;");
			else if (packageName.equals(".attributes"))			
				CGUtil.tabPrint(m_indent, "package attributes; ");
			else 
				CGUtil.tabPrint(m_indent, "package "+ packageName + ";");
				
			CGUtil.tabPrint();
		}
		
		CGUtil.tabPrint(m_indent, "import oracle.xml.parser.schema.*;");
		CGUtil.tabPrint(m_indent, "import oracle.xml.parser.v2.*;");
		CGUtil.tabPrint(m_indent, "import oracle.xml.classgen.CGXSDElement;");
		CGUtil.tabPrint(m_indent, "import oracle.xml.classgen.InvalidContentException;");
		CGUtil.tabPrint();
		CGUtil.tabPrint(m_indent, "import java.io.*;");
		CGUtil.tabPrint(m_indent, "import java.net.*;");
		CGUtil.tabPrint(m_indent, "import java.util.*;");
		CGUtil.tabPrint();

		// The superclass defaults to CGXSDElement. A complex type whose base is a user-defined
		// type extends the class named by CGUtil.className of the base's local name, e.g. base
		// "AddressType" gives CGUtil.className("AddressType"). Built-in bases and anyType keep
		// CGXSDElement.
		String superClassName = "CGXSDElement"; 

		if (xnode instanceof XSDComplexType)
		{
			String refName = ((XSDComplexType)xnode).getRefLocalname();
			if (refName != null && !isDerivedDataType(refName) && !isJavaDataType(refName))
			{
				if (refName.equals("anyType"))	
				{}
				else
				{
					superClassName = CGUtil.className(refName);
				}
			}
		}

		if (m_bComments)
		{  					
			CGUtil.tabPrint(m_indent,"/**");    
			CGUtil.tabPrint(m_indent," * The class corresponding to the top level schema node item (Element or ");    
			CGUtil.tabPrint(m_indent," * SimpleType element or ComplexType element) " );			
			CGUtil.tabPrint(m_indent," */");    
		}
		
		CGUtil.tabPrint(m_indent, "public class " + className + " extends " + superClassName);
		CGUtil.tabPrint(m_indent, "{");
		m_indent++;
				
		// Simple types get only value constructors. Complex types get fields, accessors,
		// getChildElements and print. Any other node is written as an element class.
		if (xnode instanceof XSDSimpleType)
		{
			printConstructors(xnode, className);
		}
		else if (xnode instanceof XSDComplexType)
		{			
			printComplexTypeClass(xnode, className);
			printGetElements();			
			printElements();					
		}
		else
		{
			printElementClass(xnode, className);			
		}
		
		// Indentation is restored before the closing brace so that the next file starts at depth
		// 0.
		m_indent--;
		CGUtil.tabPrint(m_indent, "}");
		
		// CLOSE THE FILE
		CGUtil.closeFile();		
	}
	
	/**
	 * Runs two passes over every target namespace. The first only records class names for all
	 * elements, types and attributes. The second writes the files. Names are settled first because
	 * a class may refer to a type declared later or in another namespace, and its name must
	 * already be in the tables. Any exception stops all remaining generation; it is printed, the
	 * open file is closed, and it goes on to the caller.
	 */
	public void generate(XMLSchema xs) throws Exception
	{
		try
		{
			// Keys of the schema node table are target namespace URIs; each pass re-reads them so
			// that both passes visit the same namespaces.
			Enumeration e = xs.getXMLSchemaNodeTable().keys();
			while (e.hasMoreElements())
			{
				String tns    = (String)e.nextElement();
				// The XML Schema and XML Schema instance namespaces, in both the 2000/10 and 2001
				// forms, get no names and no files.
				if (tns.equals("http://www.w3.org/2000/10/XMLSchema") ||
				    tns.equals("http://www.w3.org/2000/10/XMLSchema-instance") ||
					tns.equals("http://www.w3.org/2001/XMLSchema") ||
				    tns.equals("http://www.w3.org/2001/XMLSchema-instance"))
				{}
				else
				{
					XMLSchemaNode xns = xs.getSchemaByTargetNS(tns);
					
					// GET ALL THE ELEMENTS IN THE TARGET NAMESPACE
					XSDNode[] elem = xns.getElementSet();
					XSDNode[] simple = xns.getSimpleTypeSet();
					XSDNode[] complex = xns.getComplexTypeSet();
					XSDNode[] attr = xns.getAttributeSet();
					
					for (int j = 0; j < elem.length;  j++)
					{										
						generateClassNames(elem[j], ELEMENT);
					}	
					
					for (int j = 0; j < simple.length;  j++)
					{						
						generateClassNames(simple[j], TYPE);
					}	
					
					for (int j = 0; j < complex.length;  j++)
					{										
						generateClassNames(complex[j], TYPE);
					}	
					for (int j = 0; j < attr.length;  j++)
					{										
						generateClassNames(attr[j], ATTRIBUTE);
					}										
				}				
			}
		
        	e = xs.getXMLSchemaNodeTable().keys();
		
			while (e.hasMoreElements())	
			{	
								
				String tns    = (String)e.nextElement();	

				if (tns.equals("http://www.w3.org/2000/10/XMLSchema") ||
				    tns.equals("http://www.w3.org/2000/10/XMLSchema-instance") ||
					tns.equals("http://www.w3.org/2001/XMLSchema") ||
				    tns.equals("http://www.w3.org/2001/XMLSchema-instance"))
				{}
				else
				{
					XMLSchemaNode xns = xs.getSchemaByTargetNS(tns);
					// GET ALL THE ELEMENTS IN THE TARGET NAMESPACE
					XSDNode[] elem = xns.getElementSet();
					XSDNode[] simple = xns.getSimpleTypeSet();
					XSDNode[] complex = xns.getComplexTypeSet();
					XSDNode[] attr = xns.getAttributeSet();						
					

					// Second pass order per namespace is simple types, complex types, elements,
					// then attributes, each opening its own file.
					for (int j = 0; j < simple.length;  j++)
					{						
						createSchemaClass(simple[j], TYPE);
					}	

					for (int j = 0; j < complex.length;  j++)
					{
						createSchemaClass(complex[j], TYPE);
					}					
					
					
					for (int j = 0; j < elem.length;  j++)
					{
						createSchemaClass(elem[j], ELEMENT);
					}					
					
					for (int j = 0; j < attr.length;  j++)
					{										
						createSchemaClass(attr[j], ATTRIBUTE);
					}					
				}				
			}
		}						
		catch(Exception ex)
		{
			System.out.println( "An error in generating class: " + ex.toString());
			CGUtil.closeFile();
			throw ex;
		}	       		
	}	
	
	/**
	 * Records the Java class name for one top-level node in the table for its kind. For a type
	 * "USAddress" in a namespace mapped to "po" the entry is "po.types." plus
	 * CGUtil.className("USAddress"); with no package it is "types." plus that name. Elements get
	 * no subpackage. A later node with the same local name and kind replaces the earlier entry.
	 */
	private void generateClassNames(XSDNode xnode,  int type)
	{			
		String javaType;
		String elemClassName = null;		
		
		String className = CGUtil.className(xnode.getName());
		String tns = xnode.getTargetNS();
		String pack = (String)m_packages.get(tns);		
		
		if (pack != null)		
			elemClassName  =  (pack + "." + className);								
		else
			elemClassName = className;

		if (type == ELEMENT)
		{
			if(elemClassTable == null)
				elemClassTable = new Hashtable();	
			elemClassTable.put(xnode.getName(), elemClassName);
		}

		else if (type == TYPE)
		{
			if (pack != null)
			{
				javaType = (pack + ".types" + "." + className);
			}
			else
			{
				javaType = "types" + "." + className;
			}	    
			
			if(typeClassTable == null)
				typeClassTable = new Hashtable();	
			
			typeClassTable.put(xnode.getName(), javaType);
		}		

		else if (type == ATTRIBUTE)
		{	    
			if (pack != null)
			{
				javaType = (pack + ".attributes"  + "." + className);
			}
			else
			{
				javaType = "attributes" + "." + className;
			}

			if(attrClassTable == null)
				attrClassTable = new Hashtable();				
			attrClassTable.put(xnode.getName(), javaType);
		}					
	}	
	/**
	 * Maps an XML Schema built-in local name to the Java wrapper class used in generated
	 * signatures. Numeric names fold together: byte and unsignedByte give Byte, decimal gives
	 * Double, every integer variant and unsignedInt give Integer, unsignedLong gives Long,
	 * unsignedShort gives Short. Dates, names, IDs, URIs and the older 2000 names give String. Any
	 * other name comes back unchanged, which callers use to spot a user-defined type. refName must
	 * not be null, since equals is called on it directly.
	 */
	private String getDataType(String refName)
	{
		if (refName.equals("string"))
			return "String";		
		else if (refName.equals("byte") || (refName.equals("unsignedByte")))
			return "Byte";		
		else if (refName.equals("boolean"))
			return "Boolean";
		else if (refName.equals("double") || (refName.equals("decimal")))
			return "Double";
		else if (refName.equals("float"))
			return "Float";
		else if (refName.equals("int") || refName.equals("integer") || refName.equals("nonPositiveInteger") ||
				refName.equals("positiveInteger") || refName.equals("nonNegativeInteger") ||
				refName.equals("negativeInteger") || refName.equals("unsignedInt"))			
			return "Integer";
		else if (refName.equals("long") || refName.equals("unsignedLong"))
			return "Long";
		else if (refName.equals("short") || refName.equals("unsignedShort"))
			return "Short";
		else if (refName.equals("time") || (refName.equals("date")) || (refName.equals("QName")))
			return "String";
		else if (refName.equals("normalizedString") || (refName.equals("token")) || (refName.equals("language")))
			return "String";
		else if (refName.equals("Name") || (refName.equals("NCName")) || (refName.equals("NMTOKEN")))
			return "String";
		else if (refName.equals("NMTOKENS") || (refName.equals("ID")) || (refName.equals("IDREF")))
			return "String";
		else if (refName.equals("IDREFS") || (refName.equals("ENTITY")) || (refName.equals("ENTITIES")))
			return "String";
		else if (refName.equals("duration") || (refName.equals("anyURI")) || (refName.equals("dateTime")))
			return "String";
		else if (refName.equals("timePeriod") || (refName.equals("month")) || (refName.equals("year")))
			return "String";
		else if (refName.equals("century") || (refName.equals("recurringDate")) || (refName.equals("recurringDay")))
			return "String";
		else if (refName.equals("CDATA") || (refName.equals("NOTATION")) || (refName.equals("timeInstant")))
			return "String";
		else if (refName.equals("timeDuration") || (refName.equals("recurringDuration")) || (refName.equals("binary")))
			return "String";
		else if (refName.equals("uriReference"))
			return "String";
		else
			return refName;
	}

	/**
	 * Flattens a model group, and any nested groups through recursion, into vector in depth-first
	 * order. A named member is appended only if no entry already has its name, so the first
	 * occurrence wins: group (a, (b, a), c) with an empty vector gives [a, b, c]. Members with a
	 * null name are dropped. Existing entries are cast to XSDElement for the comparison. The same
	 * vector is returned.
	 */
	private Vector getGroupElements(XSDNode node, Vector vector)
	{
		Vector groupElem = ((XSDGroup)node).getNodeVector();

		for (int i = 0; i < groupElem.size(); i++)
		{
			XSDNode elem = (XSDNode)groupElem.elementAt(i);

			if (elem instanceof XSDGroup)
			{
				vector = getGroupElements(elem, vector);				
			}
			else
			{
				if (elem.getName() != null)
				{
					boolean bIsPresent = false;
					
					for (int j = 0; j < vector.size(); j++)
					{
						if (((XSDElement)vector.elementAt(j)).getName().equals(elem.getName()))
						{
							bIsPresent = true;
							break;
						}					
					}
					
					if (bIsPresent == false)
						vector.addElement(elem);
				}
			}			
		}	
		return (vector);
	}

	/**
	 * Returns the attributes that get their own field and accessors in this type's class. Outside
	 * derivation method 1, every attribute is returned. Example for method 1: the base has {id}
	 * and the type has {id, lang}, which gives [lang].
	 */
	private Vector getInnerLocalAttributes(XSDNode node)
	{
		XSDNode[] attr = ((XSDComplexType)node).getAttributeSet();
		Vector localVector = new Vector();
		
		// derived by extension: skip the attributes inherited from the base type
		if (((XSDComplexType)node).getDerivationMethod() == 1)
		{			
			XSDNode[] baseAttr = null;
			XSDNode baseNode = ((XSDComplexType)node).getBaseType();

			if (baseNode != null)
			{
				if (baseNode instanceof XSDComplexType)
				{
					baseAttr = ((XSDComplexType)baseNode).getAttributeSet();
				}
			}
			
			int n = 0;						 
			
			// A base that is missing or not complex contributes no names, so nothing is filtered.
			if (baseAttr != null) 
			{
				for (int i = 0; i < attr.length; i++)
				{
					boolean bAttrFlag = false;
					
					for (int k = 0; k < baseAttr.length; k++)
					{
						// An attribute with a null name never matches, so it is always kept.
						if ( (attr[i].getName() != null) && (baseAttr[k].getName() != null) &&
							(attr[i].getName().equals(baseAttr[k].getName())) )
						{
							bAttrFlag = true;
							break;
						}
					}

					if (bAttrFlag != true)						
					{
						localVector.addElement(attr[i]);
					}
				}	
			}
			else
			{
				for (int i = 0; i < attr.length; i++)
				{
					localVector.addElement(attr[i]);
				}					
			}
		}
		else
		{
			for (int i = 0; i < attr.length; i++)
			{
				localVector.addElement(attr[i]);
			}	
		}
		return (localVector);
	}

	/**
	 * Collects the named child elements of a complex type, with groups flattened through
	 * getGroupElements. For derivation method 1 it then removes those whose names appear among the
	 * base type's elements. Example: base (street, city) and type (street, city, zip) give [zip].
	 * The result is always an array, possibly empty.
	 */
	private XSDNode[] getInnerLocalElements(XSDNode node)
	{
		XSDNode[] elements =  ((XSDComplexType)node).getElementSet();

		Vector localElem = new Vector();		

		// getElementSet may return null; the guard then yields an empty result.
		for (int i=0; (elements != null) && i < elements.length; i++)
		{
			if (elements[i] instanceof XSDGroup)
			{
				localElem  = getGroupElements(elements[i], localElem);
			}
			else
			{
				if (elements[i].getName() != null)
				{
					localElem.addElement(elements[i]);
				}	
			}
		}	
		
		XSDNode[] groupElements = null;

		// derived by extension: skip the elements inherited from the base type
		if (((XSDComplexType)node).getDerivationMethod() == 1)
		{			
			XSDNode baseNode = ((XSDComplexType)node).getBaseType();

			if (baseNode instanceof XSDComplexType)
			{
				groupElements = ((XSDComplexType)baseNode).getElementSet();
			}						
		
			// The base's elements are flattened the same way so that names inside base groups also
			// count as inherited.
			Vector childElem = new Vector();
			
			for (int i = 0; (groupElements != null) && i < groupElements.length; i++)
			{
				if (groupElements[i] instanceof XSDGroup)
				{
					childElem  = getGroupElements(groupElements[i], childElem);
				}
				else
				{
					childElem.addElement(groupElements[i]);
				}	
			}

			for (int i = 0; i < childElem.size(); i++)
			{
				XSDNode childNode = (XSDNode)childElem.elementAt(i);
				
				for (int j = 0; j < localElem.size(); j++)
				{
					XSDNode localNode = (XSDNode)localElem.elementAt(j);					
					if (localNode.getName().equals(childNode.getName()))
					{
						localElem.removeElementAt(j);					
					}
				}
			}		
		}
		XSDNode[] localElemArray = new XSDNode[localElem.size()];	
		localElem.copyInto(localElemArray);
		
		return (localElemArray);
	}

	/**
	 * True for the fixed list of built-in names below. The list does not overlap isJavaDataType,
	 * and together the two cover every name that getDataType maps to a wrapper. anyType is in
	 * neither list, so callers test it separately.
	 */
	private boolean isDerivedDataType(String refName)
	{
		if (refName.equals("decimal") || (refName.equals("time")) || (refName.equals("date")) || (refName.equals("QName")))
			return true;
		else if (refName.equals("normalizedString") || (refName.equals("token")) || (refName.equals("language")))
			return true;
		else if (refName.equals("Name") || (refName.equals("NCName")) || (refName.equals("NMTOKEN")))
			return true;
		else if (refName.equals("NMTOKENS") || (refName.equals("ID")) || (refName.equals("IDREF")))
			return true;
		else if (refName.equals("IDREFS") || (refName.equals("ENTITY")) || (refName.equals("ENTITIES")))
			return true;
		else if (refName.equals("nonPositiveInteger") || (refName.equals("nonNegativeInteger")) ||
			(refName.equals("unsignedLong")))
			return true;
		else if (refName.equals("unsignedInt") || (refName.equals("unsignedShort")) || (refName.equals("unsignedByte")))
			return true;
		else if (refName.equals("positiveInteger") || (refName.equals("negativeInteger")) || (refName.equals("duration")))
			return true;
		else if (refName.equals("anyURI") || (refName.equals("dateTime")) || (refName.equals("timePeriod")))
			return true;
		else if (refName.equals("month") || (refName.equals("year")) || (refName.equals("century")))
			return true;
		else if (refName.equals("recurringDate") || (refName.equals("recurringDay")) || (refName.equals("CDATA")))
			return true;
		else if (refName.equals("NOTATION") || (refName.equals("timeInstant")) || (refName.equals("timeDuration")) 
			|| (refName.equals("recurringDuration")) || (refName.equals("binary")) || (refName.equals("uriReference")))
			return true;
		else 
			return false;
	}
	
	/**
	 * True for the built-in names that have a direct Java counterpart. The match is exact and
	 * case-sensitive, e.g. "string" is true but "String" is false.
	 */
	private boolean isJavaDataType(String refName)
	{
		if (refName.equals("byte") || (refName.equals("boolean")) || (refName.equals("double")))
			return true;
		else if (refName.equals("float") || (refName.equals("integer")) || (refName.equals("int")))
			return true;
		else if (refName.equals("long") || (refName.equals("short")) || (refName.equals("string")))
			return true;
		else		
			return false;
	}

	/**
	 * Writes an add method for one child element that forwards to super.addElement. If the element
	 * refers to a resolved, non-built-in name, the parameter is that top-level class in the
	 * referenced namespace's package, e.g. "po." plus CGUtil.className("item"). Otherwise (no
	 * reference, anyType, a built-in type or an unresolved reference) it is the nested class
	 * className.ElemName.
	 */
	private void printAddElement(XSDNode elem, String className)
	{
		String refName = null;
		String elementType = "";

		String elemName = elem.getName();

		if (elemName != null)	
		{
			refName = ((XSDElement)elem).getRefLocalname();	

			if (refName != null)
	  		{			
				if ( (refName.equals("anyType") || (isDerivedDataType(refName)) || (isJavaDataType(refName))) ||
					(((XSDElement)elem).getRefState() != REF_RESOLVED) )
				{
					elementType = (className + "." + CGUtil.className(elemName));
				}			
				else
				{
					String refNamespace = ((XSDElement)elem).getRefNamespace();
					// The package is looked up by the reference's namespace rather than the
					// current one, so references across namespaces get the other namespace's
					// package.
					String refPackage = (String)m_packages.get(refNamespace);
					elementType = ((refPackage == null ? "" : refPackage + ".") + CGUtil.className(elemName));
				}	
			}
			else
			{
				elementType = (className + "." + CGUtil.className(elemName));
			}
		}
		else
			elementType = (className + "." + CGUtil.className(elemName));
		

			
		String func = CGUtil.addFunctionName(elemName);
				
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Adds the local element ");  
			CGUtil.tabPrint(m_indent," * @param " + elemName + " the element node" );    
        	CGUtil.tabPrint(m_indent," * @exception  InvalidContentException if the element is not valid. ");
			CGUtil.tabPrint(m_indent," */"); 
		}
		
		CGUtil.tabPrint(m_indent,"public void "+func + "("+elementType+" "
						+ CGUtil.getMethodParam(elemName)+")");
		CGUtil.tabPrint(m_indent+2,"throws InvalidContentException");
		CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent+1,"super.addElement("+CGUtil.getMethodParam(elemName)+");");
		CGUtil.tabPrint(m_indent,"}");
		CGUtil.tabPrint();

		// A group node also gets add methods for each member not yet recorded in groupElemVector.
		if (elem instanceof XSDGroup)
		{
			printAddGroup(elem, className);
		}
	}

	/**
	 * Walks a group recursively and writes an add method for each member whose name is not yet in
	 * groupElemVector, then records the name. A name shared by several groups is therefore written
	 * once per generator instance.
	 */
	private void printAddGroup(XSDNode xnode, String className)
	{
		Vector groupElem = ((XSDGroup)xnode).getNodeVector();

		for (int i = 0; i < groupElem.size(); i++)
		{
			XSDNode elem = (XSDNode)groupElem.elementAt(i);

			if (elem instanceof XSDGroup)
			{
				printAddGroup(elem, className);				
			}
			else
			{
				String elemName = elem.getName();

				if (!groupElemVector.contains(elemName))
				{
					printAddElement(elem, className);
					groupElemVector.addElement(elemName);
				}								
			}			
		}		
	}		

	/**
	 * Used for mixed content. Both generated methods store the string as a child through
	 * super.addElement, so text and CDATA are kept alike in the child list.
	 */
	private void printAddText()
	{
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Add the text to the node. ");
			CGUtil.tabPrint(m_indent," * @param text the node text ");
			CGUtil.tabPrint(m_indent," */");
		}

		CGUtil.tabPrint(m_indent,"public void addText(String text)");
		CGUtil.tabPrint(m_indent,"{");
    	CGUtil.tabPrint(m_indent+1,"super.addElement(new String(text));");
    	CGUtil.tabPrint(m_indent,"}");
		CGUtil.tabPrint();
		
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Add CDATA to the node. ");
			CGUtil.tabPrint(m_indent," * @param text the node CDATA ");
			CGUtil.tabPrint(m_indent," */");
		}

		CGUtil.tabPrint(m_indent,"public void addCDATA(String text)");
		CGUtil.tabPrint(m_indent,"{");
    	CGUtil.tabPrint(m_indent+1,"super.addElement(new String(text));");
    	CGUtil.tabPrint(m_indent,"}");
		CGUtil.tabPrint();
	}

	/**
	 * Uses the node's own name and target namespace for the generated name and namespace
	 * constants.
	 */
	private void printComplexTypeClass(XSDNode xn, String className)
	{					
		String elemName = xn.getName();
        String tns = xn.getTargetNS();

		printComplexTypeClass(xn, elemName, tns,  className);
	}

	/**
	 * Output order: name and namespace constants, attribute fields, constructors, attribute
	 * accessors (with nested classes for anonymous simple attribute types), add methods for local
	 * elements, nested classes for elements whose reference is not resolved, then the text methods
	 * for mixed content. className qualifies every nested type written here.
	 */
	private void printComplexTypeClass(XSDNode xn,  String elemName, String tns, String className)
	{					
				
		CGUtil.tabPrint(m_indent,"static final String name " + "= " + CGUtil.quoteString(elemName) + ";");		
		CGUtil.tabPrint(m_indent,"static final String namespace " + "= " + CGUtil.quoteString(tns) + ";");				
		
		Vector attrVector = getInnerLocalAttributes(xn);
		for (int i = 0; i < attrVector.size(); i++)
		{
			XSDNode attrNode = (XSDNode)attrVector.elementAt(i);
			String attrName = attrNode.getName();
			if (attrName != null)
			{
				// Field names are "a" plus the attribute name as written, e.g. "lang" gives
				// "alang"; printSetAttribute and printGetAttribute build the same name, so all
				// three must stay in step.
				String attrFieldName = "a" + (attrName);					
				// Attribute nodes are cast to XSDElement here and in both accessor printers, so
				// every entry of the attribute set must be one.
				String refName = ((XSDElement)attrNode).getRefLocalname();

				String attrType = null;

				if (refName != null)				
				{
					// A built-in type gives a wrapper field, e.g. attribute "qty" of type
					// positiveInteger gives "protected Integer  aqty;".
					String dataType = getDataType(refName);

					if (dataType.equals("String") || (dataType.equals("Byte")) || (dataType.equals("Boolean")) ||
					    (dataType.equals("Double")) || (dataType.equals("Float")) || (dataType.equals("Integer")) ||
						(dataType.equals("Long")) || (dataType.equals("Short")))
					{
						CGUtil.tabPrint(m_indent,"protected "+ dataType + "  " +  attrFieldName + ";");
					}
					else
					{						
						// The type table is checked before the attribute table, so a type and an
						// attribute with the same local name resolve to the type class.
						if (typeClassTable != null && (typeClassTable.containsKey(refName)))
						{
							attrType = ((String)typeClassTable.get(refName));
						}			
						else if (attrClassTable != null && (attrClassTable.containsKey(refName)))
						{
							attrType = ((String)attrClassTable.get(refName));
						}
						CGUtil.tabPrint(m_indent,"protected "+ attrType + " " + attrFieldName
										+ ";");
					}
				}
				else
				{
					// No named type means an anonymous one; the field uses the nested class
					// className.AttrName written further below.
					CGUtil.tabPrint(m_indent,"protected "+ className + "." +
									CGUtil.className(attrNode.getName()) + " " +
									attrFieldName + ";");
				}
			}
			
		}
			
		// Constructors come after the fields and before the accessors.
		printConstructors(xn, className);			
		
        for (int i = 0; i < attrVector.size(); i++)
        {	            		        	    
			XSDNode attr = (XSDNode)attrVector.elementAt(i);
			String attrName = attr.getName();			
			String attrFieldName = "a" + (attrName); 				
									
			if (attrName != null)
			{							
				String refName = ((XSDElement)attr).getRefLocalname();				
				if (refName != null)				
				{					
					// Named-type attributes get a setter and getter pair. Anonymous ones are
					// handled in the else branch, and only when their type is simple.
					printSetAttribute(attr);
					printGetAttribute(attr);					
				}								
				else				
				{					
					XSDNode node = ((XSDElement)attr).getType();					

					// anonymous simple type of the attribute
					if (node.getNodeType() == XSDNode.SIMPLE_TYPE)
					{
						String typeName = CGUtil.className(attr.getName());
						String attrClassName = className + "." +typeName;
																								
						// The setter stores the nested-class value and registers its node value as
						// the attribute's string.
						CGUtil.tabPrint(m_indent,"public void "+CGUtil.setFunctionName(attrName) +
										"(" + attrClassName+" "
										+CGUtil.getMethodParam(attrName)+")");
						CGUtil.tabPrint(m_indent+2," throws IllegalArgumentException");
						CGUtil.tabPrint(m_indent,"{");
						CGUtil.tabPrint(m_indent+1,"this."+attrFieldName + " =  "
							+CGUtil.getMethodParam(attrName)+";");
						CGUtil.tabPrint(m_indent+1,"super.addAttribute("
										+CGUtil.quoteString(attrName)+" , "
										+CGUtil.getMethodParam(attrName)
										+".getNodeValue());");
						
						CGUtil.tabPrint(m_indent,"}");
						CGUtil.tabPrint();
						if (m_bComments)
						{
								CGUtil.tabPrint(m_indent,"/**");
								CGUtil.tabPrint(m_indent," * Create the inner class");
								CGUtil.tabPrint(m_indent," */");
						}
						
						CGUtil.tabPrint(m_indent,"public static class " + typeName +
										" extends CGXSDElement");
						
						CGUtil.tabPrint(m_indent, "{");
						m_indent++;
						// The nested class gets the same validating value constructors as a
						// top-level simple type.
						printConstructors(node, attrClassName);
						
						m_indent--;
						CGUtil.tabPrint(m_indent, "}");
						CGUtil.tabPrint();
					}
				}
			}
		}
		
		// Add methods for all local elements come before any nested element class.
		XSDNode[] elemNode = getInnerLocalElements(xn);		
		
		for (int i = 0; (elemNode != null) && i < elemNode.length; i++)
		{								
			printAddElement(elemNode[i], className);
		}

		for (int i = 0; (elemNode != null) && i < elemNode.length; i++)
		{			
			// Only elements whose reference is not resolved get a nested class here; the others
			// get no nested class in this type.
			if (((XSDElement)elemNode[i]).getRefState() != REF_RESOLVED)
			{
				printInnerClassElement(elemNode[i], className);						
			}
		}		
		
		// mixed content
		if (((XSDComplexType)xn).getContent() == XSDComplexType.MIXED)
		{
			printAddText();
		}
	}		

	/**
	 * Writes constructors for one class. For a simple type, it writes an XSDDataValue and a String
	 * constructor. At runtime these rebuild the type from its built-in base, reapply each facet,
	 * validate the value and store it, and any exception becomes InvalidContentException. For a
	 * complex type with a built-in base, it writes a String constructor that stores the value
	 * unchecked; other complex types get none. Any other node gets a default constructor.
	 */
	private void printConstructors(XSDNode xNode, String className)
	{		
		if (xNode instanceof XSDSimpleType)
		{
			int nType =  ((XSDSimpleType)xNode).getBasicType();								
			// sTypes is indexed by the basic type code; the resulting name is looked up at runtime
			// in the built-in datatype table of the generated code.
			String typeName = XSDTypeConstants.sTypes[nType];
			XSDConstrainingFacet[] facets =  ((XSDSimpleType)xNode).getFacets();
			
			if (m_bComments)
			{
				CGUtil.tabPrint(m_indent,"/**");
				CGUtil.tabPrint(m_indent," * Constructor taking XSDStringType and ");
				CGUtil.tabPrint(m_indent," * XSDDataValue as parameters.");
				CGUtil.tabPrint(m_indent," * @param elemType XSDStringType element node");
				CGUtil.tabPrint(m_indent," * @param elemValue XSDDataValue of the ndoe");
				CGUtil.tabPrint(m_indent," * @exception InvalidContentException");
				CGUtil.tabPrint(m_indent," *       if the value is invalid");				
				CGUtil.tabPrint(m_indent," */");
			}			
		
			// The constructor is declared with CGUtil.getInnerClassName of className, the same
			// reduction createSchemaClass applies to the table names.
			className = CGUtil.getInnerClassName(className);
			CGUtil.tabPrint(m_indent,"public "+className+"(XSDDataValue elemValue)");
			CGUtil.tabPrint(m_indent+2,"throws InvalidContentException ");
			CGUtil.tabPrint(m_indent,"{");			
			CGUtil.tabPrint(m_indent+1, "try");			
			CGUtil.tabPrint(m_indent+1, "{");			
			CGUtil.tabPrint(m_indent+2, "Hashtable h = XSDSimpleType.getBuiltInDatatypes();");
			CGUtil.tabPrint(m_indent+2,"XSDSimpleType baseType = (XSDSimpleType)h.get(" +CGUtil.quoteString(typeName)+");");
			CGUtil.tabPrint(m_indent+2,"type = XSDSimpleType.derivedFrom(baseType,"+CGUtil.quoteString(typeName)+", \" \");");
	        CGUtil.tabPrint(m_indent+2,"XSDSimpleType stype = (XSDSimpleType)type;");
			
			// one slot per facet kind
			for (int i = 0; i < XSDTypeConstants.sFacets.length; i++)
			{								
				if (facets[i] != null)
				{						
					// An enumeration writes one setFacet call per lexical value, e.g. {"red",
					// "blue"} gives two calls. Any other facet writes one call with its value
					// passed through CGUtil.parseFacet and quoted directly rather than through
					// quoteString.
					if (XSDTypeConstants.sFacets[i].equals("enumeration"))
					{
						Vector value =  facets[i].getLexicalEnumeration();
						for (int j = 0; j < value.size(); j++)
						{
							String val = (String)value.elementAt(j);							
							CGUtil.tabPrint(m_indent+2,"stype.setFacet(" + CGUtil.quoteString(XSDTypeConstants.sFacets[i])+","+
											CGUtil.quoteString(val)+ ");");  
						}
					}
					else
					{
						String value = CGUtil.parseFacet(facets[i].getLexicalValue());
						CGUtil.tabPrint(m_indent+2,"stype.setFacet(" + CGUtil.quoteString(XSDTypeConstants.sFacets[i])+","+
            							"\""+value+ "\");");  
					}
				}			
			}						
			
			// This constructor reads the lexical form of the given value, then validates it the
			// same way the String constructor does.
			CGUtil.tabPrint(m_indent+2,"String nodeValue = elemValue.getLexicalValue();");								
			CGUtil.tabPrint(m_indent+2,"stype.validateValue(nodeValue);");
			CGUtil.tabPrint(m_indent+2,"super.setNodeValue(nodeValue);");
			CGUtil.tabPrint(m_indent+1, "}");
			CGUtil.tabPrint(m_indent+1, "catch (Exception e)");			
			CGUtil.tabPrint(m_indent+1, "{");
			CGUtil.tabPrint(m_indent+2, "throw new InvalidContentException("+CGUtil.quoteString("Error: Invalid value.")+");");
			CGUtil.tabPrint(m_indent+1, "}");			
			
			CGUtil.tabPrint(m_indent,"}");

			if (m_bComments)
			{
				CGUtil.tabPrint(m_indent,"/**");
				CGUtil.tabPrint(m_indent," * Constructor taking String as value of the ");
				CGUtil.tabPrint(m_indent," * simpleType node data value.");
				CGUtil.tabPrint(m_indent," * @param value data value of the node");
				CGUtil.tabPrint(m_indent," * @exception InvalidContentException");
				CGUtil.tabPrint(m_indent," *       if the value is invalid");				
				CGUtil.tabPrint(m_indent," */");
			}

			// The String constructor repeats the same type rebuild and facet calls, then validates
			// the argument itself.
			CGUtil.tabPrint(m_indent,"public "+className+"(String value)");
			CGUtil.tabPrint(m_indent+2,"throws InvalidContentException ");
			CGUtil.tabPrint(m_indent,"{");		
			CGUtil.tabPrint(m_indent+1, "try");			
			CGUtil.tabPrint(m_indent+1, "{");			
			CGUtil.tabPrint(m_indent+2, "Hashtable h = XSDSimpleType.getBuiltInDatatypes();");
			CGUtil.tabPrint(m_indent+2,"XSDSimpleType baseType = (XSDSimpleType)h.get(" +CGUtil.quoteString(typeName)+");");
			CGUtil.tabPrint(m_indent+2,"type = XSDSimpleType.derivedFrom(baseType,"+CGUtil.quoteString(typeName)+", \" \");");
	        CGUtil.tabPrint(m_indent+2,"XSDSimpleType stype = (XSDSimpleType)type;");
			
			for (int i = 0; i < XSDTypeConstants.sFacets.length; i++)
			{								
				if (facets[i] != null)
				{						
					if (XSDTypeConstants.sFacets[i].equals("enumeration"))
					{
						Vector value =  facets[i].getLexicalEnumeration();
						for (int j = 0; j < value.size(); j++)
						{
							String val = (String)value.elementAt(j);							
							CGUtil.tabPrint(m_indent+2,"stype.setFacet(" + CGUtil.quoteString(XSDTypeConstants.sFacets[i])+","+
											CGUtil.quoteString(val)+ ");");  
						}
					}
					else
					{
						String value = CGUtil.parseFacet(facets[i].getLexicalValue());
						CGUtil.tabPrint(m_indent+2,"stype.setFacet(" + CGUtil.quoteString(XSDTypeConstants.sFacets[i])+","+
            							"\""+value+ "\");");  
					}
				}			
			}									
			CGUtil.tabPrint(m_indent+2,"stype.validateValue(value);");
			CGUtil.tabPrint(m_indent+2,"super.setNodeValue(value);");			
			CGUtil.tabPrint(m_indent+1, "}");
			CGUtil.tabPrint(m_indent+1, "catch (Exception e)");			
			CGUtil.tabPrint(m_indent+1, "{");
			CGUtil.tabPrint(m_indent+2, "throw new InvalidContentException("+CGUtil.quoteString("Error: Invalid value.")+");");
			CGUtil.tabPrint(m_indent+1, "}");						
			CGUtil.tabPrint(m_indent,"}");			
			CGUtil.tabPrint();
		}
		else if (xNode instanceof XSDComplexType)
		{			
			String baseName =  ((XSDComplexType)xNode).getRefLocalname();
			// Only a built-in base gets a value constructor; a user-defined base is left to its
			// own class.
			if (baseName != null && (isDerivedDataType(baseName) || isJavaDataType(baseName)))
			{
				CGUtil.tabPrint(m_indent,"public "+CGUtil.getInnerClassName(className)+"(String value)");
				CGUtil.tabPrint(m_indent+2,"throws InvalidContentException ");
				CGUtil.tabPrint(m_indent,"{");
				CGUtil.tabPrint(m_indent+1, "try");			
				CGUtil.tabPrint(m_indent+1, "{");			
				CGUtil.tabPrint(m_indent+2,"super.setNodeValue(value);");			
				CGUtil.tabPrint(m_indent+1, "}");				
				CGUtil.tabPrint(m_indent+1, "catch (Exception e)");			
				CGUtil.tabPrint(m_indent+1, "{");
				CGUtil.tabPrint(m_indent+2, "throw new InvalidContentException("+CGUtil.quoteString("Error: Invalid value.")+");");
				CGUtil.tabPrint(m_indent+1, "}");										
				CGUtil.tabPrint(m_indent,"}");			
				CGUtil.tabPrint();
			}	
		}			
		else
		{			
			// Element classes get a no-argument constructor that just calls super().
			className = CGUtil.getInnerClassName(className);
			if (m_bComments)
			{
				CGUtil.tabPrint(m_indent,"/**");
				CGUtil.tabPrint(m_indent," * Default constructor");
				CGUtil.tabPrint(m_indent," */");
			}
  
			CGUtil.tabPrint(m_indent,"public "+className+"()");
			CGUtil.tabPrint(m_indent,"{");
			CGUtil.tabPrint(m_indent+1,"super();");
			CGUtil.tabPrint(m_indent,"}");						
			CGUtil.tabPrint();
		}
	}
    
	/**
	 * Writes the body of an element class, either top-level or nested. The steps are name and
	 * namespace constants, a default constructor, setType, print, a nested "_Type" class when the
	 * element has no named type, and finally validate. setType's parameter type is chosen as
	 * follows. A built-in name gives CGUtil.className of its wrapper, e.g. "int" gives
	 * CGUtil.className("Integer"). A user type gives its typeClassTable entry. No type or anyType
	 * gives className + "." + CGUtil.className(CGUtil.getInnerClassName(className)) + "_Type".
	 */
	private void printElementClass(XSDNode xn, String className)
	{
		String refName = ((XSDElement)xn).getRefLocalname();		
		String elemName = xn.getName();
		String tns = xn.getTargetNS();

		CGUtil.tabPrint(m_indent,"static final String name " + "= " + CGUtil.quoteString(elemName) + ";");				
		CGUtil.tabPrint(m_indent,"static final String namespace " + "= " + CGUtil.quoteString(tns) + ";");					

		printConstructors(xn, className);
		
		String typeName = null;
       
		if (refName != null && (!refName.equals("anyType"))) 			
		{ 
			if ((isDerivedDataType(refName)) || (isJavaDataType(refName)))
			{
				typeName =  CGUtil.className(getDataType(refName));
			}
			else
			{
				// For a user-defined type the name must already be in typeClassTable, which the
				// first pass of generate fills.
				typeName =  (String)typeClassTable.get((refName));								
		           
			}            
		}
		else
		{					
			typeName =  className+ "." + CGUtil.className(CGUtil.getInnerClassName(className)) + "_Type";									
		}
	
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Sets the type of the element node.");
			CGUtil.tabPrint(m_indent," * @param "+refName+" the type to which the element is set");
			CGUtil.tabPrint(m_indent," * @exception   IllegalArgumentException if the type is not valid.");
			CGUtil.tabPrint(m_indent," */");
		}

		// The generated setter stores into the inherited type field with no check beyond the
		// parameter's declared type.
		CGUtil.tabPrint(m_indent,"public "+"void setType"+"("+typeName+"  "+"elemtype" + ")");
		CGUtil.tabPrint(m_indent+2," throws IllegalArgumentException");
		CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent+1,"this.type = elemtype;");
		CGUtil.tabPrint(m_indent,"}");									
		CGUtil.tabPrint();

		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Prints in XML format the node. corresponding to the class.");
			CGUtil.tabPrint(m_indent," * @param  out the Output Stream ");
			CGUtil.tabPrint(m_indent," * @exception  IOException if there is an error in writing the output");
			CGUtil.tabPrint(m_indent," */");
		}
			
		CGUtil.tabPrint(m_indent,"public void print(XMLOutputStream out)");

		CGUtil.tabPrint(m_indent+3,"throws IOException");
		CGUtil.tabPrint(m_indent,"{");
		// One branch writes the start tag, the type cast to typeName, and the end tag itself; the
		// other leaves printing to the inherited printAttributes.
		if (isJavaDataType(typeName))
		{
			CGUtil.tabPrint(m_indent+1, "out.writeNewLine();");
			CGUtil.tabPrint(m_indent+1, "out.writeChars("+CGUtil.quoteString("<")+"+ name +"+
			CGUtil.quoteString(">")+");");			
			CGUtil.tabPrint(m_indent+1, "out.writeChars(("+typeName+")type);");			
			CGUtil.tabPrint(m_indent+1, "out.writeChars("+ CGUtil.quoteString("</")+"+ name +"+
			CGUtil.quoteString(">")+");");			
		}
		else 
		{
			CGUtil.tabPrint(m_indent+1,"super.printAttributes(out, name, namespace);");
		}
		CGUtil.tabPrint(m_indent,"}");				
		
		CGUtil.tabPrint();
	 
		// An anonymous type, or anyType, is written as a nested static class named
		// CGUtil.getInnerClassName(className) + "_Type".
		if ((refName == null) || (refName.equals("anyType")))
		{
			String baseName = null;
			XSDNode node = ((XSDElement)xn).getType();

			if (m_bComments)
			{
				CGUtil.tabPrint(m_indent,"/** ");    
				CGUtil.tabPrint(m_indent," * The class corresponding to the local element ");    
				CGUtil.tabPrint(m_indent," */");    
			}
		
			// complex type
			if (node.getNodeType() == XSDNode.COMPLEX_TYPE)
			{	
				baseName =  ((XSDComplexType)node).getRefLocalname(); 

				String superClassName = "CGXSDElement"; 

				if (baseName != null && !isDerivedDataType(baseName) && !isJavaDataType(baseName))
				{
					if (baseName.equals("anyType"))	
					{}
					else
					{
						// A user-defined base is extended through its qualified typeClassTable
						// name; built-in bases and anyType keep CGXSDElement.
						superClassName = (String)typeClassTable.get(baseName);
					}
				}

				className = CGUtil.getInnerClassName(className);
				className = className + "_Type";

				CGUtil.tabPrint(m_indent,"public static class "+className+" extends "+superClassName);
				CGUtil.tabPrint(m_indent, "{");
				m_indent++;
				// typeName is passed as the qualifier, so the nested type's own attribute and
				// element classes are named under the _Type class path.
				printComplexTypeClass(node, className, tns, typeName);				
				printGetElements();			
				printElements();						
				m_indent--;
			}
			// simple type
			else if (node.getNodeType() == XSDNode.SIMPLE_TYPE)
			{
				className = CGUtil.getInnerClassName(className);
				className = className + "_Type";
				CGUtil.tabPrint(m_indent,"public static class "+className+" extends "+"CGXSDElement");
				CGUtil.tabPrint(m_indent, "{");
				m_indent++;
				printConstructors(node, className);
				printGetElements();			
				printElements();						
				m_indent--;
			}
			CGUtil.tabPrint(m_indent, "}");
			CGUtil.tabPrint();
		}		
		// validate is written last for every element class.
		printValidateElement();
	}	
    
	/**
	 * Writes a print(XMLOutputStream) that only delegates to super.print.
	 */
	private void printElements()
	{    		
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Prints in XML format the node. corresponding to the class.");
			CGUtil.tabPrint(m_indent," * @param  out the Output Stream ");
			CGUtil.tabPrint(m_indent," * @exception  IOException if there is an error in writing the output");
			CGUtil.tabPrint(m_indent," */");
		}

		CGUtil.tabPrint(m_indent,"public void print(XMLOutputStream out)");
		CGUtil.tabPrint(m_indent+3,"throws IOException");
		CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent+1,"super.print(out);");
		CGUtil.tabPrint(m_indent,"}");				
		CGUtil.tabPrint();
	}
   
	/**
	 * Writes a getter returning the "a"-prefixed field. The return type follows the same rules as
	 * the field declared in printComplexTypeClass: a wrapper class for built-in types, the type
	 * table entry, then the attribute table entry. If there is no named type, the return type is
	 * XSDSimpleType.
	 */
	private void printGetAttribute(XSDNode attr)
	{
		String attrName = attr.getName();
		String attrFieldName = "a" + (attrName);

		String refName = ((XSDElement)attr).getRefLocalname();		
		
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent, "/**");
			CGUtil.tabPrint(m_indent," * Gets the value of attribute ");
			CGUtil.tabPrint(m_indent," * @returns " + attrName+ " the attribute " );
			CGUtil.tabPrint(m_indent," * @exception IllegalArgumentException  if the attribute is not valid. ");
			CGUtil.tabPrint(m_indent, " */");
		}
		
		String attrType = getDataType(refName);
		
		if (refName != null)
		{
			if ((attrType.equals("String")) || (attrType.equals("Byte")) || (attrType.equals("Boolean")) ||
				(attrType.equals("Double")) || (attrType.equals("Float")) || (attrType.equals("Integer")) 
				|| (attrType.equals("Long")) || (attrType.equals("Short")))
			{
				if (attrType == null)
				{										
					attrType = CGUtil.className(refName);					
				}				
			}
			else
			{
				if (typeClassTable != null && (typeClassTable.containsKey(refName)))
				{
					attrType = ((String)typeClassTable.get(refName));					
				}			
				else if (attrClassTable != null && (attrClassTable.containsKey(refName)))
				{					
					attrType = ((String)attrClassTable.get(refName));					
				}				
			}
		}
		else
		{
			attrType = "XSDSimpleType";
		}
		
        CGUtil.tabPrint(m_indent, "public "+attrType +" "+
						CGUtil.getFunctionName(attrName)+"()");
        CGUtil.tabPrint(m_indent+2," throws IllegalArgumentException");
        CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent+1,"return this."+attrFieldName + ";");
        CGUtil.tabPrint(m_indent, "}");
        CGUtil.tabPrint();
	}	    
    
	/**
	 * Writes getChildElements, which only returns the inherited child vector.
	 */
	private void printGetElements()
	{
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Get the local elements");
			CGUtil.tabPrint(m_indent," * @return elements stored in Vector");
			CGUtil.tabPrint(m_indent," */");
		}

		CGUtil.tabPrint(m_indent,"public Vector getChildElements()");
		CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent+1,"return super.getChildElements();");
		CGUtil.tabPrint(m_indent,"}");				
		CGUtil.tabPrint();
	}    

	/**
	 * Writes a nested public static class for one local element, named CGUtil.className(elemName),
	 * with its body from printElementClass. The qualifier grows by one level, e.g. "po.Order" plus
	 * "." plus CGUtil.className("item"). Deeper local elements recurse through
	 * printComplexTypeClass back into this method, and m_indent rises one step per level. An
	 * element with a null name writes nothing.
	 */
	private void printInnerClassElement(XSDNode elem, String className)
	{
		String elemName = elem.getName();
		String javaType = "";

		String baseName = "CGXSDElement";

		if (elemName != null)
		{
			javaType = CGUtil.className(elemName);
			if (m_bComments)
			{
				CGUtil.tabPrint(m_indent,"/**");
				CGUtil.tabPrint(m_indent," * The class corresponding to the inner type or element ");
				CGUtil.tabPrint(m_indent," */");
			}
		
			CGUtil.tabPrint(m_indent,"public static class "+javaType+" extends "+baseName);
			CGUtil.tabPrint(m_indent, "{");
			m_indent++;
			printElementClass(elem, className + "." + javaType);
			m_indent--;
			CGUtil.tabPrint(m_indent, "}");
			CGUtil.tabPrint();				
		}		
	}

	/**
	 * Like printAddGroup, but writes nested element classes. It shares groupElemVector with
	 * printAddGroup, so a name recorded by either method suppresses output in the other.
	 */
	private void printInnerClassGroup(XSDNode xnode, String className)
	{
		Vector groupElem = ((XSDGroup)xnode).getNodeVector();

		for (int i = 0; i < groupElem.size(); i++)
		{
			XSDNode elem = (XSDNode)groupElem.elementAt(i);

			if (elem instanceof XSDGroup)
			{
				printInnerClassGroup(elem, className);				
			}
			else
			{
				String elemName = elem.getName();

				if (!groupElemVector.contains(elemName))
				{
					printInnerClassElement(elem, className);
					groupElemVector.addElement(elemName);
				}				
			}			
		}		
	}
    
	/**
	 * Writes a setter that stores the parameter in the "a"-prefixed field and registers the
	 * attribute's string form through super.addAttribute. The string passed depends on the type:
	 * wrapper types pass the parameter itself; classes in the type table pass the parameter's
	 * getNodeValue(); classes in the attribute table pass the node value of the field's getType().
	 */
	private void printSetAttribute(XSDNode attr)
	{
		String attrName = attr.getName();
		String attrFieldName = "a" + (attrName);		
		String refName = ((XSDElement)attr).getRefLocalname();		
		
		CGUtil.tabPrint();
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Sets the value of attribute ");
			CGUtil.tabPrint(m_indent," * @param "+attrName + " " +
							" the value to which the attribute is set" );
			CGUtil.tabPrint(m_indent," * @exception IllegalArgumentException  if the attribute is not valid. ");
			CGUtil.tabPrint(m_indent," */");
		}		
		
		String attrType = getDataType(refName);
		
		String attrValue = CGUtil.getMethodParam(attrName);

		// The eight wrapper names are exactly the non-default results of getDataType; any other
		// result is looked up in the class tables.
		if ((attrType.equals("String")) || (attrType.equals("Byte")) || (attrType.equals("Boolean")) ||
			(attrType.equals("Double")) || (attrType.equals("Float")) || (attrType.equals("Integer")) 
			|| (attrType.equals("Long")) || (attrType.equals("Short")))
		{
			if (attrType == null)
			{										
				attrType = CGUtil.className(refName);
				attrValue = attrValue + ".getNodeValue()";
			}
		}
		else
		{
			if (typeClassTable != null && (typeClassTable.containsKey(refName)))
			{
				attrType = ((String)typeClassTable.get(refName));
				attrValue = attrValue + ".getNodeValue()";
			}			
			else if (attrClassTable != null && (attrClassTable.containsKey(refName)))
			{					
				attrType = ((String)attrClassTable.get(refName));
				attrValue = "((CGXSDElement)" + attrFieldName+ "." + "getType()" + ").getNodeValue()";
			}				
		}

		CGUtil.tabPrint(m_indent,"public void "+
						CGUtil.setFunctionName(attrName) +"(" + attrType+ " " +
						CGUtil.getMethodParam(attrName)+")");
		CGUtil.tabPrint(m_indent+2," throws IllegalArgumentException");
		CGUtil.tabPrint(m_indent,"{");
		// The field is assigned before addAttribute is called, so the attribute-table form, which
		// reads the field, sees the new value.
		CGUtil.tabPrint(m_indent+1,"this."+attrFieldName + " =  "
						+CGUtil.getMethodParam(attrName)+";");
		CGUtil.tabPrint(m_indent+1, "super.addAttribute("
						+CGUtil.quoteString(attrName)+" , "+attrValue+");");
		CGUtil.tabPrint(m_indent,"}");					
		CGUtil.tabPrint();
	}	
	
	private void printValidateElement()
	{
		// validate element
		if (m_bComments)
		{
			CGUtil.tabPrint(m_indent,"/**");
			CGUtil.tabPrint(m_indent," * Validate the element");
			CGUtil.tabPrint(m_indent," * @param schema the XML Schema node");
			CGUtil.tabPrint(m_indent," */");
		}

		// The generated validate method has an empty body and ignores its schema argument.
		CGUtil.tabPrint(m_indent,"public void validate(XMLSchema schema) ");
		CGUtil.tabPrint(m_indent,"{");
		CGUtil.tabPrint(m_indent,"}");				
		CGUtil.tabPrint();
	}

    /**
     * Affects only output written after the call, so it should be called before generate.
     */
    public void setGenerateComments(boolean comment)
    {
       this.m_bComments = comment;
    }
	/**
	 * Pairs the package names, in order, with target namespaces in getAllTargetNS order, skipping
	 * empty and XML Schema namespaces. Too few names prints a message and exits the JVM with
	 * status 1. Extra names are ignored.
	 */
	public void setJavaPackage(XMLSchema xs, Vector packageNames)
	{
		String[] tns = xs.getAllTargetNS();
		// With at most one target namespace and no package names, the map stays empty and every
		// class is generated without a package.
		if ( (tns.length!=0 && tns.length!=1) || packageNames.size()!=0)
		{
			int i = 0;
			for (int j = 0; j < tns.length; j++)
			{
				if (tns[j] != "" && (!tns[j].equals("http://www.w3.org/2000/10/XMLSchema"))
				    && (!tns[j].equals("http://www.w3.org/2000/10/XMLSchema-instance"))
					&& (!tns[j].equals("http://www.w3.org/2001/XMLSchema"))
				    && (!tns[j].equals("http://www.w3.org/2001/XMLSchema-instance")))
				{
					try
					{
						String packageName = (String)packageNames.elementAt(i);
						m_packages.put(tns[j],packageName);
						i++;
					}
					catch(ArrayIndexOutOfBoundsException a)
					{
						System.out.println("Error: The command line input for the "+
									" schema packages do not match the number of target "+
									" namespace");
						System.exit(1);
					}
				}				
			}		
		}
	}    
	
	/**
	 * The directory passed to CGUtil.openFile for every generated file; set it before generate.
	 */
	public void setOutputDirectory(String outputDir)
	{
	   m_dirName = outputDir;
	}
	
	void setSerializationMode(boolean serialize)
	{
		m_bSerialize = serialize;
	}
}
