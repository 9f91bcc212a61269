/*
 * Stand-in for the parser's CXMLContext: not the vendor's parser, a plain stand-in in stubs/.
 * The generated writeExternal and readExternal only pass it on; it holds nothing.
 */
package oracle.xml.comp;

public class CXMLContext
{
}
