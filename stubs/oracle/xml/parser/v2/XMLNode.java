/*
 * Stand-in for the parser's XMLNode, which the sources generated from a DTD import. It is not
 * the vendor's parser: a small replacement in stubs/ that marks the nodes of XMLDocument.
 */
package oracle.xml.parser.v2;

public interface XMLNode
{
}
