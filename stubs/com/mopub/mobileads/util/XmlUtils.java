package com.mopub.mobileads.util;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the MoPub SDK's DOM helpers (used on VAST documents): children by element name and
 * a node's text.
 */
public class XmlUtils {

    /**
     * The first child element of the node named nodeName, or null.
     */
    public static Node getFirstMatchingChildNode(Node node, String nodeName) {
        List<Node> nodes = getMatchingChildNodes(node, nodeName);
        return nodes == null || nodes.isEmpty() ? null : nodes.get(0);
    }

    /**
     * The child elements of the node named nodeName in document order; null for a null node.
     */
    public static List<Node> getMatchingChildNodes(Node node, String nodeName) {
        if (node == null || nodeName == null) {
            return null;
        }
        List<Node> nodes = new ArrayList<>();
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE && nodeName.equals(child.getNodeName())) {
                nodes.add(child);
            }
        }
        return nodes;
    }

    /**
     * The node's text (CDATA included) without surrounding white space, or null.
     */
    public static String getNodeValue(Node node) {
        if (node == null || node.getTextContent() == null) {
            return null;
        }
        return node.getTextContent().trim();
    }
}
