/*
 * Collects the script resource texts under a node's AdVerifications element using the MoPub
 * XmlUtils helpers. It takes the node's first AdVerifications child, looks at each Verification
 * inside it, and adds the text of that Verification's first JavaScriptResource to a set.
 */
package com.weather.forecast;

import androidx.annotation.NonNull;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.util.XmlUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;

public class VerificationParser {

    @NonNull
    public final Node node;
    public VerificationParser(@NonNull Node node) {
        // Rejects a null node at construction, so getJavaScriptResources can use the node without
        // checks.
        Preconditions.checkNotNull(node);
        this.node = node;
    }

    // Extracts resource from <JavaScriptResource> inside <AdVerifications> from the node being parsed.
    @NonNull
    public Set<String> getJavaScriptResources() {
        // A missing AdVerifications element or a null Verification list returns this empty set,
        // never null.
        Set<String> javaScriptResources = new HashSet<String>();
        Node verificationsNode = XmlUtils.getFirstMatchingChildNode(node, "AdVerifications");
        if (verificationsNode == null) {
            return javaScriptResources;
        }
        List<Node> verificationNodes = XmlUtils.getMatchingChildNodes(verificationsNode, "Verification");
        if (verificationNodes == null) {
            return javaScriptResources;
        }
        Node javaScriptResourceNode;
        // Skips any Verification that has no JavaScriptResource and reads only the first one of
        // each; the set merges duplicate texts from different Verifications.
        for (Node verificationNode : verificationNodes) {
            if ((javaScriptResourceNode = XmlUtils.getFirstMatchingChildNode(verificationNode, "JavaScriptResource")) != null) {
                javaScriptResources.add(XmlUtils.getNodeValue(javaScriptResourceNode));
            }
        }
        return javaScriptResources;
    }
}
